/*
 * Persists trips and their orders in two content-provider tables, where a trip row points to its
 * order row through the "oid_1" column. saveTripOrder inserts or updates the trip row and inserts
 * the order only if no row with its id exists yet; later changes to an order go through the update
 * methods. Reads join the tables by hand: tripFromCursor runs one order query per trip row, and
 * tripForOrder runs the reverse lookup. loadTripOrders pushes in-progress trips to
 * TripOrderManager and runs after saveTrip, updateOrderStatus and updateOrderFare, so the manager
 * sees those changes. fetch_type 0 marks trips that the list queries return, and 1 marks fetched
 * trips that they skip.
 */
package com.garvidor.didi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderDatabase {

	private static OrderDatabase instance = null;
	/**
	 * Static, set only by the first getInstance call; every later call uses that Context and
	 * ignores its own argument.
	 */
	private static Context context;

	private static Uri orderUri = Uri
			.parse("content://com.diditaxi.driver/tbl_order");
	private static Uri tripOrderUri = Uri
			.parse("content://com.diditaxi.driver/tbl_trip_order");

	public static synchronized OrderDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new OrderDatabase();
			OrderDatabase.context = context;
		}
		return instance;
	}

	public void saveTripOrder(TripOrder tripOrder, int fetchType) {
		// Trips that report no order are not stored at all, so no trip row ever exists without an
		// order id supplied by the trip.
		if (tripOrder == null || tripOrder.hasNoOrder()) {
			return;
		}
		// An existing trip is rewritten with fetch_type 0 whatever fetchType was passed, so saving
		// a fetched trip a second time makes it appear in queryTripOrders; only a first insert
		// keeps fetchType 1.
		if (tripExists(tripOrder.mTripId)) {
			ContentValues values = new ContentValues();
			fillTripValues(values, tripOrder, 0);
			context.getContentResolver().update(tripOrderUri, values,
					"trip_id=?", new String[] { tripOrder.mTripId + "" });
		} else {
			ContentValues values = new ContentValues();
			fillTripValues(values, tripOrder, fetchType);
			context.getContentResolver().insert(tripOrderUri, values);
		}
		
		if(tripOrder.mOrder != null){
			Order order = tripOrder.mOrder;
			
			// An order already stored is left untouched here, so changed fields of a re-saved
			// order are not written.
			if (order != null && !orderExists(order)) {
				insertOrder(order);
			}
		}
	}

	public void saveTrip(TripOrder tripOrder) {
		saveTripOrder(tripOrder, 0);
		// Reloads after saving so TripOrderManager's in-progress list includes the trip just
		// stored.
		loadTripOrders();
	}
	
	/**
	 * Returns the first matching trip, or null for an empty id, no cursor, no row, or a trip whose
	 * order row is missing.
	 */
	public TripOrder getTripOrder(String tripId){
		if(!TextUtils.isEmpty(tripId)){
			Cursor cursor = context.getContentResolver().query(
					tripOrderUri,
					null,
					"trip_id=?",
					new String[] { tripId },
					null);
			if(cursor != null){
				TripOrder tripOrder = null;
				if(cursor.moveToFirst()){
					tripOrder = tripFromCursor(cursor);
				}
				cursor.close();
				return tripOrder;
			}
		}
		return null;
	}

	/**
	 * Lists only trips saved with fetch_type 0, newest first, and hands the in-progress ones to
	 * TripOrderManager. Returns null when the query yields no cursor.
	 */
	public ArrayList<TripOrder> loadTripOrders() {
		ArrayList<TripOrder> tripOrders = queryTripOrders();
		if (tripOrders != null) {
			List<TripOrder> actions = new ArrayList<TripOrder>();
			for (TripOrder tripOrder : tripOrders) {
				// mOrder is never null here, because queryTripOrders drops trips whose order row
				// is missing.
				if (tripOrder.mOrder.isInProgress()) {
					actions.add(tripOrder);
				}
			}
			// The manager receives the in-progress subset even when it is empty, which clears
			// trips that are no longer in progress.
			TripOrderManager.getInstance().updateTripOrders(actions);
		}
		return tripOrders;
	}

	/**
	 * The stored trips still ahead, for TripOrderManager.getAllOrders: of the trips loadTripOrders
	 * lists, those neither in progress (the manager holds them) nor ended (states 4, 9, 14 to 17).
	 */
	public ArrayList<TripOrder> getAllTripOrders() {
		// Unlike loadTripOrders, this does not notify TripOrderManager.
		ArrayList<TripOrder> tripOrders = queryTripOrders();
		if (tripOrders != null) {
			for (Iterator<TripOrder> it = tripOrders.iterator(); it.hasNext();) {
				Order order = it.next().mOrder;
				int state = order.mOrderState.getState();
				if (order.isInProgress() || state == 4 || state == 9 || state >= 14) {
					it.remove();
				}
			}
		}
		return tripOrders;
	}

	/**
	 * Trips whose order row is missing are dropped because tripFromCursor returns null for them.
	 */
	private ArrayList<TripOrder> queryTripOrders() {
		Cursor cursor = context.getContentResolver().query(tripOrderUri, null,
				"fetch_type=0", null, "time DESC");
		if (cursor != null) {
			ArrayList<TripOrder> tripOrders;
			tripOrders = new ArrayList<TripOrder>();
			while (cursor.moveToNext()) {
				TripOrder tripOrder = tripFromCursor(cursor);
				if (tripOrder != null) {
					tripOrders.add(tripOrder);
				}
			}
			cursor.close();
			return tripOrders;
		}
		return null;
	}

	/**
	 * Coordinates are stored as decimal strings and read back through
	 * DeviceInfoUtil.parseDoubleSafe in orderFromCursor. A null contact info leaves its blob
	 * column unset.
	 */
	private void insertOrder(Order order) {
		if (order != null) {
			ContentValues values = new ContentValues();
			values.put("oid", order.mOrderId);
			values.put("status", order.mOrderState.getState());
			values.put("type", order.mOrderType);
			values.put("time", order.mStartTime);
			values.put("get_off_time", order.mGetOffTime);
			values.put("from_addr", order.mFromName);
			values.put("to_addr", order.mToName);
			values.put("tip", order.mTip);
			values.put("bonus", order.mBonus);
			values.put("dimi", order.mDimi);
			values.put("input", order.mInput);
			values.put("comment_level", order.mCommentLevel);
			values.put("comment_sub_level", order.mCommentSubLevel);
			values.put("comment_txt", order.mCommentTxt);
			values.put("cancel_type", order.mCancelType);
			values.put("cancel_txt", order.mCancelTxt);
			values.put("from_lng", order.mFromLng + "");
			values.put("from_lat", order.mFromLat + "");
			values.put("to_lng", order.mToLng + "");
			values.put("to_lat", order.mToLat + "");
			values.put("complaint_type", order.mComplaintType);
			values.put("complaint_txt", order.mComplaintTxt);
			values.put("audio_url", order.mAudioUrl);
			values.put("fare", order.mFare);
			values.put("other_fare", order.mOtherFare);
			values.put("total_fee", order.mTotalFare);
			values.put("base_total_fee", order.mBaseTotalFare);
			values.put("reward", order.mReward);
			values.put("assign", order.mAssignType);
			if(order.mCarUserContactInfo != null){
				values.put("car_user_info", order.mCarUserContactInfo.toBytes());
			}
			if(order.mCarCallerContactInfo != null){
				values.put("car_caller_info", order.mCarCallerContactInfo.toBytes());
			}
			values.put("is_fastcar", order.mIsFastCar);
			values.put("push_order_letpay", order.mPushOrderLetPay);
			context.getContentResolver().insert(orderUri, values);
		}
	}

	/**
	 * Saves each trip as listed (fetch_type 0). It does not call loadTripOrders, so
	 * TripOrderManager is not refreshed by this method.
	 */
	public void saveTripOrders(ArrayList<TripOrder> tripOrders) {
		if (tripOrders != null && !tripOrders.isEmpty()) {
			for(TripOrder tripOrder: tripOrders){
				saveTripOrder(tripOrder, 0);
			}
		}
	}

	/**
	 * Saves each trip with fetch_type 1, which hides newly inserted trips from queryTripOrders.
	 * Trips that already exist still get fetch_type 0 through saveTripOrder's update path.
	 */
	public void saveFetchedTripOrders(List<TripOrder> tripOrders) {
		if (tripOrders != null && !tripOrders.isEmpty()) {
			for(TripOrder tripOrder: tripOrders){
				saveTripOrder(tripOrder, 1);
			}
		}
	}
	
	/**
	 * Reads only the first row with this id; returns null for an empty id, no cursor or no row.
	 */
	public Order getOrder(String orderId){
		if(!TextUtils.isEmpty(orderId)){
			Cursor cursor = context.getContentResolver().query(
					orderUri,
					null,
					"oid=?",
					new String[] { orderId },
					null);
			if(cursor != null){
				Order order = null;
				if(cursor.moveToFirst()){
					order = orderFromCursor(cursor);
				}
				cursor.close();
				return order;
			}
		}
		return null;
	}

	/**
	 * Trips are deleted before orders, and both tables are emptied completely.
	 */
	public void clearAll() {
		context.getContentResolver().delete(tripOrderUri, null, null);
		context.getContentResolver().delete(orderUri, null, null);
	}

	/**
	 * 投诉
	 */
	public void updateComplaint(String oid, int type, String txt) {
		// Writes the complaint to every row with this oid and does not refresh TripOrderManager.
		if (!StringUtil.isEmpty(oid)) {
			ContentValues values = new ContentValues();
			values.put("complaint_type", type);
			values.put("complaint_txt", txt);
			context.getContentResolver().update(orderUri, values, "oid=?",
					new String[] { oid });
		}
	}

	/**
	 * 更新订单状态
	 */
	public void updateOrderStatus(String tripId, String oid, int status) {
		// The reload that follows lets a state change move a trip into or out of
		// TripOrderManager's in-progress list.
		if (!TextUtils.isEmpty(oid)) {
			ContentValues values = new ContentValues();
			values.put("status", status);
			context.getContentResolver().update(orderUri, values, "oid=?",
					new String[] { oid });
			loadTripOrders();
		}
	}

	/**
	 * 更新订单费用和状态
	 */
	public void updateOrderFare(String oid, float pay, float lucky, int status) {
		// pay is stored as total_fee and lucky as reward, together with the new status, and the
		// trip list is then reloaded.
		if (!TextUtils.isEmpty(oid)) {
			ContentValues values = new ContentValues();
			values.put("total_fee", pay);
			values.put("reward", lucky);
			values.put("status", status);
			context.getContentResolver().update(orderUri, values, "oid=?",
					new String[] { oid });
			loadTripOrders();
		}
	}

	/**
	 * Changes only the tip; no reload follows.
	 */
	public void updateOrderTip(String oid, float tip) {
		if (!TextUtils.isEmpty(oid)) {
			ContentValues values = new ContentValues();
			values.put("tip", tip);
			context.getContentResolver().update(orderUri, values, "oid=?",
					new String[] { oid });
		}
	}

	public void updateOrderFinish(String tripId, int status, String oid, long offtime, 
			float basetotalfee, float total_fee) {
		// Writes the get-off time and both fees only; the status passed in is not stored, and no
		// reload follows.
		if (!TextUtils.isEmpty(oid)) {
			ContentValues values = new ContentValues();
			values.put("get_off_time", offtime);
			values.put("base_total_fee", basetotalfee);
			values.put("total_fee", total_fee);
			context.getContentResolver().update(orderUri, values, "oid=?",
					new String[] { oid });
		}
	}

	/**
	 * 修改联系人信息
	 */
	public void updateContactInfo(String oid, ContactInfo userInfo, 
			ContactInfo callerInfo) {
		// A null argument leaves the stored blob for that contact unchanged.
		if (!TextUtils.isEmpty(oid)) {
			ContentValues values = new ContentValues();
			if(userInfo != null){
				values.put("car_user_info", userInfo.toBytes());
			}
			if(callerInfo != null){
				values.put("car_caller_info", callerInfo.toBytes());
			}
			context.getContentResolver().update(orderUri, values, "oid=?",
					new String[] { oid });
		}
	}

	/**
	 * Orders in states 1, 2, 3 or 12, newest first, each mapped to its trip by tripForOrder;
	 * orders with no trip row are skipped. Trip fetch_type is not checked here.
	 */
	public List<TripOrder> getActiveTripOrders() {
		List<TripOrder> tripOrders = new ArrayList<TripOrder>();
		Cursor cursor = context.getContentResolver().query(orderUri, null,
				"status in (1, 2, 3, 12)", null, "time DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Order order = orderFromCursor(cursor);
				TripOrder tripOrder = tripForOrder(order);
				if (tripOrder != null)
					tripOrders.add(tripOrder);
			}
			cursor.close();
		}
		return tripOrders;
	}

	public List<TripOrder> getUpcomingTripOrders() {
		List<TripOrder> tripOrders = new ArrayList<TripOrder>();
		// The start time is compared in seconds: with now=1000 the window is 1000 < time <= 4600,
		// meaning booked orders starting within the next hour.
		long now = DateTimeFormatUtils.getServerTimeSeconds();
		Cursor cursor = context.getContentResolver().query(
				orderUri,
				null,
				"status=1 and type=1 and time<="
						+ (3600L + now)
						+ " and " + "time>"
						+ now, null,
				"time DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Order order = orderFromCursor(cursor);
				TripOrder tripOrder = tripForOrder(order);
				if (tripOrder != null) {
					tripOrders.add(tripOrder);
				}
			}
			cursor.close();
		}
		return tripOrders;
	}

	/**
	 * Returns false when there is no cursor, which makes saveTripOrder try an insert.
	 */
	private boolean orderExists(Order order) {
		Cursor cursor = context.getContentResolver().query(orderUri, null,
				"oid=?", new String[] { order.mOrderId }, null);
		if (cursor != null) {
			boolean result = cursor.getCount() > 0;
			cursor.close();
			return result;
		}
		return false;
	}

	/**
	 * Returns false when there is no cursor, so saveTripOrder takes the insert path.
	 */
	private boolean tripExists(String tripId) {
		Cursor cursor = context.getContentResolver().query(tripOrderUri, null,
				"trip_id=?", new String[] { tripId }, null);
		if (cursor != null) {
			boolean result = cursor.getCount() > 0;
			cursor.close();
			return result;
		}
		return false;
	}

	private void fillTripValues(ContentValues values, TripOrder tripOrder,
			int fetchType) {
		values.put("trip_id", tripOrder.mTripId);
		values.put("type", tripOrder.mTripType);
		values.put("text", tripOrder.mText);
		values.put("time", tripOrder.mStartTime);
		values.put("fetch_type", fetchType);
		// Without an order, oid_1 is not put, so an update keeps the stored link and an insert
		// leaves it unset.
		if(tripOrder.mOrder != null){
			values.put("oid_1", tripOrder.mOrder.mOrderId);
		}
	}

	/**
	 * Reads the trip at the cursor's current row; the caller positions the cursor. Returns null
	 * when the linked order row is missing, which is why list queries drop such trips.
	 */
	private TripOrder tripFromCursor(Cursor cursor) {
		TripOrder tripOrder = new TripOrder();
		tripOrder.mTripId = cursor
				.getString(cursor.getColumnIndex("trip_id"));
		tripOrder.mTripType = cursor.getInt(cursor.getColumnIndex("type"));
		tripOrder.mText = cursor.getString(cursor.getColumnIndex("text"));
		tripOrder.mStartTime = cursor.getLong(cursor.getColumnIndex("time"));
		
		String orderId = cursor.getString(cursor.getColumnIndex("oid_1"));
		Cursor oCursor = context.getContentResolver().query(orderUri, null,
				"oid=?", new String[] { orderId }, null);
		Order order = null;
		if(oCursor != null){
			if(oCursor.moveToFirst()){
				order = orderFromCursor(oCursor);
			}
			oCursor.close();
		}
		if (order != null) {
			tripOrder.mOrder = order;

			// The trip's type, origin and destination names are copied from the order, not from
			// the trip row.
			tripOrder.mOrderType = order.mOrderType;
			tripOrder.mFromName = order.mFromName;
			tripOrder.mToName = order.mToName;
			return tripOrder;
		}
		return null;
	}

	/**
	 * Uses the first trip row whose oid_1 matches; returns null when no trip references the order
	 * or there is no cursor.
	 */
	public TripOrder tripForOrder(Order order) {
		if (order == null) {
			return null;
		}

		TripOrder tripOrder = null;
		String oid = order.mOrderId;
		Cursor cursor = context.getContentResolver().query(tripOrderUri, null,
				"oid_1=?", new String[] { oid }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				tripOrder = new TripOrder();

				tripOrder.mTripId = cursor.getString(cursor
						.getColumnIndex("trip_id"));
				tripOrder.mTripType = cursor.getInt(cursor
						.getColumnIndex("type"));
				tripOrder.mText = cursor.getString(cursor.getColumnIndex("text"));
				tripOrder.mStartTime = cursor.getLong(cursor
						.getColumnIndex("time"));

				tripOrder.mOrder = order;
				tripOrder.mOrderType = order.mOrderType;
				tripOrder.mFromName = order.mFromName;
				tripOrder.mToName = order.mToName;
			}
			cursor.close();
		}
		return tripOrder;
	}

	/**
	 * Maps the cursor's current row; the caller must have moved it onto a row. The state is built
	 * from "status" and then refined with the order type through setSubState.
	 */
	private Order orderFromCursor(Cursor cursor) {
		Order order = null;
		if(cursor != null){
			order = new Order();
			order.mOrderId = cursor.getString(cursor
					.getColumnIndex("oid"));
			int orderState = cursor.getInt(cursor.getColumnIndex("status"));
			order.mOrderState = new OrderState(orderState);
			order.mOrderType = cursor.getInt(cursor
					.getColumnIndex("type"));
			order.mOrderState.setSubState(order.mOrderType);
			order.mStartTime = cursor.getLong(cursor
					.getColumnIndex("time"));
			order.mGetOffTime = cursor.getLong(cursor
					.getColumnIndex("get_off_time"));
			order.mFromName = cursor.getString(cursor
					.getColumnIndex("from_addr"));
			order.mToName = cursor.getString(cursor
					.getColumnIndex("to_addr"));
			order.mTip = cursor.getInt(cursor.getColumnIndex("tip"));
			order.mBonus = cursor.getInt(cursor.getColumnIndex("bonus"));
			order.mDimi = cursor.getInt(cursor.getColumnIndex("dimi"));
			order.mInput = cursor.getInt(cursor.getColumnIndex("input"));
			order.mCommentLevel = cursor.getInt(cursor
					.getColumnIndex("comment_level"));
			order.mCommentSubLevel = cursor.getString(cursor
					.getColumnIndex("comment_sub_level"));
			order.mCommentTxt = cursor.getString(cursor
					.getColumnIndex("comment_txt"));
			order.mCancelType = cursor.getInt(cursor
					.getColumnIndex("cancel_type"));
			order.mCancelTxt = cursor.getString(cursor
					.getColumnIndex("cancel_txt"));

			String fromLngStr = cursor.getString(cursor.getColumnIndex("from_lng"));
			String fromLatStr = cursor.getString(cursor.getColumnIndex("from_lat"));
			order.mFromLng = DeviceInfoUtil.parseDoubleSafe(fromLngStr);
			order.mFromLat = DeviceInfoUtil.parseDoubleSafe(fromLatStr);
			
			String toLngStr = cursor.getString(cursor.getColumnIndex("to_lng"));
			String toLatStr = cursor.getString(cursor.getColumnIndex("to_lat"));
			order.mToLng = DeviceInfoUtil.parseDoubleSafe(toLngStr);
			order.mToLat = DeviceInfoUtil.parseDoubleSafe(toLatStr);

			order.mComplaintTxt = cursor.getString(cursor
					.getColumnIndex("complaint_txt"));
			order.mComplaintType = cursor.getInt(cursor
					.getColumnIndex("complaint_type"));
			order.mAudioUrl = cursor.getString(cursor
					.getColumnIndex("audio_url"));
			order.mFare = cursor.getFloat(cursor.getColumnIndex("fare"));
			order.mOtherFare = cursor.getFloat(cursor.getColumnIndex("other_fare"));
			order.mTotalFare = cursor.getFloat(cursor.getColumnIndex("total_fee"));
			order.mBaseTotalFare = cursor.getFloat(cursor.getColumnIndex("base_total_fee"));
			order.mReward = cursor.getFloat(cursor.getColumnIndex("reward"));
			order.mAssignType = cursor.getInt(cursor.getColumnIndex("assign"));

			// The blobs go to ContactInfo.fromBytes as getBlob returns them, including for rows
			// inserted without contact info.
			byte[] carUserInfoBytes = cursor.getBlob(cursor.getColumnIndex("car_user_info"));
			ContactInfo carUserInfo = ContactInfo.fromBytes(carUserInfoBytes);
			order.mCarUserContactInfo = carUserInfo;
			
			byte[] carCallerInfoBytes = cursor.getBlob(cursor.getColumnIndex("car_caller_info"));
			ContactInfo carCallerInfo = ContactInfo.fromBytes(carCallerInfoBytes);
			order.mCarCallerContactInfo = carCallerInfo;
			order.mIsFastCar = cursor.getInt(cursor.getColumnIndex("is_fastcar"));
			order.mPushOrderLetPay = cursor.getInt(cursor.getColumnIndex("push_order_letpay"));		
		}
		return order;
	}

}
