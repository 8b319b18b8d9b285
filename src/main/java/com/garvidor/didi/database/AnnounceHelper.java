/*
 * Stores announcements in the tbl_announce content-provider table and tells registered listeners
 * when the stored set changes. insertData maps each announcement subclass to a numeric type (0
 * top, 1 order, 2 text, 3 broadcast) and saves its JSON. The read methods rebuild the subclass
 * from that type and the data column, and tag each object with its row _id so readAnnounce,
 * deleteAnnounce and updateBroadcastVoiceData can address it later. Each write posts a message to
 * a main-looper Handler, which re-queries and pushes the fresh list to the recent or all
 * listeners. Time checks add the ServerConfig offset to the device clock before comparing it with
 * push_time and expire_time.
 */
package com.garvidor.didi.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.BroadcastAnnounce;
import com.garvidor.didi.model.OrderAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TopAnnounce;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Singleton reached through getInstance. The constructor is public, but the static context is set
 * only inside getInstance.
 */
public class AnnounceHelper {

    /**
     * Set once, on the first getInstance call; the context arguments of later calls are ignored.
     */
    private static Context mContext;
    private static AnnounceHelper mInstance;
    /**
     * Listeners are keyed by hashCode and held softly, so a collected listener is skipped without
     * being removed. A second listener with an equal hashCode replaces the first.
     */
    private SparseArray<SoftReference<AnnounceDataUpdater>> mRecentListeners;
    private SparseArray<SoftReference<AnnounceDataUpdater>> mAllDataListeners;

    private static Uri mUri = Uri.parse("content://com.diditaxi.driver/tbl_announce");

    /**
     * The message what value picks both the query that runs and the listener map that is notified.
     */
    private static final int MSG_TYPE_RECENT = 1;
    private static final int MSG_TYPE_ALL = 2;
    /**
     * Bound to the main looper, so the re-query and each onDataUpdated call run on the main
     * thread, whichever thread made the write. BaseApplication.getAppContext() must already return
     * a context when the helper is constructed.
     */
    private Handler mHandler = new Handler(BaseApplication.getAppContext().getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_TYPE_RECENT) {
                // Queries once per message and hands the same list object to every recent
                // listener.
                ArrayList<BaseAnnounce> arr = getRecentAnnounce();
                for (int i = 0; i < mRecentListeners.size(); i++) {
                    SoftReference<AnnounceDataUpdater> ref = mRecentListeners.valueAt(i);
                    if (ref != null) {
                        AnnounceDataUpdater listener = ref.get();
                        if (listener != null) {
                            listener.onDataUpdated(arr);
                        }
                    }
                }
            } else if (msg.what == MSG_TYPE_ALL) {
                // Listeners in this map get the getAllBroadcast result, which differs in filter
                // and order from the recent list.
                ArrayList<BaseAnnounce> arr = getAllBroadcast();
                for (int i = 0; i < mAllDataListeners.size(); i++) {
                    SoftReference<AnnounceDataUpdater> ref = mAllDataListeners.valueAt(i);
                    if (ref != null) {
                        AnnounceDataUpdater listener = ref.get();
                        if (listener != null) {
                            listener.onDataUpdated(arr);
                        }
                    }
                }
            }
        }
    };

    public AnnounceHelper() {
        mRecentListeners = new SparseArray<SoftReference<AnnounceDataUpdater>>();
        mAllDataListeners = new SparseArray<SoftReference<AnnounceDataUpdater>>();
    }

    /**
     * Synchronized so that two threads racing on the first call end up sharing one instance and
     * one context.
     */
    public static synchronized AnnounceHelper getInstance(Context c) {
        if (mInstance == null) {
            mInstance = new AnnounceHelper();
            mContext = c;
        }
        return mInstance;
    }

    /**
     * Receives a freshly queried list on the main thread after each write relevant to its group.
     */
    public interface AnnounceDataUpdater {
        void onDataUpdated(ArrayList<BaseAnnounce> data);
    }

    public void addRecentListener(AnnounceDataUpdater listener) {
        if (listener != null) {
            mRecentListeners.put(listener.hashCode(), new SoftReference<AnnounceDataUpdater>(listener));
        }
    }

    /**
     * Removal is by hashCode, so it drops whatever listener is stored under that key.
     */
    public void removeRecentListener(AnnounceDataUpdater listener) {
        if (listener != null) {
            mRecentListeners.remove(listener.hashCode());
        }
    }

    public void addAllListener(AnnounceDataUpdater listener) {
        if (listener != null) {
            mAllDataListeners.put(listener.hashCode(), new SoftReference<AnnounceDataUpdater>(listener));
        }
    }

    public void removeAllListener(AnnounceDataUpdater listener) {
        if (listener != null) {
            mAllDataListeners.remove(listener.hashCode());
        }
    }

    /**
     * Returns the newest unread type-0 row, or null when none remains. Expired type-0 rows are
     * first marked read, which drops them out of the query below. The expiry test is strict: with
     * calibrated now 1000, a row expiring at 999 is marked read, while one expiring at 1000 stays
     * eligible.
     */
    public TopAnnounce getTopAnnounce() {
        TopAnnounce top = null;

        ContentResolver resolver = mContext.getContentResolver();
        long cur = TimeUtils2.nowSeconds();

        // 获取当前校准后的时间时间.
        long offset = ServerConfig.getInstance().getTimeOffset();
        cur += offset;

        // 将过期的置顶公告标记为已读
        ContentValues cv = new ContentValues();
        cv.put("read", 1);
        // This update sends no listener notification.
        resolver.update(mUri, cv, "type=0 AND expire_time < " + cur, null);

        Cursor c = resolver.query(mUri, null, "type=0 AND read = 0", null,
                "push_time DESC");
        if (c != null) {
            // Only the first row of the push_time DESC ordering is used.
            if (c.moveToFirst()) {
                int index = c.getInt(c.getColumnIndex("_id"));
                String json = c.getString(c.getColumnIndex("data"));
                top = new TopAnnounce(json);
                top.setIndex(index);
            }
            c.close();
        }
        return top;
    }

    /**
     * Returns unread rows whose expiry lies strictly after calibrated now, newest first. Type-0
     * rows can match the query, but no branch builds them, so top announcements do not appear in
     * this list. Rows with types outside 1 to 3 are dropped the same way.
     */
    public ArrayList<BaseAnnounce> getRecentAnnounce() {
        ArrayList<BaseAnnounce> arr = new ArrayList<BaseAnnounce>();

        ContentResolver resolver = mContext.getContentResolver();
        long cur = TimeUtils2.nowSeconds();

        // 获取当前校准后的时间时间.
        long offset = ServerConfig.getInstance().getTimeOffset();
        cur += offset;

        // A row whose expire_time equals calibrated now is excluded here, and getTopAnnounce also
        // leaves it unread.
        Cursor c = resolver.query(mUri, null, "read = 0 AND expire_time > " + cur, null, "push_time DESC");
        if (c != null) {
            while (c.moveToNext()) {
                int index = c.getInt(c.getColumnIndex("_id"));
                int type = c.getInt(c.getColumnIndex("type"));
                String json = c.getString(c.getColumnIndex("data"));
                if (type == 1) {
                    OrderAnnounce item = new OrderAnnounce(json);
                    item.setIndex(index);
                    arr.add(item);
                } else if (type == 2) {
                    TextAnnounce item = new TextAnnounce(json);
                    item.setIndex(index);
                    arr.add(item);
                } else if (type == 3) {
                    BroadcastAnnounce item = new BroadcastAnnounce(json);
                    item.setIndex(index);
                    arr.add(item);
                }
            }
            c.close();
        }
        return arr;
    }

    /**
     * Purges rows older than fifteen days, then returns up to 1000 remaining non-order rows,
     * oldest first, whether read or not. Only types 2 and 3 end up in the list, because the query
     * excludes type 1 and type 0 has no branch.
     */
    public ArrayList<BaseAnnounce> getAllBroadcast() {
        ArrayList<BaseAnnounce> arr = new ArrayList<BaseAnnounce>();

        ContentResolver resolver = mContext.getContentResolver();

        long cur = TimeUtils2.nowSeconds();

        // 获取当前校准后的时间时间.
        long offset = ServerConfig.getInstance().getTimeOffset();
        cur += offset;

        // cur-15 days时间之前的公告都删除掉
        long fifteeneDays = 15*24*60*60;
        cur -= fifteeneDays;
        // This purge runs on every call, including the calls the Handler makes after writes, and
        // it sends no notification itself.
        resolver.delete(mUri, "push_time < " + cur, null);

        Cursor c = resolver.query(mUri, null, "type!=1", null,
                "push_time ASC limit 1000");
        if (c != null) {
            while (c.moveToNext()) {
                int index = c.getInt(c.getColumnIndex("_id"));
                int type = c.getInt(c.getColumnIndex("type"));
                String json = c.getString(c.getColumnIndex("data"));
                if (type == 1) {
                    OrderAnnounce item = new OrderAnnounce(json);
                    item.setIndex(index);
                    arr.add(item);
                } else if (type == 2) {
                    TextAnnounce item = new TextAnnounce(json);
                    item.setIndex(index);
                    arr.add(item);
                } else if (type == 3) {
                    BroadcastAnnounce item = new BroadcastAnnounce(json);
                    item.setIndex(index);
                    arr.add(item);
                }
            }
            c.close();
        }
        return arr;
    }

    /**
     * A subclass outside the four known ones returns here with no write and no notification. Both
     * listener groups are notified, since a new row can belong to either list.
     */
    public void insertData(BaseAnnounce announce) {
        ContentValues cv = new ContentValues();

        if (announce instanceof TopAnnounce) {
            cv.put("type", 0);
        } else if (announce instanceof OrderAnnounce) {
            cv.put("type", 1);
        } else if (announce instanceof TextAnnounce) {
            cv.put("type", 2);
        } else if (announce instanceof BroadcastAnnounce) {
            cv.put("type", 3);
        }else {
            return;
        }

        cv.put("portal_type", announce.getPortalType());
        cv.put("push_time", announce.getPushTime());
        cv.put("expire_time", announce.getExpireTime());
        cv.put("data", announce.toJson());

        mContext.getContentResolver().insert(mUri, cv);
        notifyRecentDataChanged();
        notifyAllDataChanged();
    }

    /**
     * Rewrites only the data column of the row whose _id the broadcast carries from an earlier
     * read. Only all-data listeners are notified.
     */
    public void updateBroadcastVoiceData(BroadcastAnnounce broadcast) {
        ContentValues cv = new ContentValues();
        cv.put("data", broadcast.toJson());
        mContext.getContentResolver().update(mUri, cv, "_id=" + broadcast.getIndex(), null);
        notifyAllDataChanged();
    }

    /**
     * Marking a row read removes it from getRecentAnnounce results. Only recent listeners are
     * notified, since getAllBroadcast ignores the read flag.
     */
    public void readAnnounce(int id) {
        ContentValues cv = new ContentValues();
        cv.put("read", 1);
        mContext.getContentResolver().update(mUri, cv, "_id=" + id, null);
        notifyRecentDataChanged();
    }

    /**
     * The deleted row may have appeared in either list, so both groups are notified.
     */
    public void deleteAnnounce(int id) {
        ContentResolver resolver = mContext.getContentResolver();
        resolver.delete(mUri, "_id = " + id, null);
        notifyRecentDataChanged();
        notifyAllDataChanged();
    }

    /**
     * Each call queues its own message, so several writes in a row trigger one full re-query each.
     */
    private void notifyRecentDataChanged() {
        mHandler.sendEmptyMessage(MSG_TYPE_RECENT);
    }
    
    private void notifyAllDataChanged() {
        mHandler.sendEmptyMessage(MSG_TYPE_ALL);
    }

    /**
     * Empties the whole table and notifies neither listener group.
     */
    public void deleteAllAnnounces() {
        ContentResolver resolver = mContext.getContentResolver();
        long cur = TimeUtils2.nowSeconds();

        // 获取当前校准后的时间时间.
        long offset = ServerConfig.getInstance().getTimeOffset();
        cur += offset;
        resolver.delete(mUri, "", null);
    }

}
