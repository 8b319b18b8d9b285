/*
 * A grabbed trip with display fields, grab timing defaults and an optional Order. Its order state
 * comes from mOrder when there is one; otherwise it is a private field that starts as a default
 * OrderState. Sorting compares those states through OrderComparator and falls back to the start
 * time when they are equal.
 */
package com.garvidor.didi.model;

import android.text.TextUtils;

import com.garvidor.didi.util.OrderComparator;

import okio.ByteString;

/**
 * 司机已经抢单的订单，可能是进行中的单，也可能是抢单成功等待的订单.
 *
 */
public class TripOrder extends BaseModel implements Comparable {
    public String mTripId;
    public int mTripType = 0;
    public int mOrderType;
    public int mForcePlay;
    public String mFromName;
    public String mToName;
    public long mStartTime;

    //UI 显示的参数
    public String mDescription;
    public String mTitle;
    public String mText;
    public String mPublishId;
    public CreditExtraInfo mCreditExtraInfo;
    public volatile boolean mIsPickingPsng = false;
    public volatile boolean mHasCalledPsng = false;
    private OrderState mOrderState = new OrderState();
    public String mTipKey; // 语音文案匹配的key

    public int mStriveTime = 1;

    public int mWaitRob = 10;

    public int mOspreyPK = 6; // 拼单PK惩罚字段默认值
    public int mStriveTime4Look = 1;

    public int mWaitRob4Look = 10;
    public float mTip = -1;

    public int mConsult = 15;


    // 抢单成功订单信息
    public Order mOrder = null;
    public int mFetchCreditExtraInfoStatus = 0;

    public ByteString mSendInfo;

    @Override
    public int compareTo(Object o) {
        // Any argument that is not a TripOrder throws ClassCastException here.
        TripOrder cmp = (TripOrder) o;
        return compareTripOrder(cmp);
    }

    public boolean hasNoOrder() {
        return mOrder == null;
    }

    public OrderState getOrderState() {
        if (mOrder != null) {
            // Copies the Order's state object into mOrderState, so if mOrder is later cleared, the
            // last state seen is still returned.
            mOrderState = mOrder.mOrderState;
        }
        return mOrderState;
    }

    public void updateOrderState(String oid, int orderState) {
        // An empty oid makes the call a no-op without touching mOrder. A non-empty oid needs
        // mOrder to be non-null, or reading mOrderId throws NullPointerException.
        if (!TextUtils.isEmpty(oid)
                && !TextUtils.isEmpty(mOrder.mOrderId)) {
            if (mOrder.mOrderId.equals(oid)) {
                mOrder.mOrderState.setState(orderState);
            }
        }
    }

    public int compareTripOrder(TripOrder cmp) {
        if (this == cmp)
            return 0;
        int delta = OrderComparator.compareOrder(
                this.getOrderState(), cmp.getOrderState());
        if (delta == 0) {
            // When the states are equal, start times sort in descending order. Example: this start
            // 200 against 100 returns -1, so the later trip sorts first.
            if (this.mStartTime < cmp.mStartTime)
                return 1;
            else if (this.mStartTime == cmp.mStartTime)
                return 0;
            else
                return -1;
        } else
            return delta;
    }
}
