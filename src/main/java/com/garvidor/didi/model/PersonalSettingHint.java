/*
 * A response with description texts for the personal setting entries, plus current, next and total
 * score values and a star level.
 */
package com.garvidor.didi.model;

public class PersonalSettingHint extends BaseResponse
{
	public String mFastCarDesc;// 申请闪电行程
	public String mAbnormalDesc;// 司机接单异常的行程
	public String mBankCardDesc;// 银行卡
	public String mCerificationDesc;// 认证状态
	//积分信息
	public long mCurScore;
	public long mNextScore;
	public long mScore;
	public int mStarLevel;
}
