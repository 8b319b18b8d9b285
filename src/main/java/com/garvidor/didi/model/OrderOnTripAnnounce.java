/*
 * Builds the display state for one trip card from a TripOrder, all at construction. It is an
 * in-memory view with no JSON form: toJson returns null and parseJson ignores its input. The
 * constructor copies names, ids and types and asks TripOrderManager whether the trip is current.
 * It then sets mStatus to the manager's status text for current trips and for states other than 1,
 * or to a start-time message for a new order that is not current.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.util.DateTimeFormatUtils;

import java.util.Calendar;

/**
 * 实际上这里的公告只是行程页面的缓存而已，并不是真正意义上的公告
 */
public class OrderOnTripAnnounce extends BaseAnnounce {

    /*行程界面订单公告实体类的属性*/
    public String mFrom;    //起点

    public String mTo;

    public String mStatus;

    // UI显示需要
    public int mOrderType;

    public String mTripId;

    public int mTripType;

    public boolean mIsCurrentOrder; // 是否是当前行程

    public boolean mIsFastCar; // 是否是闪电行程

    public OrderOnTripAnnounce(TripOrder tripOrder) {
        // No message id is passed, because this object is built from a trip and not from a pushed
        // message.
        super(null);
        mFrom = tripOrder.mFromName;
        mTo = tripOrder.mToName;
        mTripId = tripOrder.mTripId;
        mTripType = tripOrder.mTripType;
        mOrderType = tripOrder.mOrderType;
        // tripOrder.mOrder is read directly, so the trip must already carry an Order or this line
        // throws NullPointerException.
        mIsFastCar = tripOrder.mOrder.mIsFastCar == 1;
        mIsCurrentOrder = TripOrderManager.getInstance().containsTrip(mTripId);
        // 对于预约没接乘而言，还是显示主界面上的时间提醒
        if (mIsCurrentOrder && mOrderType == 1) {
            // A current booked order stays current only while Order.isInProgress is true, so a new
            // booked order before its start time is treated as not current.
            mIsCurrentOrder = tripOrder.mOrder.isInProgress();
        }

        if (mIsCurrentOrder) {
            mStatus = TripOrderManager.getInstance().getOrderStatusText(tripOrder);
        } else {
            OrderState orderState = tripOrder.mOrder.mOrderState;
            if (orderState.getState() == 1) {
                long timeNow = DateTimeFormatUtils.getServerTimeSeconds();

                // A time stored in ImConfig under the order id takes precedence. A value of 0
                // means none is stored, and the trip's own start time is used instead. Both are in
                // seconds.
                long startTime = ImConfig.getInstance().getTimeByKey(tripOrder.mOrder.mOrderId);
                if (0 == startTime) {
                    startTime = tripOrder.mStartTime;
                }

				/*当前时间大于发车时间*/
                if (timeNow >= startTime) {
                    // Once server time reaches the start time, a fixed late-status string is shown
                    // instead of a time.
                    mStatus = BaseApplication.getAppContext().getString(R.string.main_announce_order_status_later_string);
                } else {
                    Calendar startOrderTime = Calendar.getInstance();
                    // Today's day of year comes from a new Calendar, which uses the device clock,
                    // while the check above used server time.
                    int timeNowToday = startOrderTime.get(Calendar.DAY_OF_YEAR);

                    //预约发车时间
                    startOrderTime.setTimeInMillis(startTime * 1000);
					
					/*如果差值仅为一天，只显示时间*/
                    int space = startOrderTime.get(Calendar.DAY_OF_YEAR) - timeNowToday;
                    String timeString = null;
                    // space compares DAY_OF_YEAR values only. Example: a start on day 101 at
                    // 09:05, seen on day 100, gives space 1 and the tomorrow label followed by
                    // 09:05. From the last day of a year to the first day of the next, the
                    // difference is not 1, so the relative format below is used.
                    if (space == 1) {
                        timeString = BaseApplication.getAppContext().getString(R.string.tomorrow)
                                + String.format("%02d", startOrderTime.get(Calendar.HOUR_OF_DAY))
                                + ":"
                                + String.format("%02d", startOrderTime.get(Calendar.MINUTE));
                    } else {
                        // Any other day difference, including the same day, goes to
                        // DateTimeFormatUtils with the start time converted to milliseconds.
                        timeString = DateTimeFormatUtils.getRelativeDateTime(startTime * 1000);
                    }
                    // The chosen time string fills the format argument of the status string
                    // resource.
                    mStatus = BaseApplication.getAppContext().getString(R.string.main_announce_order_status_string, timeString);
                }
            } else {
                // States other than 1 use the manager's status text even when the trip is not
                // current.
                mStatus = TripOrderManager.getInstance().getOrderStatusText(tripOrder);
            }
        }
    }

    @Override
    public String toJson() {
        return null;
    }

    @Override
    public void parseJson(String content) {

    }
}
