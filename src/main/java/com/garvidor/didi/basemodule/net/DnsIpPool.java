/*
 * Rotates among one domain's candidate addresses: the first availableCount entries of records are
 * pickable, and pickRecord keeps returning the chosen entry while it is valid, then pushes it past
 * that range and picks again at random.
 */
package com.garvidor.didi.basemodule.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

class DnsIpPool {
	private List<DNSCacheIpRecord> records = new ArrayList<DNSCacheIpRecord>();
	private int availableCount = 0;
	/**
	 * Entry last handed out; returned again while it stays valid.
	 */
	private DNSCacheIpRecord currentRecord = null;
	public void setRecords(List<DNSCacheIpRecord> records) {
		this.records.clear();
		this.records.addAll(records);
		availableCount = this.records.size();
		currentRecord = null;
	}
	/**
	 * Example: with three records and availableCount 3, a failed current entry moves to the tail
	 * and the count drops to 2, so the next pick is index 0 or 1. Once the count reaches zero, all
	 * entries are reset, flagged for one fresh lookup and made pickable again.
	 */
	public DNSCacheIpRecord pickRecord() {
		DNSCacheIpRecord result = null;
		if (currentRecord != null) {
			if (currentRecord.isValid()) {
				return currentRecord;
			} else {
				// move the failed record behind the pickable range
				records.remove(currentRecord);
				records.add(currentRecord);
				currentRecord = null;
				availableCount -= 1;
			}
		}
		if (records != null && !records.isEmpty()) {
			// With an empty list, nothing is picked and null is returned.
			if (availableCount < 1 || availableCount > records.size()) {
				availableCount = records.size();
				Iterator<DNSCacheIpRecord> iterator = records.iterator();
				while (iterator.hasNext()) {
					DNSCacheIpRecord record = iterator.next();
					record.resetInvalidCount();
					record.setDomainNeedResolved(true);
				}
			}
			int index = new Random().nextInt(availableCount);
			result = records.get(index);
			currentRecord = result;
		}
		return result;
	}
	public DNSCacheIpRecord findRecordByIp(String ip) {
		if (!TextUtils.isEmpty(ip)) {
			Iterator<DNSCacheIpRecord> iterator = records.iterator();
			while (iterator.hasNext()) {
				DNSCacheIpRecord current = iterator.next();
				if (current.getIp() != null && current.getIp().equals(ip)) {
					return current;
				}
			}
		}
		return null;
	}
}
