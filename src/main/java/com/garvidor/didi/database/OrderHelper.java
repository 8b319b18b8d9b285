/*
 * Saves order records in the tbl_order content-provider table and reads them back as Order
 * objects. Each Order field is copied to its column on insert and copied back on read. Coordinates
 * are written as decimal strings and parsed with AppUtils.safeParseDouble. getOrders also joins in
 * each order's unread message count from IMHelper. The status-changing methods update rows matched
 * by oid and do nothing for an empty oid, and no write sends a change notification.
 */
package com.garvidor.didi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderItem;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Singleton; its context is taken only from the first getInstance call.
 */
public class OrderHelper {

    private static OrderHelper mInstance;
    /**
     * Later getInstance calls keep this first context and ignore their argument.
     */
    private static Context mContext;

    private static Uri mUri = Uri.parse("content://com.diditaxi.driver/tbl_order");

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized OrderHelper getInstance(Context c) {
        if (mInstance == null) {
            mInstance = new OrderHelper();
            mContext = c;
        }
        return mInstance;
    }

    /**
     * A null order is ignored. Each call inserts a new row and does not check for an existing row
     * with the same oid.
     */
    public void insertStrivedOrder(Order order) {
        if (order == null) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put("oid", order.mOrderId);
        cv.put("status", order.mStatus);
        cv.put("type", order.mOrderType);
        cv.put("time", order.mStartTime);
        cv.put("from_addr", order.mFromName);
        cv.put("to_addr", order.mToName);
        cv.put("playtxt", order.mPlayText);
        cv.put("phone", order.mPhone);
        cv.put("tip", order.mTip);
        cv.put("bonus", order.mBonus);
        cv.put("exp2", order.mExp2);
        // The disitance key must match the one used by getOrders and getOrder.
        cv.put("disitance", order.mDist);
        cv.put("input", order.mInput);
        cv.put("comment_level", order.mCommentLevel);
        cv.put("comment_sub_level", order.mCommentSubLevel);
        cv.put("comment_txt", order.mCommentTxt);
        cv.put("cancel_type", order.mCancelType);
        cv.put("cancel_txt", order.mCancelTxt);
        // Doubles are stored as strings by concatenation, so 116.4 becomes "116.4". The read
        // methods parse them back with AppUtils.safeParseDouble.
        cv.put("from_lng", "" + order.mFromLng);
        cv.put("from_lat", "" + order.mFromLat);
        cv.put("to_lng", "" + order.mToLng);
        cv.put("to_lat", "" + order.mToLat);
        cv.put("complaint_type", order.mComplaintType);
        cv.put("complaint_txt", order.mComplaintTxt);
        cv.put("audio_url", order.mAudioUrl);

        mContext.getContentResolver().insert(mUri, cv);
    }

    /**
     * A null or empty list does nothing. Elements are inserted one by one, so a null element is
     * skipped by insertStrivedOrder.
     */
    public void insertStrivedOrders(ArrayList<Order> orders) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        for (Order order : orders) {
            insertStrivedOrder(order);
        }
    }

    /**
     * Returns every stored order, latest start time first, each wrapped in an OrderItem with its
     * unread message count. The counts are fetched once, before the query, and looked up by oid.
     */
    public ArrayList<OrderItem> getOrders() {
        ArrayList<OrderItem> arr = new ArrayList<OrderItem>();

        HashMap<String, Integer> map = IMHelper.instance(mContext)
                .getAllUnreadMsgCnt();

        Cursor c = mContext.getContentResolver().query(mUri, null, null, null,
                "time DESC");
        if (c != null) {
            while (c.moveToNext()) {
                OrderItem i = new OrderItem();

                i.mOrder.mOrderId = c.getString(c.getColumnIndex("oid"));
                i.mOrder.mStatus = c.getInt(c.getColumnIndex("status"));
                i.mOrder.mOrderType = c.getInt(c.getColumnIndex("type"));
                i.mOrder.mStartTime = c.getLong(c.getColumnIndex("time"));
                i.mOrder.mFromName = c.getString(c.getColumnIndex("from_addr"));
                i.mOrder.mToName = c.getString(c.getColumnIndex("to_addr"));
                i.mOrder.mPlayText = c.getString(c.getColumnIndex("playtxt"));
                i.mOrder.mPhone = c.getString(c.getColumnIndex("phone"));
                i.mOrder.mTip = c.getInt(c.getColumnIndex("tip"));
                i.mOrder.mBonus = c.getInt(c.getColumnIndex("bonus"));
                i.mOrder.mExp2 = c.getString(c.getColumnIndex("exp2"));
                i.mOrder.mDist = c.getString(c.getColumnIndex("disitance"));
                i.mOrder.mInput = c.getInt(c.getColumnIndex("input"));
                i.mOrder.mCommentLevel = c.getInt(c.getColumnIndex("comment_level"));
                i.mOrder.mCommentSubLevel = c.getString(c.getColumnIndex("comment_sub_level"));
                i.mOrder.mCommentTxt = c.getString(c.getColumnIndex("comment_txt"));
                i.mOrder.mCancelType = c.getInt(c.getColumnIndex("cancel_type"));
                i.mOrder.mCancelTxt = c.getString(c.getColumnIndex("cancel_txt"));
                String longitudeString = c.getString(c
                        .getColumnIndex("from_lng"));
                String latitudeString = c.getString(c.getColumnIndex("from_lat"));
                i.mOrder.mFromLng = AppUtils.safeParseDouble(longitudeString);
                i.mOrder.mFromLat = AppUtils.safeParseDouble(latitudeString);
                longitudeString = c.getString(c.getColumnIndex("to_lng"));
                latitudeString = c.getString(c.getColumnIndex("to_lat"));
                i.mOrder.mToLng = AppUtils.safeParseDouble(longitudeString);
                i.mOrder.mToLat = AppUtils.safeParseDouble(latitudeString);
                i.mOrder.mComplaintType = c.getInt(c.getColumnIndex("complaint_type"));
                i.mOrder.mComplaintTxt = c.getString(c.getColumnIndex("complaint_txt"));
                i.mOrder.mAudioUrl = c.getString(c.getColumnIndex("audio_url"));

                // An order with no entry in the map gets 0. With the map {"a":3}, oid a gets 3 and
                // any other oid gets 0.
                Integer n = map.get(i.mOrder.mOrderId);
                if (n == null) {
                    i.mUnreadCnt = 0;
                } else {
                    i.mUnreadCnt = n.intValue();
                }

                arr.add(i);
            }
            c.close();
        }
        return arr;
    }

    /**
     * Returns the first row matching oid, or null when oid is empty or no row matches. It reads
     * the same columns as getOrders but has no unread count to set.
     */
    public Order getOrder(String oid) {
        Order order = null;
        if (!TextUtils.isEmpty(oid)) {
            // oid is passed as a bound selection argument rather than joined into the selection
            // string.
            Cursor c = mContext.getContentResolver().query(mUri, null,
                    "oid=?", new String[] {
                        oid
                    }, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    order = new Order();

                    order.mOrderId = c.getString(c.getColumnIndex("oid"));
                    order.mStatus = c.getInt(c.getColumnIndex("status"));
                    order.mOrderType = c.getInt(c.getColumnIndex("type"));
                    order.mStartTime = c.getLong(c.getColumnIndex("time"));
                    order.mFromName = c.getString(c.getColumnIndex("from_addr"));
                    order.mToName = c.getString(c.getColumnIndex("to_addr"));
                    order.mPlayText = c.getString(c.getColumnIndex("playtxt"));
                    order.mPhone = c.getString(c.getColumnIndex("phone"));
                    order.mTip = c.getInt(c.getColumnIndex("tip"));
                    order.mBonus = c.getInt(c.getColumnIndex("bonus"));
                    order.mExp2 = c.getString(c.getColumnIndex("exp2"));
                    order.mDist = c.getString(c.getColumnIndex("disitance"));
                    order.mInput = c.getInt(c.getColumnIndex("input"));
                    order.mCommentLevel = c.getInt(c.getColumnIndex("comment_level"));
                    order.mCommentSubLevel = c.getString(c.getColumnIndex("comment_sub_level"));
                    order.mCommentTxt = c.getString(c.getColumnIndex("comment_txt"));
                    order.mCancelType = c.getInt(c.getColumnIndex("cancel_type"));
                    order.mCancelTxt = c.getString(c.getColumnIndex("cancel_txt"));
                    String longitudeString = c.getString(c
                            .getColumnIndex("from_lng"));
                    String latitudeString = c
                            .getString(c.getColumnIndex("from_lat"));
                    order.mFromLng = AppUtils.safeParseDouble(longitudeString);
                    order.mFromLat = AppUtils.safeParseDouble(latitudeString);

                    longitudeString = c.getString(c
                            .getColumnIndex("to_lng"));
                    latitudeString = c
                            .getString(c.getColumnIndex("to_lat"));
                    order.mToLng = AppUtils.safeParseDouble(longitudeString);
                    order.mToLat = AppUtils.safeParseDouble(latitudeString);

                    order.mComplaintTxt = c.getString(c.getColumnIndex("complaint_txt"));
                    order.mComplaintType = c.getInt(c.getColumnIndex("complaint_type"));
                    order.mAudioUrl = c.getString(c.getColumnIndex("audio_url"));
                }
                c.close();
            }
        }
        return order;
    }

    /**
     * A null selection matches and deletes every row.
     */
    public void clearOrderList() {
        mContext.getContentResolver().delete(mUri, null, null);
    }

    /**
     * Sets the complaint type and text on rows with this oid, and does nothing when
     * StringUtil.isEmpty reports oid as empty.
     */
    public void updateOrderComplaint(String oid, int type, String content){
        if (!StringUtil.isEmpty(oid)) {
            ContentValues value = new ContentValues();
            value.put("complaint_type", type);
            value.put("complaint_txt", content);
            mContext.getContentResolver().update(mUri, 
                    value, "oid=?", new String[]{oid});
        }
    }
    
    /**
     * Sets status 4 together with the cancel type and reason; the other columns are left
     * untouched.
     */
    public void cancelOrder(String oid, int cancelType, String reason) {
        if (!TextUtils.isEmpty(oid)) {
            ContentValues value = new ContentValues();
            value.put("status", 4);
            value.put("cancel_type", cancelType);
            value.put("cancel_txt", reason);
            mContext.getContentResolver().update(mUri, 
                    value, "oid=?", new String[]{oid});
        }
    }

    /**
     * Sets only status 2; cancel and complaint columns keep their current values.
     */
    public void finishOrder(String oid) {
        if (!TextUtils.isEmpty(oid)) {
            ContentValues value = new ContentValues();
            value.put("status", 2);
            mContext.getContentResolver().update(mUri, 
                    value, "oid=?", new String[]{oid});
        }
    }
}
