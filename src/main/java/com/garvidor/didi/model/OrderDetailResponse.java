/*
 * Carries the answer for an order's details: a payment breakdown, the order state, comment scores
 * and status, the state of the payment-reminder button, and contact info for the car user and
 * caller. It is Serializable with a fixed serialVersionUID.
 */
package com.garvidor.didi.model;

import java.io.Serializable;

public class OrderDetailResponse extends BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	public PayInfo mPayInfo;
	public int mOrderState;
	
	public String mDimi;
	public String mDimiStatus;
	
	public int mCommentScore; // 后台打的分数
	public int mCommentStatus; //评价状态 0:无评价1:已评价
	public int mMyComment;
	
	public String mJudgeText;// 评价提示文本
	public int mRemindPayStatus;//提醒乘客支付行程费用按钮状态， 0：不显示，1：显示可点击，2：显示不可点击
	/**
	 * Defaults to -1, so an unset accuracy can be told apart from 0.
	 */
	public int mPriceAccuracy = -1;
	public ContactInfo mCarUserContactInfo;
	public ContactInfo mCarCallerContactInfo;
	public ContactExtraInfo mContactExtraInfo;
	
	public OrderDetailResponse() {
		
	}

}
