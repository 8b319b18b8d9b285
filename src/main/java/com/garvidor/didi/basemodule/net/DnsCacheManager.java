/*
 * Keeps a per-domain IP choice so requests can bypass system DNS: a singleton holds one persisted
 * record per domain plus an in-memory pool per domain built from configured or hard-coded
 * addresses. seedDefaultRecords must run first; it fills the seed lists, loads the saved map from
 * app-private storage and flags each loaded record so it is skipped once before use. Callers feed
 * outcomes back through reportResult, which adjusts failure counts, stores newly resolved working
 * addresses and writes the map to disk. getIp reads the stored record or falls back to the pool.
 */
package com.garvidor.didi.basemodule.net;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.basemodule.BaseModule;
import com.garvidor.didi.basemodule.config.ConfigStore;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCacheManager {

    /**
     * Only the two maps are concurrent; the seed lists are plain ArrayLists filled by
     * seedDefaultRecords.
     */
    private DnsCacheManager() {
        primaryRecords = new ArrayList<DNSCacheIpRecord>();
        backupRecords = new ArrayList<DNSCacheIpRecord>();
        recordsByHost = new ConcurrentHashMap<String, DNSCacheIpRecord>();
        poolsByHost = new ConcurrentHashMap<String, DnsIpPool>();
        networkConfig = ConfigStore.getInstance();
    }

    /**
     * Lazily creates the shared instance; synchronized so two threads cannot each build a manager.
     */
    public static synchronized DnsCacheManager getInstance() {
        if (instance == null) {
            instance = new DnsCacheManager();
        }
        return instance;
    }

    /**
     * The seed lists must be filled before any pool is built, because getOrCreatePool copies
     * whatever they hold at that moment.
     */
    public void seedDefaultRecords() {

        DNSCacheIpRecord entry = new DNSCacheIpRecord("203.0.113.7");
        DnsCacheManager.this.primaryRecords.add(entry);
        DNSCacheIpRecord entry1 = new DNSCacheIpRecord("203.0.113.8");
        DnsCacheManager.this.primaryRecords.add(entry1);
        DNSCacheIpRecord entry2 = new DNSCacheIpRecord("203.0.113.9");
        DnsCacheManager.this.primaryRecords.add(entry2);
        DNSCacheIpRecord entry3 = new DNSCacheIpRecord("203.0.113.10");
        DnsCacheManager.this.primaryRecords.add(entry3);

        DNSCacheIpRecord b1 = new DNSCacheIpRecord("203.0.113.11");
        DnsCacheManager.this.backupRecords.add(b1);
        DNSCacheIpRecord b2 = new DNSCacheIpRecord("203.0.113.12");
        DnsCacheManager.this.backupRecords.add(b2);

        // loadCache may replace recordsByHost with the saved map; if the file is absent or
        // unreadable, the empty map built in the constructor stays.
        loadCache();

        // Each restored record is flagged and its failure count cleared, so the first getIp that
        // lands on it after startup returns null and the caller resolves normally once before the
        // cached address is used.
        Iterator<Map.Entry<String, DNSCacheIpRecord>> entryIterator = recordsByHost.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, DNSCacheIpRecord> hostEntry = entryIterator.next();
            DNSCacheIpRecord cachedRecord = hostEntry.getValue();
            cachedRecord.setDomainNeedResolved(true);
            cachedRecord.resetInvalidCount();
        }

        // Starts the ten-minute save timer from now.
        lastRefreshTime = TimeUtils2.nowMillis();

    }

    /**
     * result says whether a request to ip succeeded; resolved says ip came from a fresh DNS
     * lookup. Only a successful, freshly resolved address can replace the stored record for a
     * domain.
     */
    public synchronized void reportResult(String domain, String ip, boolean result, boolean resolved) {

        // Skips empty input and the case where the host is already a literal address, i.e. domain
        // and ip are the same string ignoring case.
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(ip) || domain.equalsIgnoreCase(ip)) {
            return;
        }

        // The pool is created even when the network is down, so getIp has a fallback for this
        // domain from its first report on.
        DnsIpPool pool = getOrCreatePool(domain);

        //不要在断网或者网络不佳的时候去更改结果
        if (NetworkUtils.isNetworkAvailable()) {

            DNSCacheIpRecord cacheIpRecord = recordsByHost.get(domain);

            // A report about the stored address only moves its failure count; the stored record
            // itself stays.
            if (cacheIpRecord != null && cacheIpRecord.getIp().equals(ip)) {
                if (result) {
                    cacheIpRecord.resetInvalidCount();
                } else {
                    cacheIpRecord.incrementInvalidCount();
                }
            } else if (resolved && result) {
                cacheIpRecord = new DNSCacheIpRecord(ip);
                cacheIpRecord.setMaxRetryCount(3);
                cacheIpRecord.setDomainNeedResolved(false);
                recordsByHost.put(domain, cacheIpRecord);
                saveCache();
            }

            // The same outcome is applied to the pool entry with this address, which drives
            // DnsIpPool's rotation away from failing entries.
            cacheIpRecord = pool.findRecordByIp(ip);
            if (cacheIpRecord != null) {
                if (result) {
                    cacheIpRecord.resetInvalidCount();
                } else {
                    cacheIpRecord.incrementInvalidCount();
                }
            }
        }

        //每10分钟保存一次缓存
        if ((TimeUtils2.nowMillis() - lastRefreshTime) > refreshIntervalMs) {
            // Runs whatever the network state; with refreshIntervalMs at 600000, a report arriving
            // 600001 ms after the last save writes the file again.
            saveCache();
            lastRefreshTime = TimeUtils2.nowMillis();
        }

    }

    /**
     * Returns null when the domain is empty, nothing usable is found, or the chosen record was
     * flagged; a flagged record has its flag cleared, so a later call can return its address.
     */
    public synchronized String getIp(String domain) {

        DNSCacheIpRecord record = null;

        if (!TextUtils.isEmpty(domain)) {
            record = recordsByHost.get(domain);
            // Falls back to the pool only when the stored record is missing or not valid; with no
            // pool yet, because this domain was never reported, the result stays null.
            if (record == null || !record.isValid()) {
                DnsIpPool pool = poolsByHost.get(domain);
                if (pool != null) {
                    record = pool.pickRecord();
                }
            }
            if (record != null && record.isDomainNeedResolved()) {
                record.setDomainNeedResolved(false);
                record = null;
            }
        }

        return (record == null ? null : record.getIp());
    }

    private final String cacheFileName = "DNSCacheFile";
    private List<DNSCacheIpRecord> primaryRecords;
    private List<DNSCacheIpRecord> backupRecords;
    /**
     * One stored record per domain; this map is what the cache file holds.
     */
    private ConcurrentHashMap<String, DNSCacheIpRecord> recordsByHost;
    /**
     * Per-domain pools, built lazily by getOrCreatePool and never written to disk.
     */
    private ConcurrentHashMap<String, DnsIpPool> poolsByHost;
    private ConfigStore networkConfig;
    private static DnsCacheManager instance;
    /**
     * 600 * 1000 ms, ten minutes, between periodic saves in reportResult.
     */
    private final long refreshIntervalMs = 600 * 1000;
    /**
     * Time of the last periodic save, from TimeUtils2.nowMillis.
     */
    private long lastRefreshTime;

    /**
     * Serializes the whole recordsByHost map over the previous file contents; does nothing while
     * BaseModule.appContext is unset, and errors are only printed.
     */
    private void saveCache() {

        FileOutputStream fileOut = null;
        ObjectOutputStream out = null;

        try {

            if (BaseModule.appContext != null) {

                fileOut = BaseModule.appContext.openFileOutput(cacheFileName, Context.MODE_PRIVATE);

                if (fileOut != null) {
                    out = new ObjectOutputStream(fileOut);
                    out.writeObject(DnsCacheManager.this.recordsByHost);
                }

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream first flushes its buffered data before the file stream
            // closes.
            try {
                if (out != null) {
                    out.close();
                }
                if (fileOut != null) {
                    fileOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @SuppressWarnings("unchecked")
    private void loadCache() {

        FileInputStream fileIn = null;
        ObjectInputStream in = null;

        try {
            if (BaseModule.appContext != null) {
                fileIn = BaseModule.appContext.openFileInput(cacheFileName);
                if (fileIn != null) {
                    in = new ObjectInputStream(fileIn);
                    recordsByHost = (ConcurrentHashMap<String, DNSCacheIpRecord>) in.readObject();
                }

            }

        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (fileIn != null) {
                    fileIn.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Empty host gets copies of the primary seeds; a host containing one of four known names gets
     * the comma-separated addresses ConfigStore holds for it, e.g. "a,b" gives two records. When
     * that value is empty, the api host gets primary copies and every other host, known or not,
     * gets backup copies.
     */
    private List<DNSCacheIpRecord> buildRecordsFor(String host) {

        List<DNSCacheIpRecord> result = null;

        if (TextUtils.isEmpty(host)) {
            result = copyPrimaryRecords();
        } else {

            String ips = "";
            result = new ArrayList<DNSCacheIpRecord>();

            // 获取ip
            if (host.contains("api.rideservice.example")) {
                ips = networkConfig.getApiHost();
            } else if (host.contains("common.rideservice.example")) {
                ips = networkConfig.getCommonHost();
            } else if (host.contains("gwd.rideservice.example")) {
                ips = networkConfig.getGwdHost();
            } else if (host.contains("imcache.rideservice.example")) {
                ips = networkConfig.getImCacheHost();
            }

            if (!TextUtils.isEmpty(ips)) {
                // Pieces are used as they stand, so spaces around commas stay part of the address.
                String[] tmp = ips.split(",");
                for (String s : tmp) {
                    DNSCacheIpRecord entry = new DNSCacheIpRecord(s);
                    result.add(entry);
                }
            } else {
                //默认的ip
                if (host.contains("api.rideservice.example")) {
                    result = copyPrimaryRecords();
                } else {
                    result = copyBackupRecords();
                }
            }

        }

        return result;

    }

    /**
     * Clones each seed so a pool can change failure counts and flags without touching the shared
     * seed records; a record that refuses cloning is left out.
     */
    private List<DNSCacheIpRecord> copyPrimaryRecords() {

        ArrayList<DNSCacheIpRecord> newList = new ArrayList<DNSCacheIpRecord>();
        Iterator<DNSCacheIpRecord> iterator = this.primaryRecords.iterator();
        while (iterator.hasNext()) {
            DNSCacheIpRecord origin = iterator.next();
            try {
                DNSCacheIpRecord newRecord = (DNSCacheIpRecord) origin.clone();
                newList.add(newRecord);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        return newList;

    }

    /**
     * Same as copyPrimaryRecords, for the backup seeds.
     */
    private List<DNSCacheIpRecord> copyBackupRecords() {

        ArrayList<DNSCacheIpRecord> newList = new ArrayList<DNSCacheIpRecord>();
        Iterator<DNSCacheIpRecord> iterator = this.backupRecords.iterator();
        while (iterator.hasNext()) {
            DNSCacheIpRecord origin = iterator.next();
            try {
                DNSCacheIpRecord newRecord = (DNSCacheIpRecord) origin.clone();
                newList.add(newRecord);
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        return newList;

    }

    /**
     * Builds a pool on first use of a domain and keeps it for the life of the manager; the caller
     * holds the manager's lock, so one domain cannot get two pools.
     */
    private DnsIpPool getOrCreatePool(String domain) {

        DnsIpPool pool = poolsByHost.get(domain);
        if (pool == null) {
            List<DNSCacheIpRecord> records = buildRecordsFor(domain);
            pool = new DnsIpPool();
            pool.setRecords(records);
            poolsByHost.put(domain, pool);
        }
        return pool;

    }

}
