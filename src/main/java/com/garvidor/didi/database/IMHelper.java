/*
 * Keeps the instant-messaging tables (sessions, users and messages) behind a content provider and
 * tells registered listeners on the main thread when they change. A single shared instance is
 * created through instance(Context). Its constructor first turns every message still in progress
 * into the failed state and then drops sessions idle for over seven days, so each process begins
 * from a settled store. Writers update rows and then post a Handler message. handleMessage routes
 * it to one of three listener maps, each keyed by the listener's hashCode and holding
 * SoftReferences. Readers rebuild IMMessage, User and Session objects from cursors; they swallow
 * most provider exceptions and return defaults instead.
 */
package com.garvidor.didi.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.gui.main.im.IMMessage;
import com.garvidor.didi.gui.main.im.MessageBody;
import com.garvidor.didi.gui.main.im.MessageItem;
import com.garvidor.didi.gui.main.im.Session;
import com.garvidor.didi.gui.main.im.User;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class IMHelper {

	private static IMHelper mInstance;
	/**
	 * session过期时间 7天
	 */
	private static final int SESSION_EXPIRED_TIME = 7 * 24 * 60 * 60 * 1000;

	private final Context mContext;
	private static Uri mSessionUri = Uri
			.parse("content://com.diditaxi.driver/tbl_session");
	private static Uri mUserUri = Uri
			.parse("content://com.diditaxi.driver/tbl_usr");
	private static Uri mMessageUri = Uri
			.parse("content://com.diditaxi.driver/tbl_message");
	/**
	 * Each map is keyed by listener.hashCode(), so registering the same listener twice replaces
	 * its entry instead of adding a second one.
	 */
	private SparseArray<SoftReference<MessageListener>> mMsgListeners = new SparseArray<SoftReference<MessageListener>>();
	private SparseArray<SoftReference<UnreadCntListener>> mUnreadCntListeners = new SparseArray<SoftReference<UnreadCntListener>>();
	private SparseArray<SoftReference<UsrListChangeListener>> mUsrListChangeListeners = new SparseArray<SoftReference<UsrListChangeListener>>();
	private static final int MSG_IMMESSAGE_CHANGED = 1;
	private static final int MSG_UNREAD_CNT_CHANGED = 2;
	private static final int MSG_USR_LIST_CHANGED = 3;
	/**
	 * Bound to the main looper, so listeners run on the UI thread even when the posting write ran
	 * on a worker thread.
	 */
	private Handler mHandler = new Handler(BaseApplication.getAppContext()
			.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Only insertSentMessage and insertMessage attach a list. The update and read-status
			// paths send no obj, so listeners then receive null and must reload for themselves.
			case MSG_IMMESSAGE_CHANGED: {
				ArrayList<IMMessage> arr = null;
				if (msg.obj != null && msg.obj instanceof ArrayList<?>) {
					arr = (ArrayList<IMMessage>) msg.obj;
				}
				notifyMessageListener(arr);
			}
				break;
			case MSG_UNREAD_CNT_CHANGED:
				notifyUnreadCntListener();
				break;
			case MSG_USR_LIST_CHANGED:
				notifyUsrListChangeListener();
				break;
			default: {
			}
				break;
			}
		}

	};

	private IMHelper(Context c) {
		mContext = c;
		// This must run before deleteExpiredSession: that method deletes cached send files only
		// for messages with msg_status=3, so a message stuck at 1 in an expired session first
		// becomes 3 and its file is then removed.
		changeAllProgressToNg();// 将所有在进度中的消息更新为失败状态
		deleteExpiredSession();
	}

	/**
	 * Only the first caller's Context is kept; contexts passed on later calls are ignored. The
	 * method is synchronized so that two threads cannot both build an instance and run the startup
	 * cleanup twice.
	 */
	public synchronized static IMHelper instance(Context c) {
		if (mInstance == null) {
			mInstance = new IMHelper(c);
		}
		return mInstance;
	}

	/**
	 * Returns the session_id of the first session row whose oid matches, or -1 when oid is empty,
	 * nothing matches or the query returns no cursor.
	 */
	public long getSessionId(String oid) {
		if (TextUtils.isEmpty(oid)) {
			return -1;
		}

		long ret = -1;
		ContentResolver resolver = mContext.getContentResolver();
		// Unlike most queries here, the oid goes in as a bound argument instead of being
		// concatenated into the selection.
		String selection = "oid=?";
		String[] selectionArgs = new String[] { oid };
		Cursor c = resolver.query(mSessionUri, null, selection, selectionArgs,
				null);

		if (c != null) {
			if (c.moveToFirst()) {
				ret = c.getLong(c.getColumnIndex("session_id"));
			}
			c.close();
		}

		return ret;

	}

	/**
	 * True when at least one session row has this id. Negative ids return false without a query,
	 * but 0 is still looked up.
	 */
	public boolean hasSession(long sid) {
		if (sid < 0) {
			return false;
		}

		boolean ret = false;
		ContentResolver resolver = mContext.getContentResolver();
		String selection = "session_id=?";
		String[] selectionArgs = new String[] { sid + "" };
		Cursor c = resolver.query(mSessionUri, null, selection, selectionArgs,
				null);
		if (c != null) {
			if (c.moveToFirst()) {
				ret = true;
			}
			c.close();
		}

		return ret;

	}

	/**
	 * 这里是不改动session表的更新时间
	 */
	public void insertOrderSessionId(String oid, long sid) {
		if (TextUtils.isEmpty(oid) || sid < 0) {
			return;
		}
		// A new row gets the current time as session_update_time; an existing row has only its oid
		// replaced.
		if (!hasSession(sid)) {
			ContentValues cv = new ContentValues();
			cv.put("oid", oid);
			cv.put("session_id", sid);
			cv.put("session_update_time", TimeUtils2.nowMillis());
			try {
				mContext.getContentResolver().insert(mSessionUri, cv);
			} catch (Exception e) {
			}
		} else {
			ContentResolver resolver = mContext.getContentResolver();
			ContentValues cv = new ContentValues();
			cv.put("oid", oid);
			try {
				resolver.update(mSessionUri, cv, "session_id=" + sid, null);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 这里是不改动session表的更新时间
	 * 
	 * @see #insertOrderSessionId(String, long)
	 * @param map
	 */
	public void insertOrderSessionId(HashMap<String, Long> map) {
		if (map == null || map.isEmpty()) {
			return;
		}

		// Same insert-or-update per entry as the single-pair version, but without the empty-oid
		// and negative-id guards. A null Long value fails when it is unboxed to long.
		for (String oid : map.keySet()) {
			long sid = map.get(oid);
			if (!hasSession(sid)) {
				ContentValues cv = new ContentValues();
				cv.put("oid", oid);
				cv.put("session_id", sid);
				cv.put("session_update_time", TimeUtils2.nowMillis());
				try {
					mContext.getContentResolver().insert(mSessionUri, cv);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ContentResolver resolver = mContext.getContentResolver();
				ContentValues cv = new ContentValues();
				cv.put("oid", oid);
				try {
					resolver.update(mSessionUri, cv, "session_id=" + sid, null);
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * 根据session id获取session表里的未读消息条数
	 * 
	 * @param sid
	 * @return <b>-1</b> 表示没有这个session id <b>大于等于0</b>表示未读消息的条数
	 */
	public int getUnreadMsgCntBySid(long sid) {
		// A negative sid returns 0, not the documented -1; -1 comes only from a non-negative sid
		// with no matching row.
		if (sid < 0) {
			return 0;
		}

		int ret = -1;

		ContentResolver resolver = mContext.getContentResolver();
		String selection = "session_id=" + sid;
		Cursor c = resolver.query(mSessionUri, null, selection, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				ret = c.getInt(c.getColumnIndex("unread_cnt"));
			}
			c.close();
		}

		return ret;
	}

	/**
	 * 获取所有订单id对应未读条数的map
	 * 
	 * @return
	 */
	public HashMap<String, Integer> getAllUnreadMsgCnt() {
		// Rows with an empty oid are skipped, such as rows made by increaseUnreadMsgCnt. If two
		// sessions share an oid, the later row in cursor order wins.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		ContentResolver resolver = mContext.getContentResolver();
		Cursor c = resolver.query(mSessionUri, null, null, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				String oid = c.getString(c.getColumnIndex("oid"));
				int cnt = c.getInt(c.getColumnIndex("unread_cnt"));
				if (!TextUtils.isEmpty(oid)) {
					map.put(oid, cnt);
				}
			}
			c.close();
		}

		return map;
	}

	/**
	 * 增加未读消息条数
	 * 
	 * @param sid
	 * @param n
	 */
	public void increaseUnreadMsgCnt(long sid, int n) {
		// Read-modify-write of the session's counter. Example: no row for sid 42 with n = 3 gives
		// cnt -1 → 0 → 3. The update touches 0 rows, so a new row is inserted with unread_cnt 3
		// and the current update time but no oid.
		if (sid <= 0 || n <= 0) {
			return;
		}

		int cnt = getUnreadMsgCntBySid(sid);
		if (cnt == -1) {
			cnt = 0;
		}

		// Always true once -1 has been mapped to 0, since the getter returns only -1 or a stored
		// count for a positive sid.
		if (cnt >= 0) {
			cnt = cnt + n;
			ContentResolver resolver = mContext.getContentResolver();
			ContentValues cv = new ContentValues();
			cv.put("unread_cnt", cnt);
			int result = 0;
			try {
				result = resolver.update(mSessionUri, cv, "session_id=" + sid,
						null);
			} catch (Exception e) {
			}
			if (result <= 0) {
				ContentValues cv1 = new ContentValues();
				cv1.put("session_id", sid);
				cv1.put("unread_cnt", cnt);
				cv1.put("session_update_time", TimeUtils2.nowMillis());
				try {
					mContext.getContentResolver().insert(mSessionUri, cv1);
				} catch (Exception e) {
				}

			}
		}

		// The unread-count listeners are notified even when the update or insert threw and was
		// swallowed.
		Message m = mHandler.obtainMessage(MSG_UNREAD_CNT_CHANGED);
		m.sendToTarget();

	}

	/**
	 * 清空未读消息条数,即设置为0
	 * 
	 * @param sid
	 */
	public void clearUnreadMsgCnt(long sid) {
		if (sid <= 0) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("unread_cnt", 0);
		try {
			// A session with no row is left as is; nothing is inserted, unlike
			// increaseUnreadMsgCnt.
			resolver.update(mSessionUri, cv, "session_id=" + sid, null);
		} catch (Exception e) {
		}

		Message m = mHandler.obtainMessage(MSG_UNREAD_CNT_CHANGED);
		m.sendToTarget();

	}

	/**
	 * 根据session id获取msg表里最大的msg id
	 * 
	 * @param sid
	 * @return
	 */
	public long getMaxMsgIdBySid(long sid) {
		// The default is 1, not 0 or -1, so callers cannot tell an empty session from one whose
		// highest msg_id is 1.
		long ret = 1;

		ContentResolver resolver = mContext.getContentResolver();
		String selection = "session_id=" + sid;
		// 先按照msgid倒序排，然后取limit 1即可
		Cursor c = resolver.query(mMessageUri, null, selection, null,
				"msg_id DESC LIMIT 1");
		if (c != null) {
			if (c.moveToFirst()) {
				ret = c.getLong(c.getColumnIndex("msg_id"));
			}
			c.close();
		}

		return ret;

	}

	/**
	 * 根据session id获取msg表中拉取得最大的msg id
	 * @param sid
	 * @return
	 */
	public long getMaxFetchMsgIdBySid(long sid) {
		long ret = 1;

		ContentResolver resolver = mContext.getContentResolver();
		// Same as getMaxMsgIdBySid but counts only rows with msg_fetch_type=1, again falling back
		// to 1.
		String selection = "session_id=" + sid+" AND msg_fetch_type=1";
		// 先按照msgid倒序排，然后取limit 1即可
		Cursor c = resolver.query(mMessageUri, null, selection, null,
				"msg_id DESC LIMIT 1");
		if (c != null) {
			if (c.moveToFirst()) {
				ret = c.getLong(c.getColumnIndex("msg_id"));
			}
			c.close();
		}

		return ret;

	}

	/**
	 * 更新发送消息的内容
	 * 
	 * @param msg
	 */
	public void updateSentMsgInfo(IMMessage msg) {
		if (msg == null) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();
		ContentValues cv = new ContentValues();
		// The row is found by request_id, so this also writes the msg_id (and time, status and
		// body) that was assigned to the locally created message.
		cv.put("msg_id", msg.mMsgId);
		cv.put("msg_time", msg.mMsgTime);
		cv.put("msg_status", msg.mMsgStatus);
		cv.put("msg_body", msg.mMsgBody.toByteArray());
		cv.put("msg_fetch_type", msg.mMsgFetchType);
		try {
			resolver.update(
					mMessageUri,
					cv,
					"session_id=" + msg.mSessionId + " AND request_id="
							+ msg.getRequestId(), null);
		} catch (Exception e) {
		}

		Message m = mHandler.obtainMessage(MSG_IMMESSAGE_CHANGED);
		m.sendToTarget();
	}

	/**
	 * 更新收取别人消息的message的内容
	 * 
	 * @param msg
	 */
	public void updateReceivedMsgInfo(IMMessage msg) {
		if (msg == null) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("msg_status", msg.mMsgStatus);
		cv.put("msg_body", msg.mMsgBody.toByteArray());
		try {
			// Received messages are matched by msg_id; only status and body change, and sender and
			// time stay as stored.
			resolver.update(mMessageUri, cv, "session_id=" + msg.mSessionId
					+ " AND msg_id=" + msg.mMsgId, null);
		} catch (Exception e) {
		}

		Message m = mHandler.obtainMessage(MSG_IMMESSAGE_CHANGED);
		m.sendToTarget();
	}

	public void updateReadStatus(long sid, long mid) {
		if (sid <= 0 || mid <= 0) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();
		String selection = "session_id=" + sid + " AND msg_id=" + mid;
		Cursor c = resolver.query(mMessageUri, null, selection, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				// The read flag lives inside the serialized body, not in a column, so the blob is
				// decoded, changed and written back whole. Listeners are told only when the row
				// exists.
				byte[] bytes = c.getBlob(c.getColumnIndex("msg_body"));
				MessageBody body = MessageBody.readMessageBody(bytes);
				body.mIsRead = true;
				// To change readed property.
				ContentValues cv = new ContentValues();
				cv.put("msg_body", body.toByteArray());
				try {
					resolver.update(mMessageUri, cv, "session_id=" + sid
							+ " AND msg_id=" + mid, null);
				} catch (Exception e) {
				}

				Message m = mHandler.obtainMessage(MSG_IMMESSAGE_CHANGED);
				m.sendToTarget();
			}
			c.close();
		}

	}

	/**
	 * 消息是点对点发出 由于发送消息之后就更新session和msg的表里的各种数据，如果消息确认并且插入的话，会再加一条
	 * 
	 * @param msg
	 */
	public void insertSentMessage(IMMessage msg) {
		if (msg == null) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();

		// For the own user's message, any row with the same session and request_id is deleted
		// first, so the confirmed copy replaces the locally stored one instead of adding a
		// duplicate.
		if (User.isSelf(msg.mUsrId)) {
			// 如果是点对点发出的，因为提前发出去了，所以这里是直接更新数据就好了
			String whereClause = "session_id=" + msg.mSessionId
					+ " AND request_id=" + msg.getRequestId();
			resolver.delete(mMessageUri, whereClause, null);
		}

		ContentValues cv = new ContentValues();
		cv.put("session_id", msg.mSessionId);
		cv.put("usr_id", msg.mUsrId);
		cv.put("msg_id", msg.mMsgId);
		cv.put("request_id", msg.getRequestId());
		cv.put("msg_time", msg.mMsgTime);
		cv.put("msg_status", msg.mMsgStatus);
		cv.put("content_type", msg.mContentType);
		cv.put("msg_body", msg.mMsgBody.toByteArray());
		cv.put("msg_fetch_type", msg.mMsgFetchType);

		try {
			mContext.getContentResolver().insert(mMessageUri, cv);
		} catch (Exception e) {
		}

		Message m = mHandler.obtainMessage(MSG_IMMESSAGE_CHANGED);
		// Listeners receive just this one message, wrapped in a new list.
		ArrayList<IMMessage> arr = new ArrayList<IMMessage>();
		arr.add(msg);
		m.obj = arr;
		m.sendToTarget();

	}

	/**
	 * 如果msg中的最新一条和最后一条有存在在tbl_message中,则认为是连续队列.反之则认为不是
	 * 
	 * @param arr
	 */
	public void insertMessage(ArrayList<IMMessage> arr) {
		if (arr == null || arr.isEmpty()) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();

		boolean isContinuous = false;// 消息队列是否连续

		// Only the first and last entries are checked against the table. The batch counts as
		// continuous when either one is already stored.
		IMMessage msg1 = arr.get(0);
		IMMessage msg2 = arr.get(arr.size() - 1);
		if (isMsgExists(msg1) || isMsgExists(msg2)) {
			isContinuous = true;
		}

		// 如果是id不一样，而requestid一样，这么判断认为是本人发的，则删除本地
		for (IMMessage m : arr) {
			deleteLocalSentMsg(m.mSessionId, m.getRequestId());
		}

		if (isContinuous) {
			// 连续队列直接插入，按照arr的顺序
			int from = 0;
			int to = arr.size();
			// Existence is checked again here, after the deletions above, to skip an end that is
			// already stored. Example: five messages where only the first is stored gives from=1,
			// to=5, so indices 1 to 4 are inserted.
			if (isMsgExists(msg1)) {
				from = 1;
			}
			if (isMsgExists(msg2)) {
				to = arr.size() - 1;
			}
			// Messages between the two ends are inserted without a duplicate check.
			for (int i = from; i < to; i++) {
				IMMessage msg = arr.get(i);
				ContentValues cv = new ContentValues();
				cv.put("session_id", msg.mSessionId);
				cv.put("usr_id", msg.mUsrId);
				cv.put("msg_id", msg.mMsgId);
				cv.put("request_id", msg.getRequestId());
				cv.put("msg_time", msg.mMsgTime);
				cv.put("msg_status", msg.mMsgStatus);
				cv.put("content_type", msg.mContentType);
				cv.put("msg_body", msg.mMsgBody.toByteArray());
				cv.put("msg_fetch_type", msg.mMsgFetchType);

				try {
					resolver.insert(mMessageUri, cv);
				} catch (Exception e) {
				}

			}
		} else {
			// 非连续队列，清除表里这个session里所有的msg.
			clearSessionMsg(msg1.mSessionId);
			for (IMMessage m : arr) {
				// 插入消息体，而且是按照传过来的顺序插入
				ContentValues cv = new ContentValues();
				cv.put("session_id", m.mSessionId);
				cv.put("usr_id", m.mUsrId);
				cv.put("msg_id", m.mMsgId);
				cv.put("request_id", m.getRequestId());
				cv.put("msg_time", m.mMsgTime);
				cv.put("msg_status", m.mMsgStatus);
				cv.put("content_type", m.mContentType);
				cv.put("msg_body", m.mMsgBody.toByteArray());
				cv.put("msg_fetch_type", m.mMsgFetchType);

				try {
					resolver.insert(mMessageUri, cv);
				} catch (Exception e) {
				}
			}
		}

		Message m = mHandler.obtainMessage(MSG_IMMESSAGE_CHANGED);
		// Listeners receive the whole list passed in, including any end that was skipped as
		// already stored.
		m.obj = arr;
		m.sendToTarget();

	}

	/**
	 * Messages come back in ascending msg_id order, each paired with its sender. That costs one
	 * user query per row; when no user row exists (or the ids are not positive), a bare User
	 * carrying only the id is used.
	 */
	public ArrayList<MessageItem> getMessageBySessionId(long sessionId) {
		ArrayList<MessageItem> arr = new ArrayList<MessageItem>();
		ContentResolver resolver = mContext.getContentResolver();
		Cursor c = resolver.query(mMessageUri, null, "session_id=" + sessionId,
				null, "msg_id ASC");

		if (c != null) {
			while (c.moveToNext()) {
				MessageItem item = new MessageItem();
				IMMessage msg = new IMMessage();
				msg.mSessionId = c.getLong(c.getColumnIndex("session_id"));
				msg.mUsrId = c.getLong(c.getColumnIndex("usr_id"));
				msg.mMsgId = c.getLong(c.getColumnIndex("msg_id"));
				msg.setRequestId(c.getLong(c.getColumnIndex("request_id")));
				msg.mMsgTime = c.getLong(c.getColumnIndex("msg_time"));
				msg.mMsgStatus = c.getInt(c.getColumnIndex("msg_status"));
				msg.mContentType = c.getInt(c.getColumnIndex("content_type"));
				byte[] bytes = c.getBlob(c.getColumnIndex("msg_body"));
				msg.mMsgBody = MessageBody.readMessageBody(bytes);

				item.mMessage = msg;
				User usr = getUsrInSession(sessionId, msg.mUsrId);
				if (usr == null) {
					usr = new User();
					usr.mUsrId = msg.mUsrId;
				}
				item.mUser = usr;
				arr.add(item);
			}
			c.close();
		}

		return arr;
	}

	/**
	 * Returns the unread messages with content_type=1 in session sid whose msg_id is strictly
	 * above mid, oldest first. Read state comes from the decoded body, so rows are filtered after
	 * reading, not in SQL.
	 */
	public ArrayList<IMMessage> getUnreadVoiceMessage(long sid, long mid) {
		ArrayList<IMMessage> ret = new ArrayList<IMMessage>();
		ContentResolver resolver = mContext.getContentResolver();
		Cursor c = resolver.query(mMessageUri, null,
				"content_type=1 AND session_id=" + sid + " AND msg_id>" + mid,
				null, "msg_id ASC");
		if (c != null) {
			while (c.moveToNext()) {
				IMMessage msg = new IMMessage();
				msg.mSessionId = c.getLong(c.getColumnIndex("session_id"));
				msg.mUsrId = c.getLong(c.getColumnIndex("usr_id"));
				msg.mMsgId = c.getLong(c.getColumnIndex("msg_id"));
				msg.setRequestId(c.getLong(c.getColumnIndex("request_id")));
				msg.mMsgTime = c.getLong(c.getColumnIndex("msg_time"));
				msg.mMsgStatus = c.getInt(c.getColumnIndex("msg_status"));
				msg.mContentType = c.getInt(c.getColumnIndex("content_type"));
				byte[] bytes = c.getBlob(c.getColumnIndex("msg_body"));
				msg.mMsgBody = MessageBody.readMessageBody(bytes);
				if (msg.mMsgBody.mIsRead) { // 已读的就不返回
					continue;
				}
				ret.add(msg);
			}
			c.close();
		}

		return ret;
	}

	public void insertUser(ArrayList<User> usrs) {
		if (usrs == null || usrs.isEmpty()) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();
		for (User usr : usrs) {
			// Users with a non-positive id are skipped silently.
			if (usr.mUsrId <= 0) {
				continue;
			}

			ContentValues cv = new ContentValues();
			cv.put("usr_id", usr.mUsrId);
			cv.put("usr_nick_name", usr.mNickName);
			cv.put("avatar", usr.mAvatar);
			try {
				// The nickname and avatar are refreshed on every row for this user in every
				// session, since the where clause ignores session_id.
				resolver.update(mUserUri, cv, "usr_id=" + usr.mUsrId, null);
			} catch (Exception e) {
			}

			String[] projection = null;
			String selection = "session_id=" + usr.mSessionId + " AND usr_id="
					+ usr.mUsrId;
			Cursor c = resolver.query(mUserUri, projection, selection, null,
					null);
			if (c != null) {
				if (c.moveToFirst()) {
					// 这里如果查询到，说明不用往表里插入用户信息，忽略这个步骤，直接查下一个user
					c.close();
					continue;
				}
				c.close();
			}
			// 如果查询不到，就插入用户信息到user表中
			cv.put("session_id", usr.mSessionId);
			try {
				resolver.insert(mUserUri, cv);
			} catch (Exception e) {
			}
		}

		// Listeners are notified once per batch, even when every user was skipped or already
		// present.
		Message m = mHandler.obtainMessage(MSG_USR_LIST_CHANGED);
		m.sendToTarget();

	}

	/**
	 * Null when either id is not positive or no row matches this exact session-and-user pair.
	 */
	public User getUsrInSession(long sid, long usrId) {
		if (sid <= 0 || usrId <= 0) {
			return null;
		}

		User ret = null;

		ContentResolver resolver = mContext.getContentResolver();

		String selection = "session_id=" + sid + " AND usr_id=" + usrId;
		Cursor c = resolver.query(mUserUri, null, selection, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				ret = new User();
				ret.mSessionId = c.getLong(c.getColumnIndex("session_id"));
				ret.mUsrId = c.getLong(c.getColumnIndex("usr_id"));
				ret.mNickName = c.getString(c.getColumnIndex("usr_nick_name"));
				ret.mAvatar = c.getString(c.getColumnIndex("avatar"));
			}
			c.close();
		}

		return ret;
	}

	/**
	 * Null for a non-positive sid or an unknown session. mSessionId is set from the argument, not
	 * read from the cursor.
	 */
	public Session getSessionInfo(long sid) {
		if (sid <= 0) {
			return null;
		}

		Session ret = null;
		ContentResolver resolver = mContext.getContentResolver();

		String selection = "session_id=" + sid;
		Cursor c = resolver.query(mSessionUri, null, selection, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				ret = new Session();
				ret.mOrderId = c.getString(c.getColumnIndex("oid"));
				ret.mSessionId = sid;
				ret.mSessionTitle = c.getString(c.getColumnIndex("session_title"));
				ret.mUpdateTime = c.getLong(c.getColumnIndex("session_update_time"));
				ret.mUnreadCnt = c.getInt(c.getColumnIndex("unread_cnt"));
			}

			c.close();
		}

		return ret;
	}

	public void updateSessionTitle(long sid, String title) {
		// An empty title is ignored, so a title cannot be cleared through this method.
		if (sid <= 0 || TextUtils.isEmpty(title)) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();
		ContentValues cv = new ContentValues();
		cv.put("session_title", title);
		try {
			resolver.update(mSessionUri, cv, "session_id=" + sid, null);
		} catch (Exception e) {
		}

	}

	/**
	 * 添加监听器的时候无需考虑循环引用，因为这里使用的是弱类型引用;
	 * <p>
	 * <b>但是</b>有一个问题，就是通过hashCode方法映射，算法并不1:1映射
	 * 
	 * @param listener
	 */
	public void addMessageListener(MessageListener listener) {
		if (listener != null) {
			mMsgListeners.put(listener.hashCode(),
					new SoftReference<IMHelper.MessageListener>(listener));
		}
	}

	/**
	 * 监听器实现该接口，将其传给 {@link IMHelper#addMessageListener(IMHelper.MessageListener)}
	 * 方法
	 */
	public interface MessageListener {
		public void onReceiveNewMessage(ArrayList<IMMessage> msgs);
	}

	/**
	 * 判读本地信息窗中是否有该msg
	 * 
	 * @param msg
	 * @return
	 */
	public boolean isMsgExists(IMMessage msg) {
		// Matches on session_id and msg_id only; request_id and sender are not considered.
		if (msg == null) {
			return false;
		}

		boolean ret = false;
		ContentResolver resolver = mContext.getContentResolver();
		String selection = "session_id=" + msg.mSessionId + " AND msg_id="
				+ msg.mMsgId;
		Cursor c = resolver.query(mMessageUri, null, selection, null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				ret = true;
			}
			c.close();
		}

		return ret;
	}

	/**
	 * Builds <canonical cache dir>/sendIMfile/<fileId>. It returns null when the canonical path
	 * cannot be resolved and does not create the folder or check that the file exists.
	 */
	public String getSendFilePath(String fileId) {
		String filePath = null;
		Context c = BaseApplication.getAppContext();
		String folder = null;
		try {
			folder = c.getCacheDir().getCanonicalPath() + File.separator
					+ "sendIMfile";
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(folder)) {
			filePath = folder + File.separator + fileId;
		}

		return filePath;
	}

	public void removeMessageListener(MessageListener listener) {
		// The listener is not null-checked here, unlike in addMessageListener, so passing null
		// throws a NullPointerException.
		mMsgListeners.remove(listener.hashCode());
	}

	/**
	 * Runs on the main thread from the Handler. Entries whose referent has been cleared are
	 * skipped but stay in the map until removed by hashCode.
	 */
	private void notifyMessageListener(ArrayList<IMMessage> arr) {
		if (mMsgListeners.size() > 0) {
			for (int i = 0; i < mMsgListeners.size(); i++) {
				SoftReference<MessageListener> ref = mMsgListeners.valueAt(i);
				if (ref != null) {
					MessageListener listener = ref.get();
					if (listener != null) {
						listener.onReceiveNewMessage(arr);
					}
				}
			}
		}
	}

	public void addUnreadCntListener(UnreadCntListener listener) {
		if (listener != null) {
			mUnreadCntListeners.put(listener.hashCode(),
					new SoftReference<IMHelper.UnreadCntListener>(listener));
		}

	}

	public void removeUnreadCntListener(UnreadCntListener listener) {
		mUnreadCntListeners.remove(listener.hashCode());
	}

	public interface UnreadCntListener {
		public void onUnreadCntChange();
	}

	private void notifyUnreadCntListener() {
		if (mUnreadCntListeners.size() > 0) {
			for (int i = 0; i < mUnreadCntListeners.size(); i++) {
				SoftReference<UnreadCntListener> ref = mUnreadCntListeners
						.valueAt(i);
				if (ref != null) {
					UnreadCntListener listener = ref.get();
					if (listener != null) {
						listener.onUnreadCntChange();
					}
				}
			}
		}
	}

	public void addUsrListChangeListener(UsrListChangeListener listener) {
		if (listener != null) {
			mUsrListChangeListeners
					.put(listener.hashCode(),
							new SoftReference<IMHelper.UsrListChangeListener>(
									listener));
		}
	}

	public void removeUsrListChangeListener(UsrListChangeListener listener) {
		mUsrListChangeListeners.remove(listener.hashCode());
	}

	public interface UsrListChangeListener {
		public void onUsrListChanged();
	}

	private void notifyUsrListChangeListener() {
		if (mUsrListChangeListeners.size() > 0) {
			for (int i = 0; i < mUsrListChangeListeners.size(); i++) {
				SoftReference<UsrListChangeListener> ref = mUsrListChangeListeners
						.valueAt(i);
				if (ref != null) {
					UsrListChangeListener listener = ref.get();
					if (listener != null) {
						listener.onUsrListChanged();
					}
				}
			}
		}
	}

	/**
	 * 清除指定session所有msg
	 * 
	 * @param sid
	 */
	private void clearSessionMsg(long sid) {
		if (sid <= 0) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();
		resolver.delete(mMessageUri, "session_id=" + sid, null);

	}

	/**
	 * 删除指定sid中request id是本地自上发出的消息
	 * 
	 * @param sid
	 * @param requestId
	 */
	private void deleteLocalSentMsg(long sid, long requestId) {
		long uid = Preferences.getInstance().getUsrId();
		// Does nothing without a logged-in user id, so without one no local sent copy is ever
		// removed before a server batch is inserted.
		if (sid <= 0 || requestId <= 0 || uid <= 0) {
			return;
		}

		ContentResolver resolver = mContext.getContentResolver();
		String whereClause = "session_id=" + sid + " AND request_id="
				+ requestId + " AND usr_id=" + uid;
		resolver.delete(mMessageUri, whereClause, null);

	}

	/**
	 * 查询指定sid中所有请求失败(包括进度中变为ng的)的消息
	 * 
	 * @param sid
	 * @return
	 */
	private ArrayList<IMMessage> getAllSentFailedMsg(long sid) {

		// The result is empty for a non-positive sid or when no user is logged in.
		ArrayList<IMMessage> ret = new ArrayList<IMMessage>();
		if (sid <= 0) {
			return ret;
		}

		ContentResolver resolver = mContext.getContentResolver();
		long uid = Preferences.getInstance().getUsrId();
		if (uid <= 0) {
			return ret;
		}

		String selection = "session_id=" + sid + " AND usr_id=" + uid
				+ " AND (msg_status=3 OR msg_status=1)";

		Cursor c = resolver.query(mMessageUri, null, selection, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				// Only ids, request_id and status are filled; the time, content type and body of
				// the returned messages stay unset.
				IMMessage msg = new IMMessage();
				msg.mSessionId = c.getLong(c.getColumnIndex("session_id"));
				msg.mUsrId = c.getLong(c.getColumnIndex("usr_id"));
				msg.mMsgId = c.getLong(c.getColumnIndex("msg_id"));
				msg.setRequestId(c.getLong(c.getColumnIndex("request_id")));
				msg.mMsgStatus = c.getInt(c.getColumnIndex("msg_status"));
				ret.add(msg);
			}
			c.close();
		}

		return ret;
	}

	/**
	 * 将所有状态为消息发送中的状态都置为失败
	 */
	private void changeAllProgressToNg() {
		ContentResolver resolver = mContext.getContentResolver();

		ContentValues cv = new ContentValues();
		// Every message still at status 1 is switched to 3, across all sessions and senders.
		cv.put("msg_status", 3);

		resolver.update(mMessageUri, cv, "msg_status=1", null);

	}

	/**
	 * 删除session表中过期的记录,以及该session所有msgid的记录
	 */
	private void deleteExpiredSession() {
		ContentResolver resolver = mContext.getContentResolver();

		// The cutoff is now minus seven days. Example: with now = 1,000,000,000 ms, t =
		// 395,200,000, and sessions updated before that are removed.
		long t = TimeUtils2.nowMillis() - SESSION_EXPIRED_TIME;
		Cursor c = resolver.query(mSessionUri, null, "session_update_time<" + t, null, null);
		if (c != null) {
			while (c.moveToNext()) {
				long sid = c.getLong(c.getColumnIndex("session_id"));
				
				//删除过期会话上，要去删除所有发出消息的文件缓存
				long uid = Preferences.getInstance().getUsrId();
				Cursor cursor = resolver.query(mMessageUri, null, "session_id=" + sid + " AND usr_id=" + uid
						+ " AND msg_status=3", null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						byte[] bytes = cursor.getBlob(cursor.getColumnIndex("msg_body"));
						MessageBody body = MessageBody.readMessageBody(bytes);
						if (body != null) {
							// If the cache path cannot be resolved, p is null and new File(null)
							// throws a NullPointerException.
							String p = getSendFilePath(body.mFileId);
							File f = new File(p);
							if (f.exists()) {
								f.delete();
							}
						}
					}
					cursor.close();
				}
				
				// Messages and users are deleted per session while the cursor is still open; the
				// session rows themselves go in one statement after the loop.
				resolver.delete(mMessageUri, "session_id=" + sid, null);
				resolver.delete(mUserUri, "session_id=" + sid, null);
			}
			c.close();
		}

		// Uses the same cutoff t as the query, so the session rows deleted here are the ones whose
		// messages and users were just removed.
		resolver.delete(mSessionUri, "session_update_time<" + t, null);

	}
}
