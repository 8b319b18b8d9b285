/*
 * Data for ending an order: title and content lines, countdown timings and texts for the nearby
 * and passenger pickup controls, contact info, fast car hints, a price and a pay notice.
 */
package com.garvidor.didi.model;

import android.content.Context;

import com.garvidor.didi.gui.R;

import java.util.ArrayList;
import java.util.List;

public class CreditExtraInfo extends BaseResponse {

    public String mTitle;
    public List<String> mContents;
    public long mFreeTime;
    public long mNearbyControlTimeStamp;
    public int mNearbyCountDown;
    public String mNearbyCountDownText;
    public String mNearbyCountDownFinishText;
    public long mGetPsngerControlTimeStamp;
    public int mGetPsngerCountDown;
    public String mGetPsngerCountDownText;
    public String mGetPsngerCountDownFinshText;
    public ContactExtraInfo mContactExtraInfo; // 用户的联系人信息
    public ContactInfo mCarUserContactInfo;
    public ContactInfo mCarCallerContactInfo;

    public String mPsgCreditInfo;
    public String mFastCarHintTitle;
    public List<String> mFastCarHintContents;
    public float mPrice;
    public String mLetPayNoticeContent;
    public int mLetPayNoticeHighlight;

    public String mExtraInfo;

    /**
     * Both lists start empty rather than null, so initDefaultContent and callers can add to them
     * at once.
     */
    public CreditExtraInfo() {
        mContents = new ArrayList<String>();
        mFastCarHintContents = new ArrayList<String>();
    }

    /**
     * Appends the default text to mContents instead of replacing it, so calling this twice adds
     * the line twice. The title is overwritten each time.
     */
    public void initDefaultContent(Context context) {
        String string = context.getString(R.string.dialog_end_order_text1);
        mContents.add(string);
        mTitle = context.getString(R.string.dialog_end_order_title);
    }
}
