/*
 * Records, for each IP address, how many times it became unusable and when DNS last resolved it,
 * so callers can judge whether a cached address is still fresh.
 */
package com.garvidor.didi.network.diagnosis;

import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.io.Serializable;

/**
 * 功能描述：每个ip地址对应的DNS性能记录
 */
public class DNSCacheUsageRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 86,400,000 is one day in milliseconds, and the product fits in an int.
	 */
	private static final int LATEST_DNS_CRITERIA = 24 * 3600 * 1000;

	private String ip;
	private int invalidCount;
	private long latestDNSTime;

	public DNSCacheUsageRecord(String ip) {
		this.ip = ip;
		this.invalidCount = 0;
		this.latestDNSTime = TimeUtils2.nowMillis();
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getInvalidCount() {
		return invalidCount;
	}

	public void setInvalidCount(int count) {
		this.invalidCount = count;
	}

	/**
	 * 使用ip地址n次后，系统网络事件导致链接不可用
	 */
	public void increaseInvalidCount() {
		++invalidCount;
	}

	/**
	 * 重新dns后，更新dns时间
	 */
	public void updateLatestDNSTime() {
		latestDNSTime = TimeUtils2.nowMillis();
	}

	public boolean isRecentlyDNS() {
		// The check is inclusive, so a record exactly one day old still counts as recent. If the
		// clock moves backwards, the difference is negative and also counts as recent.
		return (TimeUtils2.nowMillis() - latestDNSTime <= LATEST_DNS_CRITERIA);
	}
}
