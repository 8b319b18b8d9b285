/*
 * Holds one ride order as public fields and decides how orders sort and whether an order is in
 * progress. Sorting goes through compareTo, which casts its argument to Order and passes both
 * order states to OrderComparator. isInProgress combines mOrderType, the state in mOrderState and
 * mPushOrderLetPay, and for booked orders it also compares mStartTime with server time.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.OrderComparator;

import java.util.List;

import okio.ByteString;

public class Order extends BaseModel implements Comparable {
    // 订单类型
    public int mOrderType; //0为实时 1 预约
    // 订单状态 行程状态
    public OrderState mOrderState = new OrderState(1);
    // 行程id
    public String mOrderId;
    // 行程金额，去掉补贴金额
    public float mBaseTotalFare;
    public int mOrderMode; // 乘客选择的订单类型,0 any;1 charge;2 taxi;3 hireCar;4 driver;5 rapidCar
    public int mAssignType;// 1:抢单;2:调度
    public int mOnBoard; //车上的人数
    public long mExpectGopickTime;//订单期望接驾时间
    // 距离
    public String mDist; //公里
    public long mGetOffTime;    // 下车时间
    // 行驶距离
    public float mTripDistance = -1;
    // 总金额
    public float mTotalFare;
    public float mFare;
    /**
     * 订单列表展示使用.
     */
    public long mStartTime;
    public String mFromName; //进入行程显示:xxx路xx号
    public String mToName; // 进入行程ui的目的地显示:xxx路xxx号
    // 乘客数量
    public int mInput;
    public String mFromAddr; // 进入行程界面获取起点详细的地址
    public String mToAddr; //进入行程获取目标点详细地址
    public float mOtherFare;
    public float mReward;//高额奖励
    public float mTip;//小费(路费)
    public int mlastUpdate;
    public double mFromLat;
    public double mFromLng;
    public double mToLat;
    public double mToLng;
    public int mCommentLevel;
    public String mCommentSubLevel;
    public String mCommentTxt;
    public String mComplaintTxt;
    public String mStriveSucTxt;
    public int mCancelType;
    public String mCancelTxt;
    public int mComplaintType;
    public String mTipKey;
    public int mPullType;
    public int mReadOrderMode;

    public String mLat;
    public String mLng;
    public int mScore; // 预约单积分
    public int mDimi;
    public int mBonus;

    public int mPreferDistance;
    public long mPreferStartTime;
    public long mPreferToTime;
    public double mPreferLatitude;
    public double mPreferLongitude;
    public String mExtraInfo;

    public String mMsg;
    public boolean mHasFetchContactInfo;
    public ContactInfo mCarCallerContactInfo;
    public ContactInfo mCarUserContactInfo;
    public List<OrderFeeinfoItem> mOrderFeeList;
    public int mHistory_num_tag;//判断乘客是否新兴用户，1 为新用户，2为老用户(已经坐过车的用户)
    public int mPushRelation;
    public String mAudioUrl;
    /**
     * isInProgress counts state 12 as in progress only while this is 1.
     */
    public int mPushOrderLetPay = 1; //1 司机可收钱， 0 司机不能收钱
    public int mStatus; // 订单状态（旧版订单列表）
    public int mPayStatus;
    public String mPhone; // 乘客电话
    public String mExp2; // 附加说明，如奖励
    public String mPlayText; // 播报文本
    public int mIsFastCar; //是否支持抢单闪电行程； 0：不支持，1：支持
    public int mIsHideDestination; // 1为隐藏目的地，则不显示信息

    public int mGrabForbidTime = 6; // 在线时抢单下线时间 默认6
    public int mMaxGrabTime = 20; // 自动下线时间最大值 默认20
    public int mQuickGrabForbidTime = 6; // 立即抢单下线时间 默认6
    public int mQuickMaxGrabTime = 3; // 立即抢单自动下线时间最大值 默认3

    public long mFreeTime;

    public ByteString mSendInfo;

    public boolean mEnableCarpool = true;
    public String mPushToken;

    // 订单是否已经调过乘
    public volatile boolean mHasCalledPsng = false;
    // 是否正在由司机自己接乘
    public volatile boolean mIsPickingPsng = false;

    public boolean mIsStriveSucGotoGopick = true;// 默认抢单成功后跳转到去接乘客界面

    @Override
    public int compareTo(Object another) {
        // Any argument that is not an Order throws ClassCastException here, and a null argument
        // fails when compareOrderState reads its mOrderState.
        Order input = (Order) another;
        return compareOrderState(input);
    }

    public int compareOrderState(Order input) {
        // The same object compares equal without calling OrderComparator.
        if (this == input) {
            return 0;
        }
        return OrderComparator.compareOrder(
                mOrderState, input.mOrderState);
    }

    /**
     * For a real-time order (type 0), states 1, 2 and 3 count. For a booked order (type 1), states
     * 2 and 3 count, and state 1 counts only after mStartTime. State 12 counts for either type
     * when mPushOrderLetPay is 1. Example: type 1, state 1, mStartTime 1000 gives true at server
     * time 1001 and false at 1000.
     */
    public boolean isInProgress() {
        int state = mOrderState.getState();
        // States 16 and 17 return false before the order type is checked.
        if (state == 17
                || state == 16) {
            return false;
        }

        if (mOrderType == 0) {
            if (state == 1
                    || state == 2
                    || state == 3
                    || (mPushOrderLetPay == 1
                    && state == 12)) {
                return true;
            }
        } else if (mOrderType == 1) {
            if (state == 2
                    || state == 3
                    || (mPushOrderLetPay == 1
                    && state == 12)) {
                return true;
            }
            // 预约单的新单，到了出发时间也算进行中
            if (state == 1 && DateTimeFormatUtils.getServerTimeSeconds() > mStartTime) {
                return true;
            }
        }
        // Any other order type, and any state not matched above, ends here with false.
        return false;
    }
}
