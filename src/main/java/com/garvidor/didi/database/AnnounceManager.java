/*
 * Stores announcements as rows behind a content provider URI and tells registered listeners when
 * that table changes. Reads turn rows into announce objects: unread, unexpired text announces
 * newest first, or a timeline of text announces oldest first with a day header before each new
 * day. Writes insert text announces or set the read flag, then post messages to a main-thread
 * handler, which gives order listeners a fresh unread list and text listeners null. The context
 * passed to the first getInstance call serves every later query and write.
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
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.model.BaseAnnounce;
import com.garvidor.didi.model.OrderAnnounce;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.model.TimeLineAnnounce;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息管理类
 *
 */
public class AnnounceManager {
	private static AnnounceManager instance;
	private static Context context;
	private static Uri announceUri = Uri.parse("content://com.diditaxi.driver/tbl_announce");
	/**
	 * Keyed by the listener's hashCode, so registering the same listener twice keeps one entry,
	 * and two listeners with equal hash codes replace each other. Soft references let an entry's
	 * listener be cleared under memory pressure, hence the null checks in the handler.
	 */
	private SparseArray<SoftReference<AnnounceListener>> orderListeners = new SparseArray<SoftReference<AnnounceListener>>();
	private SparseArray<SoftReference<AnnounceListener>> textListeners = new SparseArray<SoftReference<AnnounceListener>>();
	
	/**
	 * Bound to the main looper, so listener callbacks run on the main thread after the write that
	 * posted the message has returned. Message 1 also runs queryUnreadAnnounces on the main
	 * thread.
	 */
	private Handler handler = new Handler(BaseApplication.getAppContext().getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				ArrayList<BaseAnnounce> unreadAnnounces = queryUnreadAnnounces();
				for (int i = 0; i < orderListeners.size(); i++) {
					SoftReference<AnnounceListener> orderListener = orderListeners.valueAt(i);
					if (orderListener != null) {
						AnnounceListener announceListener = orderListener.get();
						if (announceListener != null) {
							announceListener.onAnnouncesChanged(unreadAnnounces);
						}
					}
				}
			} else if (msg.what == 2) {
				for (int i = 0; i < textListeners.size(); i++) {
					SoftReference<AnnounceListener> orderListener = textListeners.valueAt(i);
					if (orderListener != null) {
						AnnounceListener announceListener = orderListener.get();
						if (announceListener != null) {
							announceListener.onAnnouncesChanged(null);
						}
					}
				}
			}
		}
	};

	/**
	 * Only the first call stores its context; contexts passed on later calls are ignored.
	 */
	public synchronized static AnnounceManager getInstance(Context context) {
		if (AnnounceManager.instance == null) {
			AnnounceManager.instance = new AnnounceManager();
			AnnounceManager.context = context;
		}
		return AnnounceManager.instance;
	}

	public void registerOrderListener(AnnounceListener listener) {
		if (listener != null) {
			orderListeners.put(listener.hashCode(), new SoftReference<AnnounceListener>(listener));
		}
	}
	
	public void unregisterOrderListener(AnnounceListener listener) {
		if (listener != null) {
			orderListeners.remove(listener.hashCode());
		}
	}
	
	public void registerTextListener(AnnounceListener listener) {
		if (listener != null) {
			textListeners.put(listener.hashCode(), new SoftReference<AnnounceListener>(listener));
		}
	}
	
	public void unregisterTextListener(AnnounceListener listener) {
		if (listener != null) {
			textListeners.remove(listener.hashCode());
		}
	}

	public ArrayList<BaseAnnounce> queryUnreadAnnounces() {
		ArrayList<BaseAnnounce> list = new ArrayList<BaseAnnounce>();
		ContentResolver contentResolver = context.getContentResolver();
		
		// Device time in seconds shifted by the server offset, so expiry is compared against
		// server time rather than the local clock.
		long now = TimeUtils2.nowSeconds() + ServerConfig.getInstance().getTimeOffset();
		
		Cursor cursor = contentResolver.query(announceUri, 
				null, // projection
				"read = 0 AND expire_time > " + now, // selection
				null, //selection args
				"push_time DESC"); // sort
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				String jsonTextData = cursor.getString(cursor.getColumnIndex("data"));
				int needParam = cursor.getInt(cursor.getColumnIndex("need_param"));
				// Only type 2 rows become TextAnnounce objects; rows of any other type are read
				// and skipped.
				if (type == 2) {
					TextAnnounce announce = new TextAnnounce(jsonTextData);
                    announce.setIndex(id);
                    announce.setNeedPublicParam(needParam);
					list.add(announce);
				}
			}
			cursor.close();
		}
		return list;
	}
	public ArrayList<BaseAnnounce> queryTimelineAnnounces() {
		ArrayList<BaseAnnounce> list = new ArrayList<BaseAnnounce>();
		ContentResolver contentResolver = context.getContentResolver();
		
		// Rows whose push_time is more than 15 days (1,296,000 seconds) before now are deleted
		// before the query, so this read also prunes the table.
		long now = TimeUtils2.nowSeconds() + ServerConfig.getInstance().getTimeOffset();
		// 15 days in seconds
		long twoWeeks = 15 * 24L * 60 * 60;
		
		long twoWeeksAgo = now - twoWeeks; 
		String deleteWhere = "push_time" + " < " + twoWeeksAgo;
		contentResolver.delete(announceUri, deleteWhere, null);

		// The limit is appended to the sort clause, capping the result at 1000 rows, oldest first.
		Cursor cursor = contentResolver.query(announceUri, 
				null, // projection
				"type!=1", // selection
				null, //selection args
				"push_time ASC limit 1000"); // sort
		if (cursor != null) {
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				String jsonTextData = cursor.getString(cursor.getColumnIndex("data"));
				int read = cursor.getInt(cursor.getColumnIndex("read"));
				int needParam = cursor.getInt(cursor.getColumnIndex("need_param"));
				
				if (type == 1) {
					OrderAnnounce announce = new OrderAnnounce(jsonTextData);
                    announce.setIndex(id);
                    announce.setNeedPublicParam(needParam);
					list.add(announce);
				} else
				if (type == 2) {
					TextAnnounce announce = new TextAnnounce(jsonTextData);
                    announce.setIndex(id);
                    announce.setRead(read);
                    announce.setNeedPublicParam(needParam);
					list.add(announce);
				}
				// Puts a TimeLineAnnounce, built from the announce's JSON, in front of the newest
				// entry when it is the first or falls on a different day from the previous one.
				// For pushes on day A at 09:00 and 18:00 and day B at 08:00 the list becomes
				// header A, a1, a2, header B, b1.
				if (list.size() >= 1) {
					BaseAnnounce announce = list.get(list.size() - 1);
					BaseAnnounce prevAnnounce = (list.size() > 1)? list.get(list.size() - 2) : null;
					// Push times are stored in seconds and multiplied by 1000 to milliseconds
					// before the day comparison.
					if ((prevAnnounce == null) || !TimeUtils2.isSameDay((long)announce.getPushTime()*1000, (long)prevAnnounce.getPushTime()*1000)) {
						TimeLineAnnounce timeline = new TimeLineAnnounce(announce.toJson());
						list.add(list.size() - 1, timeline);
					}
				}
			}
			cursor.close();
		}
		return list;
	}
	
	/**
	 * Only TextAnnounce instances are written, as type 2; any other announce is ignored and no
	 * listener is notified.
	 */
	public void insertAnnounce(BaseAnnounce definedAnnounce) {
		ContentValues contentValues = new ContentValues();
		if (definedAnnounce instanceof TextAnnounce) {
			contentValues.put("type", 2);
			contentValues.put("portal_type", definedAnnounce.getPortalType());
			contentValues.put("push_time", (long) definedAnnounce.getPushTime());
			contentValues.put("expire_time", (long) definedAnnounce.getExpireTime());
			contentValues.put("data", definedAnnounce.toJson());
            contentValues.put("need_param", definedAnnounce.getNeedPublicParam());
			context.getContentResolver().insert(announceUri, contentValues);
			
			notifyOrderListeners();
			notifyTextListeners();
		}
	}

	public void markRead(int id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("read", 1);
		// The id is concatenated straight into the where clause, so only the row with that _id is
		// updated.
		context.getContentResolver().update(announceUri, contentValues, "_id" + "=" + id, null);
		
		notifyOrderListeners();
		notifyTextListeners();
	}
	
	/**
	 * An empty list returns before any update or notification. For ids 3 and 7 the clause is
	 * "_id=3 or _id=7"; a null element throws when unboxed.
	 */
	public void markReadBatch(List<Integer> idList) {
		if (idList.size() == 0) {
			return;
		}
		
		ContentValues contentValues = new ContentValues();
		contentValues.put("read", 1);
		
		StringBuilder where = new StringBuilder();
		for (Integer id : idList) {
			int idValue = id;
			if (where.length() > 0) {
				where.append(" or ");
			}
			where.append("_id=").append(String.valueOf(idValue));
		}
		context.getContentResolver().update(announceUri, contentValues, where.toString(), null);
		
		// Only text listeners are notified here, so order listeners receive no refreshed unread
		// list from this call.
		notifyTextListeners();
	}

	private void notifyOrderListeners() {
		// Only queues the message; listeners run later when the main looper handles it.
		handler.sendEmptyMessage(1);
	}
	private void notifyTextListeners() {
		handler.sendEmptyMessage(2);
	}
	
	public void clearAnnounces() {
		ContentResolver contentResolver = context.getContentResolver();
		long now = TimeUtils2.nowSeconds() + ServerConfig.getInstance().getTimeOffset();
		String deleteWhere = "";
		contentResolver.delete(announceUri, deleteWhere, null);
	}

	public static interface AnnounceListener {
		/**
		 * Order listeners receive the current unread text announces; text listeners receive null
		 * and must query for themselves.
		 */
		public void onAnnouncesChanged(ArrayList<BaseAnnounce> list);
	}

}
