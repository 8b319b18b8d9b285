/*
 * Holds the answer to a grab attempt: a result code, display title and text, route info for this
 * driver and a competing one, a failure reason, a notify flag, passenger infos and ids. Most
 * members are plain accessors. The two route setters filter their input and store a RouteInfo only
 * when its isValid returns true. The tip show type, phone, push relation and session id have
 * setters but no getters in this class.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.protobuf.DriverMessageTipShowType;

import java.util.ArrayList;
import java.util.List;

public class StriveOrderResult extends BaseResponse
{

    public enum StriveOrderResultCode
    {
        SUCCESS,
        WAIT,
        STRIVED_ORDER,
        ORDER_CANCEL,
        LATE_MISS,//点击抢单时间大于失败时间
        OTHER;
    }

    public long exGopickTime;
    public String pkDesc;
    public String publishId;
    //私有属性
    private StriveOrderResultCode striveOrderResultCode;
    private String title;
    private String text;
    private RouteInfo myTendererInfo;
    private RouteInfo compareTendererInfo;
    /**
     * Changes only through setStriveResult and is false until then.
     */
    private boolean mIsStriveResult = false;
    private String reason; //抢单失败原因
    /**
     * shouldNotify returns false until setShouldNotify(true) is called.
     */
    private boolean shouldNotify;
    /**
     * Public and starts empty, so passenger entries can be added directly without a null check.
     */
    public List<TripInfo> passengerInfos = new ArrayList<TripInfo>();

    private String orderID;

    private DriverMessageTipShowType driverMessageTipShowType;

    public String tripId;

    public StriveOrderResultCode getResultCode()
    {
        return striveOrderResultCode;
    }

    public void setResultCode(StriveOrderResultCode resultCode)
    {
        this.striveOrderResultCode = resultCode;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setTipShowType(DriverMessageTipShowType driverMessageTipShowType)
    {
        this.driverMessageTipShowType = driverMessageTipShowType;
    }

    public RouteInfo getMyTendererInfo()
    {
        return myTendererInfo;
    }

    public void setMyTendererInfo(RouteInfo myTendererInfo)
    {
        // An invalid RouteInfo is dropped and the previous value, null at first, is kept. A null
        // argument throws NullPointerException from isValid.
        if (myTendererInfo.isValid())
        {
            this.myTendererInfo = myTendererInfo;
        }
    }

    public RouteInfo getCompareTendererInfo()
    {
        return compareTendererInfo;
    }

    public void setCompareTendererInfo(RouteInfo compareTendererInfo)
    {
        // Uses the same filter as setMyTendererInfo: a RouteInfo that fails isValid leaves the
        // stored value unchanged.
        if (compareTendererInfo.isValid())
        {
            this.compareTendererInfo = compareTendererInfo;
        }
    }

    public void setStriveResult(boolean isStriveResult)
    {
        mIsStriveResult = isStriveResult;
    }

    public boolean isStriveResult()
    {
        return mIsStriveResult;
    }

    public String getOrderID()
    {
        return orderID;
    }

    public void setOrderID(String orderID)
    {
        this.orderID = orderID;
    }

    /** The passenger's phone and push relation the older strive answer carries. */
    private String phone;
    private int pushRelation;
    private long sessionId;

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setPushRelation(int pushRelation)
    {
        this.pushRelation = pushRelation;
    }

    public void setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
    }

	public boolean shouldNotify() {
		return shouldNotify;
	}

	public void setShouldNotify(boolean shouldNotify) {
		this.shouldNotify = shouldNotify;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
