/*
 * Shows the screen for one finished trip order and picks which status icons, fare, buttons, reward
 * animation, dimi row and evaluation row appear, based on the order's numeric state and a
 * serialized order-detail response. onCreateView loads the order from OrderDatabase by the trip id
 * in the arguments and calls refreshView, which hides every optional view and then shows only
 * those that fit the current state. Click listeners open other screens with request codes 500
 * (LetPayActivity), 501 (RemindPayActivity) and 502 (OrderEvaluateActivity), and onActivityResult
 * patches tripOrder or orderDetail before calling refreshView again. A local broadcast receiver is
 * live from onActivityCreated until onDestroyView and changes the in-memory state to 15 when the
 * passenger pays, or to 9 when the order is cancelled. Cash collection goes through
 * ApiRequests.getCash, and on success it writes state 14 to both the database and memory.
 */
package com.garvidor.didi.gui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.LetPayActivity;
import com.garvidor.didi.gui.OrderEvaluateActivity;
import com.garvidor.didi.gui.PayDetailActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.RemindPayActivity;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.GetCashResponse;
import com.garvidor.didi.model.OrderDetailResponse;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.StarView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.util.ToastUtils;
import com.garvidor.didi.webview1.WebActivity1;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 结束计费，等待支付，支付完成订单详情界面
 */
public class TripFinishedFragment extends BackHandledFragment {

    /**
     * 支付状态标识
     */
    private ImageView payStatusIcon;

    /**
     * 表示订单状态
     */
    private ImageView orderIcon;
    /**
     * 订单支付信息TextView
     */
    private TextView payInfoText;

    /**
     * 支付信息Layout
     */
    private View payInfoLayout;

    /**
     * 支付信息辅助箭头
     */
    private ImageView payInfoEnterIcon;

    /**
     * 表示该订单状态相关的提示描述或者说明
     */
    private TextView descriptionText;

    /**
     * 催支付按钮
     */
    private TextView remindPayButton;

    /**
     * 代付按钮
     */
    private TextView letPayButton;

    /**
     * 现金认证按钮
     */
    private TextView cashPayButton;

    /**
     * 奖励金额
     */
    private TextView rewardText;

    /**
     * 滴米
     */
    private TextView dimiText;

    /**
     * 滴米辅助Text
     */
    private TextView dimiStatusText;

    /**
     * 滴米Layout
     */
    private RelativeLayout dimiLayout;

    /**
     * 评价Text
     */
    private TextView evaluateText;

    /**
     * 评价星级
     */
    private StarView evaluateStar;

    /**
     * 评价辅助Text
     */
    private TextView evaluateStatusText;

    /**
     * 评价Layout
     */
    private RelativeLayout evaluateLayout;

    /**
     * 奖励金额动画背景
     */
    private ImageView rewardAnimationView;

    /**
     * 奖励金额动画Layout
     * 为了是奖励动画不影响评价和支付信息等的布局大小，在外面包一层
     */
    private LinearLayout rewardAnimationLayout;

    /**
     * Trip Order
     */
    private TripOrder tripOrder;

    /**
     * 是否是从订单review界面进入
     */
    private boolean fromTrip;

    /**
     * 奖励金额动画
     */
    private AnimationDrawable rewardAnimation;

    /**
     * 订单详情数据
     */
    private OrderDetailResponse orderDetail;

    /**
     * Picks one of three outcomes from the order state and orderDetail.mRemindPayStatus, then logs
     * one analytics event carrying the order id and a "repay" value.
     */
    private View.OnClickListener remindPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map<String, Object> param = new HashMap<String, Object>(2);
            // States below 13 do not open the remind screen. They show a dialog that offers
            // pay-on-behalf, and its positive button is handled by letPayDialogListener further
            // down.
            if (tripOrder.mOrder.mOrderState.getState() < 13){
                String title = getString(R.string.remind_pay_let_pay_hint_title);
                String message = getString(R.string.remind_pay_let_pay_hint,ServerConfig.getInstance().getUrgeTimeLimit());
                String ensure = getString(R.string.launch_pay);
                String neutral = getString(R.string.cancel);
                // 引导司机代付
                TextDialogHelper.showWithNegative(getActivity(), title, message, ensure
                        , neutral, letPayDialogListener);
                param.put("repay", "demand");
            }else if(orderDetail.mRemindPayStatus == 1){
                String message = getString(R.string.remind_pay_invalid_hint,ServerConfig.getInstance().getUrgeTimeLimit());
                ToastUtils.getInstance().showShort(message);
                param.put("repay", "demand");
            }else{
                // Every other status opens RemindPayActivity for request 501, whose OK result is
                // handled in onActivityResult. The fare extra is added only when pay info exists.
                Intent intent = new Intent();
                intent.setClass(getActivity(), RemindPayActivity.class);
                intent.putExtra("extra_oid", tripOrder.mOrder.mOrderId);
                intent.putExtra("extra_is_fastcar", tripOrder.mOrder.mIsFastCar);
                if (orderDetail.mPayInfo != null){
                    intent.putExtra("total_fare", orderDetail.mPayInfo.mTotalFee);
                }
                startActivityForResult(intent, 501);
                // Only status 3 is logged as "demanded". Status 2 and any other value fall through
                // to "demand".
                if (orderDetail.mRemindPayStatus == 3){
                    param.put("repay", "demanded");
                }else{
                    param.put("repay", "demand");
                }
            }
            // Runs after every branch, so each tap logs exactly one event.
            param.put("orderid", tripOrder.mOrder.mOrderId);
            OmegaTracker.trackEvent("taxi_d_x_tripe_repay_ck", "\u50ac\u6b3e\u6309\u94ae\u7684\u70b9\u51fb", param);
        }
    };

    /**
     * 查看计费明细
     */
    private View.OnClickListener payDetailClickListener = new View.OnClickListener() {
        // Opens the fare breakdown with the trip id and the current pay info. No result is
        // expected back.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), PayDetailActivity.class);
            intent.putExtra("extra_trip_id", tripOrder.mTripId);
            intent.putExtra("extra_pay_info", orderDetail.mPayInfo);
            startActivity(intent);
        }
    };

    /**
     * 现金收取
     */
    private View.OnClickListener cashPayClickListener = new View.OnClickListener() {
        // Time of the last tap that was accepted. It lives in this single listener instance, so it
        // survives refreshView re-binding the same listener.
        private long lastClickTime = 0;
        @Override
        public void onClick(View v) {
            // Taps within 1500 ms of the last accepted tap are dropped. Example: taps at 0, 1200
            // and 1600 ms give accept, ignore, accept, because 1600 − 0 ≥ 1500 and ignored taps do
            // not move the mark.
            if (System.currentTimeMillis() - lastClickTime < 1500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Uses a generic confirmation text when pay info is missing. Otherwise the total fee
            // is formatted into the message.
            String message = getString(R.string.let_pay_get_cash_confirm);
            if (orderDetail.mPayInfo != null){
                message = getString(R.string.order_detail_cash_pay_ensure,String.valueOf(orderDetail.mPayInfo.mTotalFee));
            }
            TextDialogHelper.showConfirm(getActivity(), message, new DialogCallback() {
                @Override
                public void onPositive() {
                    // 现金支付
                    ApiRequests.getCash(cashPayCallback, tripOrder.mTripId, tripOrder.mOrder.mOrderId);
                    // The loading dialog is dismissed by cashPayCallback in both onString and
                    // onResponse.
                    LoadingHelper.show(getActivity());
                }
            });
        }
    };

    /**
     * 代付
     */
    private View.OnClickListener letPayClickListener = new View.OnClickListener() {
        // Opens pay-on-behalf for request 500 without the driver_can_let_pay extra that
        // letPayDialogListener adds.
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), LetPayActivity.class);
            intent.putExtra("extra_trip_id", tripOrder.mTripId);
            intent.putExtra("extra_from_trip", fromTrip);
            startActivityForResult(intent, 500);
        }
    };

    /**
     * 现金支付收取
     */
    private ResultCallback cashPayCallback = new ResultCallback() {
        // Raw byte responses are ignored for this request.
        @Override
        public void onBytes(String tag, byte[] data) {

        }

        @Override
        public void onString(String tag, String data) {
            // The loading dialog is dismissed before the result is checked, so it also closes when
            // parsing yields null. In that case no message is shown.
            GetCashResponse response = ResponseParser.parseGetCash(data);
            LoadingHelper.dismissLoading(getActivity());
            // Success needs a parsed response with mErrCode 0. The database is updated before
            // memory so that a later getTripOrder reload also sees state 14, and refreshView then
            // shows the cash-collected icons.
            if (response != null && response.mErrCode == 0) {
                // 更新数据库
                OrderDatabase.getInstance(BaseApplication.getAppContext()).updateOrderStatus(tripOrder.mTripId, tripOrder.mOrder.mOrderId, 14);
                // 更新内存
                tripOrder.mOrder.mOrderState.setState(14);
                refreshView();
            } else if (response != null) {
                ToastUtils.getInstance().showShort(response.mErrMsg);
            }
        }

        @Override
        public void onResponse(String tag, BaseResponse response) {
            // Failure path: shows the server message carried in the base response.
            ToastUtils.getInstance().showShort(response.mErrMsg);
            LoadingHelper.dismissLoading(getActivity());
        }
    };

    /**
     * 显示滴米规则, 用web view
     */
    private View.OnClickListener dimiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String path = "http://static.ridehail.example/taxi-driver/pages/driver3.0/dimirule.html";
            UrlUtils.buildUrlWithCommonParams(path);
            // Opens WebActivity1 with an empty title and the rule page address held in path.
            Intent intent = new Intent(getActivity(),WebActivity1.class);
            intent.putExtra("web_activity_title", "");
            intent.putExtra("web_activity_url", path);
            startActivity(intent);
        }
    };

    /**
     * 评价
     */
    private View.OnClickListener evaluateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens evaluation for request 502. onActivityResult then reads extra_evaluate_score
            // from the result.
            Intent intent = new Intent(getActivity(), OrderEvaluateActivity.class);
            intent.putExtra("extra_oid", tripOrder.mOrder.mOrderId);
            intent.putExtra("extra_is_fastcar", tripOrder.mOrder.mIsFastCar);
            intent.putExtra("extra_from_trip", fromTrip);
            startActivityForResult(intent, 502);
        }
    };
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trip_finished, container, false);
        // The arguments carry the trip id, the from-trip flag and the order detail. If the order
        // detail is absent, refreshView leaves every optional view hidden.
        String tripId = getArguments().getString("extra_trip_id");
        fromTrip = getArguments().getBoolean("extra_from_trip");
        orderDetail = (OrderDetailResponse) getArguments().getSerializable("extra_order_detail_response");
        tripOrder = OrderDatabase.getInstance(BaseApplication.getAppContext()).getTripOrder(tripId);
        // 订单出错
        if (tripOrder == null) {
            getActivity().finish();
            return null;
        }
        payStatusIcon = (ImageView) rootView.findViewById(R.id.iv_order_detail_pay_status);
        orderIcon = (ImageView) rootView.findViewById(R.id.iv_order_detail_icon);
        payInfoText = (TextView) rootView.findViewById(R.id.tv_order_detail_pay_info);
        payInfoLayout = rootView.findViewById(R.id.llt_order_detail_payinfo);
        payInfoEnterIcon = (ImageView) rootView.findViewById(R.id.iv_order_detail_pay_info_enter);
        descriptionText = (TextView) rootView.findViewById(R.id.tv_order_detail_description);
        remindPayButton = (TextView) rootView.findViewById(R.id.btn_order_detail_remind_pay);
        letPayButton = (TextView) rootView.findViewById(R.id.btn_order_detail_let_pay);
        cashPayButton = (TextView) rootView.findViewById(R.id.btn_order_detail_cash_pay);
        rewardText = (TextView) rootView.findViewById(R.id.tv_order_detail_reward);
        dimiText = (TextView) rootView.findViewById(R.id.tv_order_detail_dimi);
        dimiStatusText = (TextView) rootView.findViewById(R.id.tv_order_detail_dimi_status);
        dimiLayout = (RelativeLayout) rootView.findViewById(R.id.llt_order_detail_dimi);
        evaluateText = (TextView) rootView.findViewById(R.id.tv_order_detail_evaluate);
        evaluateStatusText = (TextView) rootView.findViewById(R.id.tv_order_detail_evaluate_status);
        evaluateLayout = (RelativeLayout) rootView.findViewById(R.id.llt_order_detail_evaluate);
        evaluateStar = (StarView) rootView.findViewById(R.id.view_order_detail_evaluate_star);
        rewardAnimationLayout = (LinearLayout) rootView.findViewById(R.id.llt_order_detail_reward_animation);
        rewardAnimationView = (ImageView) rootView.findViewById(R.id.iv_order_detail_reward_animation);
       
        // Must run after every findViewById above, because refreshView touches each view without
        // null checks.
        refreshView();
        return rootView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// 支付成功等通知
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction("action_passenger_pay_success");
        intentFilter.addAction("action_show_order_pop");
        intentFilter.addAction("action_passenger_cancel_order");
    	manager.registerReceiver(orderReceiver, intentFilter);
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	// orderReceiver 完成使命
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
        // Unregisters the receiver once the view is gone, so broadcasts that arrive later no
        // longer call refreshView on views that have been torn down.
        manager.unregisterReceiver(orderReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, for example a back press in the child screen, leave the
        // screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 500) {
                // 代付界面返回, 从db读去更新后的数据
                tripOrder = OrderDatabase.getInstance(getActivity()).getTripOrder(tripOrder.mTripId);
                if (data != null){
                	PayInfo payInfo = (PayInfo) data.getSerializableExtra("extra_pay_info");
                	if (payInfo != null) orderDetail.mPayInfo = payInfo;
                }
                refreshView();
            }else if(requestCode == 501){
            	// 催支付界面回来之后需要 更新界面
            	orderDetail.mRemindPayStatus = 3;
            	// Status is forced to 3 so that updateRemindPay, run by refreshView in state 13,
            	// shows the already-urged text and background.
            	remindPayButton.setBackgroundResource(R.drawable.remind_pay_already_bkg);
            	refreshView();
            }else if (requestCode == 502){
            	// Marks the order as commented, so refreshView shows stars. The score defaults to
            	// 0 when the extra is missing.
            	orderDetail.mCommentStatus = 1;
            	orderDetail.mCommentScore = data.getIntExtra("extra_evaluate_score", 0);
            	refreshView();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化或更新数据后, 更新UI
     */
    private void refreshView() {
    	// Each refresh starts by hiding all optional views, so every state branch below only turns
    	// views on. rewardAnimationLayout is not in this list: only case 15 and
    	// hideRewardAnimationTask change it.
    	payStatusIcon.setVisibility(View.GONE);
    	orderIcon.setVisibility(View.GONE);
    	payInfoLayout.setVisibility(View.GONE);
    	descriptionText.setVisibility(View.GONE);
    	remindPayButton.setVisibility(View.GONE);
    	letPayButton.setVisibility(View.GONE);
    	cashPayButton.setVisibility(View.GONE);
    	rewardText.setVisibility(View.GONE);
    	dimiLayout.setVisibility(View.GONE);
    	evaluateLayout.setVisibility(View.GONE);
        evaluateStatusText.setVisibility(View.GONE);
        evaluateStar.setVisibility(View.GONE);

    	// With no order detail, all views stay hidden and no listeners are bound.
    	if (orderDetail != null){
    		switch (tripOrder.mOrder.mOrderState.getState()) {
			// State 12: no fare or status icon yet, only the pay-on-behalf and cash buttons.
			case 12:
				// 被动收费状态，有代付和收现金按钮
				letPayButton.setVisibility(View.VISIBLE);
				letPayButton.setOnClickListener(letPayClickListener);
				cashPayButton.setVisibility(View.VISIBLE);
				cashPayButton.setOnClickListener(cashPayClickListener);
				break;
				
			// State 13, waiting for online payment. The remind and cash options appear only when
			// mIsFastCar is 0.
			case 13:
				// 等待支付状态，有催支付和收现金按钮
				payStatusIcon.setVisibility(View.VISIBLE);
				payStatusIcon.setBackgroundResource(R.drawable.order_detail_pay_wait_status);
				if (orderDetail.mPayInfo != null){
					payInfoLayout.setVisibility(View.VISIBLE);
					payInfoText.setText(String.valueOf(orderDetail.mPayInfo.mTotalFee));
					payInfoText.setOnClickListener(payDetailClickListener);
					payInfoEnterIcon.setOnClickListener(payDetailClickListener);
				}
				if(tripOrder.mOrder.mIsFastCar == 0){
					updateRemindPay();
					cashPayButton.setVisibility(View.VISIBLE);
					cashPayButton.setOnClickListener(cashPayClickListener);
				}
				
				break;
			// State 14, cash collected. This is the state set by cashPayCallback after a
			// successful getCash.
			case 14:
				// 被动支付收现金，有支付状态显示，和icon显示
				payStatusIcon.setVisibility(View.VISIBLE);
				payStatusIcon.setBackgroundResource(R.drawable.order_detail_pay_cash_status);
				orderIcon.setVisibility(View.VISIBLE);
				orderIcon.setBackgroundResource(R.drawable.order_detail_pay_cash);
				break;
			// State 15, paid online. This is the state set by orderReceiver when the passenger
			// pays.
			case 15:
				// 支付成功，有状态显示，和icon显示
				payStatusIcon.setVisibility(View.VISIBLE);
				payStatusIcon.setBackgroundResource(R.drawable.order_detail_pay_online_status);
				if (orderDetail.mPayInfo != null){
					payInfoLayout.setVisibility(View.VISIBLE);
					payInfoText.setText(String.valueOf(orderDetail.mPayInfo.mTotalFee));
					payInfoText.setOnClickListener(payDetailClickListener);
					payInfoEnterIcon.setOnClickListener(payDetailClickListener);
				}
                // The reward text uses stripTrailingZeros, so for example 2.50 prints as 2.5. The
                // cup animation plays only when the reward is positive.
                if (tripOrder.mOrder.mReward > 0) {
                    String rewardPrefix = getString(R.string.order_detail_reward_hint_text,
                            new BigDecimal(tripOrder.mOrder.mReward).stripTrailingZeros().toString());
                    rewardText.setText(rewardPrefix);
                    rewardText.setVisibility(View.VISIBLE);
                    rewardAnimationLayout.setVisibility(View.VISIBLE);
                    rewardAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.reward_cup_frame);
                    rewardAnimationView.setBackgroundDrawable(rewardAnimation);
                    rewardAnimation.start();
                    // 动画播放两轮后自动停止
                    int count = rewardAnimation.getNumberOfFrames();
                    int duration = rewardAnimation.getDuration(0);
                    rewardAnimationView.postDelayed(hideRewardAnimationTask, count * duration * 2);
                } else {
                	rewardAnimationLayout.setVisibility(View.GONE);
                }
				break;
			// State 16, timed out. Cash collection remains possible only for orders with
			// mIsFastCar 0.
			case 16:
				// 订单超时，有图标显示
				orderIcon.setVisibility(View.VISIBLE);
				orderIcon.setBackgroundResource(R.drawable.order_detail_timeout);
	    		descriptionText.setVisibility(View.VISIBLE);
				descriptionText.setText(getString(R.string.waiting_payment_time_out));
	    		if(tripOrder.mOrder.mIsFastCar == 0){
	    			cashPayButton.setVisibility(View.VISIBLE);
	    			cashPayButton.setOnClickListener(cashPayClickListener);
	    		}
        		break;
			// State 17, also timed out, but with no cash button. The fare is shown only when the
			// total fee is above zero.
			case 17:{
				orderIcon.setVisibility(View.VISIBLE);
	            orderIcon.setBackgroundResource(R.drawable.order_detail_timeout);
	            // 大于0才显示计费明细
	            if (orderDetail.mPayInfo != null && orderDetail.mPayInfo.mTotalFee > 0){
	    			payInfoLayout.setVisibility(View.VISIBLE);
	    			payInfoText.setText(String.valueOf(orderDetail.mPayInfo.mTotalFee));
	    			payInfoText.setOnClickListener(payDetailClickListener);
	                payInfoEnterIcon.setOnClickListener(payDetailClickListener);
	            }
	    		descriptionText.setVisibility(View.VISIBLE);
				descriptionText.setText(getString(R.string.waiting_payment_time_out));
			}
				
				break;

			// Any other state, such as 9 set on cancellation, returns here, so the dimi and
			// evaluation rows also stay hidden.
			default:
				return;
			}
    		// 滴米
    		if (TextUtils.isEmpty(orderDetail.mDimi)){
    			dimiLayout.setVisibility(View.GONE);
    		}else{
    			dimiLayout.setVisibility(View.VISIBLE);
    			dimiText.setText(orderDetail.mDimi);
    			dimiStatusText.setText(orderDetail.mDimiStatus);
                dimiLayout.setOnClickListener(dimiClickListener);
    		} 
    		
    		// 评价
            if (ServerConfig.getInstance().isOpenComment()) {
            	evaluateLayout.setVisibility(View.VISIBLE);
            	if (orderDetail.mCommentStatus == 1){
            		// 已经评价
            		evaluateText.setText(getString(R.string.order_detail_evaluate_appreciate));
            		evaluateStar.setVisibility(View.VISIBLE);
            		evaluateStar.setLevel(orderDetail.mCommentScore);
            	}else{
            		// 没有评价
            		evaluateText.setText(getString(R.string.order_detail_evaluate_anonymous));
            		evaluateStatusText.setText(getString(R.string.order_detail_evaluate));
            		evaluateStatusText.setVisibility(View.VISIBLE);
            	}
            	evaluateLayout.setOnClickListener(evaluateClickListener);
            }else{
            	evaluateLayout.setVisibility(View.GONE);
            }
    }
    	
    }
    
    /**
     * 更新催支付
     */
    public void updateRemindPay(){
    	// Called only from the state 13 branch of refreshView. It decides the remind button from
    	// fromTrip and mRemindPayStatus.
    	String remindPayInterval = ServerConfig.getInstance().getUrgeTimeLimit();
    	// 返回review界面或者没有获取到催支付状态不显示催支付
    	if (fromTrip || orderDetail.mRemindPayStatus == -1){
    		// When opened from the trip review, or when status is -1, no button is shown. Instead
    		// a hint is shown that embeds the urge time limit twice.
    		String remindMsg2 = getString(R.string.remind_pay_hint2,remindPayInterval,remindPayInterval);
    		descriptionText.setVisibility(View.VISIBLE);
    		String remindMsg = remindMsg2 ;
    		descriptionText.setText(remindMsg);
    		remindPayButton.setVisibility(View.GONE);
    	}else{
        	// Statuses 2 (orange "remind"), 3 (gray "already reminded") and 1 (gray "remind") all
        	// keep remindPayClickListener, which branches on the same status. Any other value
        	// hides the button.
        	if (orderDetail.mRemindPayStatus == 2) {
                // 可以催支付
                remindPayButton.setVisibility(View.VISIBLE);
                remindPayButton.setText(getString(R.string.remind_pay));
                remindPayButton.setTextColor(getResources().getColor(R.color.c_orange_fc772a));
                remindPayButton.setBackgroundResource(R.drawable.btn_order_detail_bg_line_orange);
                remindPayButton.setOnClickListener(remindPayClickListener);
            }  else if(orderDetail.mRemindPayStatus == 3){
            	// 已经催支付
            	remindPayButton.setVisibility(View.VISIBLE);
            	remindPayButton.setText(getString(R.string.remind_pay_already));
            	remindPayButton.setTextColor(getResources().getColor(R.color.c_gray_999999));
            	remindPayButton.setBackgroundResource(R.drawable.btn_order_detail_bg_line_deep_gray);
            	remindPayButton.setOnClickListener(remindPayClickListener);
            } else if(orderDetail.mRemindPayStatus == 1){
            	// 已经催支付过了
            	remindPayButton.setVisibility(View.VISIBLE);
            	remindPayButton.setText(getString(R.string.remind_pay));
            	remindPayButton.setTextColor(getResources().getColor(R.color.c_gray_999999));
            	remindPayButton.setBackgroundResource(R.drawable.btn_order_detail_bg_line_deep_gray);
                remindPayButton.setOnClickListener(remindPayClickListener);
            } else {
            	remindPayButton.setVisibility(View.GONE);
            }	
    	}
    }
    
    /** 代付弹窗确认回调 */
    private DialogCallback letPayDialogListener = new DialogCallback() {

        // Confirm action from the remind dialog. It opens LetPayActivity with driver_can_let_pay
        // set and shares request code 500, so its result is handled like the pay-on-behalf
        // button's.
        @Override
        public void onPositive() {
            // 带付按钮功能
            Intent intent = new Intent();
            intent.setClass(getActivity(), LetPayActivity.class);
            intent.putExtra("extra_trip_id", tripOrder.mTripId);
            intent.putExtra("driver_can_let_pay", true);
            intent.putExtra("extra_from_trip", fromTrip);
            startActivityForResult(intent, 500);
        }
    };

    /**
     * 通知
     */
    private BroadcastReceiver orderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment is detached or its activity is finishing
            // are ignored, since getString and the views need a live activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            String action = intent.getAction();
            // The new-order action is registered but does nothing here.
            if (action.equals("action_show_order_pop")) {
                // 收到新的订单
            }else if(action.equals("action_passenger_pay_success")){
            	// 乘客支付完成, 更新订单详情页状态
            	String orderId = intent.getStringExtra("extra_oid");
            	String tripId = intent.getStringExtra("extra_trip_id");
            	// Acts only when both the trip id and the order id match this screen's order. A
            	// broadcast for another order is ignored.
            	if (!TextUtils.isEmpty(tripId) && tripId.equals(tripOrder.mTripId) && !TextUtils.isEmpty(orderId) 
            			&& orderId.equals(tripOrder.mOrder.mOrderId)){
            		// 更改内存中订单的状态
            	    tripOrder.mOrder.mOrderState.setState(15);
            	    
            	    // 乘客支付完成,手动更新拙计费明细状态
            	    PayInfo payInfo = (PayInfo) intent.getSerializableExtra("extra_pay_info");
            	    // The broadcast's pay info replaces orderDetail's, and its mRewardFee becomes
            	    // the order reward, so case 15 in refreshView can play the reward animation.
            	    if (payInfo != null && orderDetail != null){
            	    	orderDetail.mPayInfo = payInfo;
                        tripOrder.mOrder.mReward = orderDetail.mPayInfo.mRewardFee;
            	    }
            	    refreshView();
            	}
            }else if(action.equals("action_passenger_cancel_order")){
                String tripId = intent.getStringExtra("extra_trip_id");
                String orderId = intent.getStringExtra("extra_oid");
                if (!TextUtils.isEmpty(tripId) && tripId.equals(tripOrder.mTripId) && !TextUtils.isEmpty(orderId) 
                		&& orderId.equals(tripOrder.mOrder.mOrderId)){
                	// Sets state 9 for a matching order without calling refreshView. The screen
                	// keeps its current views until the next refresh, which then exits at the
                	// default case.
                	tripOrder.mOrder.mOrderState.setState(9);
                }
            }
        }
    };

    /**
     * 隐藏奖励动画
     */
    private Runnable hideRewardAnimationTask = new Runnable() {
        @Override
        public void run() {
            // Runs from postDelayed after two animation loops. It stops the cup animation and
            // hides its wrapper layout.
            if (rewardAnimationLayout != null) {
                rewardAnimation.stop();
                rewardAnimationLayout.setVisibility(View.GONE);
            }
        }
    };
}
