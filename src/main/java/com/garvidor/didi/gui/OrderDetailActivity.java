/*
 * Shows the detail of one finished or cancelled trip order: it is read from the local database by
 * the trip id in the launching intent and then refreshed from the server. onCreate loads the
 * order, registers a push listener with TripOrderManager and requests the detail. requestCallback
 * passes a successful parse to refreshOrderDetail, which writes contact info and state back to the
 * database and adds either a cancel fragment or a finished fragment. The push callbacks, the
 * reload and more buttons and the end-order page all read the shared tripOrder field, and the
 * listener is removed again in onDestroy.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.config.OrderSettings;
import com.garvidor.didi.database.OrderDatabase;
import com.garvidor.didi.gui.H5.EndOrderH5Activity1;
import com.garvidor.didi.gui.controller.TripOrderManager;
import com.garvidor.didi.gui.fragment.BackHandledFragment;
import com.garvidor.didi.gui.fragment.BackHandledInterface;
import com.garvidor.didi.gui.fragment.OrderCancelFragment;
import com.garvidor.didi.gui.fragment.TripFinishedFragment;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderDetailResponse;
import com.garvidor.didi.model.PayInfo;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.RequestHelper;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.net.UrlUtils;
import com.garvidor.didi.ui.InTripOrderInfoView;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.ui.dialog.DialogCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.ui.dialog.TextDialogHelper;
import com.garvidor.didi.util.StringUtil;

import java.util.HashMap;

/**
 * 完成订单
 */
public class OrderDetailActivity extends RawActivity implements BackHandledInterface {
    // 当前行程单
    private TripOrder tripOrder;
    // 是否从行程模块跳转过来
    private boolean fromTrip = false;
    
    // 错误提示View
    private ViewStub errorViewStub;
    
    // 基本信息view
    public InTripOrderInfoView orderInfoView;
    private TitleView titleView;
    /**
     * Set through registerFragment; when its onBackPressed returns true, the activity does no back
     * handling of its own.
     */
    private BackHandledFragment backInterceptor;
    
	/**
	 * These controls are only wired in refreshOrderDetail when fromTrip is true; otherwise
	 * bottomLayout hides them.
	 */
	public TextView goOffButton;
	public TextView returnMainButton;
	public View bottomLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        
        if (getIntent() != null) {
            fromTrip = getIntent().getBooleanExtra("extra_from_trip", false);
			// 从行程过来的，需要拦截订单推送
			if (fromTrip && OrderSettings.getInstance().getAssignStatusOrDefault() > 0) {
				// Interception starts only when the screen was opened from the trip module and the
				// assign status setting is above zero.
				setPermanentInterceptOrderPush();
			}
            // A missing or empty trip id leaves tripOrder null, which closes the screen just
            // below.
            String tripId = getIntent().getStringExtra("extra_trip_id");
            if (!StringUtil.isEmpty(tripId)) {
                // 从数据库取数据
                tripOrder = OrderDatabase.getInstance(getApplicationContext()).getTripOrder(tripId);
            }
        }   
        
        // Without a stored trip order there is nothing to show or request, so the activity
        // finishes before any view is looked up or any listener is registered.
        if (tripOrder == null) {
            this.finish();
        } else {
            titleView = (TitleView) findViewById(R.id.title_view);
            orderInfoView = (InTripOrderInfoView) findViewById(R.id.view_order_detail_order_info);
            this.goOffButton = (TextView) findViewById(R.id.btn_order_detail_go_off);
            this.returnMainButton = (TextView) findViewById(R.id.btn_order_detail_return_main);
            bottomLayout = findViewById(R.id.llt_order_detail_bottom);
            errorViewStub = (ViewStub) findViewById(R.id.viewstub_order_detail_error);
            
            titleView.setTitleAndRightButton(getString(R.string.title_trip_finished_payment_txt), getString(R.string.more), moreClickListener);
            
            // 设置订单变化监听
            TripOrderManager.getInstance().setListener(orderPushListener);
            
            // The loading dialog stays up until requestCallback dismisses it on either outcome;
            // the locally stored state and fast car flag go with the request.
            LoadingHelper.show(OrderDetailActivity.this);
            ApiRequests.getOrderDetail(requestCallback, 
                    tripOrder.mOrder.mOrderId,
                    tripOrder.mTripId, 
                    tripOrder.mOrder.mOrderState.getState(),
                    tripOrder.mOrder.mIsFastCar);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Order of checks: a registered fragment may consume back first; otherwise the activity
        // finishes when at most one fragment entry is stacked and hasOrderPopTip reports nothing,
        // and in every other case the default back handling pops the stack.
        if(backInterceptor == null || !backInterceptor.onBackPressed()) {
            if(getSupportFragmentManager().getBackStackEntryCount() <= 1
                    && !hasOrderPopTip()) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }
    
    @Override
    public void registerFragment(BackHandledFragment backHandledFragment) {
        backInterceptor = backHandledFragment;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so passenger data is redrawn after returning from another screen
        // such as the end-order page.
        orderInfoView.refreshPassengers();
    }
        
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Without this the manager would keep calling orderPushListener, which touches this
        // activity's views and dialogs after it is gone.
        TripOrderManager.getInstance().removeListener(orderPushListener);
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Request code 1 is the end-order page opened by openEndOrderH5; code 2 is handled the
        // same way, and both close this screen only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
            	// 取消订单后返回
                finish();
            }
            if (requestCode == 2) {
                finish();
            }
        }
    }
    
    @Override
    protected void showOrderPopView(TripOrder tripOrder) {
    	super.showOrderPopView(tripOrder);
    	// The base class handles the pop view first; the local broadcast then tells other
    	// registered receivers that an order pop is shown.
    	Intent intent = new Intent("action_show_order_pop");
		LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
				.sendBroadcast(intent);
    }

    /**
     * 刷新订单详情
     */
    private void refreshOrderDetail(OrderDetailResponse response) {
        
        // A successful load hides an error view left by an earlier failed attempt.
        if (errorViewStub.getVisibility() == View.VISIBLE) {
            errorViewStub.setVisibility(View.GONE);
        }
        

    	Order order = tripOrder.mOrder;
        // 更新联系方式
    	if ((order.mCarUserContactInfo == null && response.mCarUserContactInfo != null) 
    			|| (order.mCarCallerContactInfo == null && response.mCarCallerContactInfo != null)) {
    		order.mCarUserContactInfo = response.mCarUserContactInfo;
    		order.mCarCallerContactInfo = response.mCarCallerContactInfo;
	        // 并更新到数据库
	        OrderDatabase.getInstance(BaseApplication.getAppContext()).updateContactInfo(order.mOrderId, order.mCarUserContactInfo,
	        		order.mCarCallerContactInfo);

	        // Marks the contact info as fetched and redraws the info view with it.
	        tripOrder.mOrder.mHasFetchContactInfo = true;
            orderInfoView.setOrder(tripOrder);
    	}
    	
        // 状态不一致时以服务器为准
        if (tripOrder.getOrderState().getState() != response.mOrderState) {
            tripOrder.getOrderState().setState(response.mOrderState);
            OrderDatabase.getInstance(this).updateOrderStatus(tripOrder.mTripId, tripOrder.mOrder.mOrderId, response.mOrderState);
        }

		// The go-offline and return buttons appear only when the screen was reached from the trip
		// module.
		if (fromTrip) {
			bottomLayout.setVisibility(View.VISIBLE);
			goOffButton.setOnClickListener(goOfflineClickListener);
			returnMainButton.setOnClickListener(finishClickListener);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}

        // Branches on the state after it was synced above; state 9 is also the value
        // onOrderCancelled writes.
        switch (tripOrder.getOrderState().getState()) {
            case 4:
            case 9:
                // In these states the contact details are cleared from memory before the cancel
                // fragment is shown, so setOrder below draws the order without them.
                tripOrder.mOrder.mCarUserContactInfo = null;
                tripOrder.mOrder.mCarCallerContactInfo = null;

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                OrderCancelFragment orderCancelFragment = new OrderCancelFragment();
                // 传递参数
                Bundle args = new Bundle();
                // The fragment gets the trip id and the whole response, so it can render from them
                // without another request.
                args.putString("extra_trip_id", tripOrder.mTripId);
                args.putSerializable("extra_order_detail_response", response);
                orderCancelFragment.setArguments(args);

                fragmentTransaction.add(R.id.layout_order_detail_middle, orderCancelFragment);
                fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction.commit();
                break;
            default:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                TripFinishedFragment tripFinishedFragment = new TripFinishedFragment();
                // 传递参数
                args = new Bundle();
                args.putString("extra_trip_id", tripOrder.mTripId);
                args.putBoolean("extra_from_trip", fromTrip);
                args.putSerializable("extra_order_detail_response", response);
                tripFinishedFragment.setArguments(args);
                
                fragmentTransaction.add(R.id.layout_order_detail_middle, tripFinishedFragment);
                fragmentTransaction.addToBackStack((String) null);
                fragmentTransaction.commit();

				if (getSupportFragmentManager().getBackStackEntryCount() > 0) getSupportFragmentManager().popBackStack();
				break;
        }
        
        // Runs for both branches so the info view always reflects the synced state and the extra
        // contact info from the latest response.
        orderInfoView.setOrder(tripOrder);
        orderInfoView.setContactExtraInfo(response.mContactExtraInfo);
    }
    
    /**
     * 打开结束订单H5对话界面
     */
    private void openEndOrderH5() {
        Intent intent = new Intent(this, EndOrderH5Activity1.class);
        // The cancel-reason page is the default; a fast car order with mIsFastCar equal to 1 uses
        // the driver cancel guide page instead.
        String url = ApiRequests.getBaseUrl() + "d_cancel_reason?";
        Order order = tripOrder.mOrder;
        if (order.mIsFastCar == 1) {
        	url = ApiRequests.getBaseUrl() + "d_guide/dDriverCancel?";
        }
        // Common request and URL parameters come first, then the order-specific ones, so all of
        // them are present when the signature is computed.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        RequestHelper.addCommonParams(paramMap);
        UrlUtils.addCommonParams(paramMap);
        paramMap.put("oid", tripOrder.mOrder.mOrderId);
        paramMap.put("trip_id", tripOrder.mTripId);
        paramMap.put("trip_type", tripOrder.mTripType+"");
        paramMap.put("is_fastcar", order.mIsFastCar + "");
        ContactInfo contactInfo = order.mCarUserContactInfo;
        if (contactInfo != null) {
            // The passenger phone is sent only when user contact info is known; after a cancel
            // state it has been cleared, so the key is omitted.
            paramMap.put("p_phone", contactInfo.mPhone);
        }
        // The signature covers every parameter added so far, and is then added itself, so it is
        // not part of the signed set.
        String sign = NetworkUtils.signParams(paramMap, null);
        paramMap.put("signature", sign);
        url = UrlUtils.buildUrl(url, paramMap);
        intent.putExtra("web_activity_url", url);
        intent.putExtra("web_activity_title", getString(R.string.title_end_order_txt));
        intent.putExtra("extra_trip_id", tripOrder.mTripId);
        // Request code 1 makes onActivityResult close this screen when the page reports RESULT_OK.
        startActivityForResult(intent, 1);
    }
    
    /**
     * 显示取消dialog
     */
    private void showCancelDialog(String cancelReason) {
        final String declareText = getString(R.string.go_declare);
        // An empty reason uses a plain confirm dialog with no passenger-cancel title; a non-empty
        // reason is shown under that title. Both positive buttons open the end-order page.
        if (TextUtils.isEmpty(cancelReason)) {
            TextDialogHelper.showConfirmWithButton(this,
                    cancelReason, declareText,
                    new DialogCallback() {
                        @Override
                        public void onPositive() {
                            openEndOrderH5();
                        }
                    });
        } else {
            TextDialogHelper.showTitled(this,
                    getString(R.string.fragment_order_cancel_by_passenger_tv),
                    cancelReason, declareText,
                    new DialogCallback() {
                        @Override
                        public void onPositive() {
                            openEndOrderH5();
                        }
                    });
        }
    }
    
    /**
     * 显示错误View
     */
    private void showErrorView(String str) {
        // Making the stub visible inflates it, so the error text and reload views can be found
        // only after this call.
        errorViewStub.setVisibility(View.VISIBLE);
        // An empty message keeps whatever text the error layout already shows.
        if (!TextUtils.isEmpty(str)) {
            ((TextView)findViewById(R.id.tv_order_detail_error)).setText(str);
        }
        findViewById(R.id.tv_order_detail_error_reload).setOnClickListener(reloadClickListener);
    }
    
    /**
     * 返回主页面
     */
    private View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
			OrderDetailActivity.this.finish();
        }
    };
    
    /**
     * 先下线再返回主页面
     */
    private View.OnClickListener goOfflineClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Sends the go-offline broadcast before finishing, so whoever handles it acts while
        	// this screen closes.
        	Intent intent = new Intent("action_go_offline");
        	LocalBroadcastManager.getInstance(BaseApplication.getAppContext())
        			.sendBroadcast(intent);
        	OrderDetailActivity.this.finish();
        }
    };
    
    /**
     * 订单变化回调
     */
    private TripOrderManager.OrderActionListener orderPushListener = new TripOrderManager.OrderActionListener() {
        @Override
        public void onPaySuccess(String tripId, String orderId, PayInfo payInfo) {
            // Pushes for other trips or other orders are ignored.
            if (!TextUtils.isEmpty(tripId) && tripId.equals(tripOrder.mTripId)) {
                if (!TextUtils.isEmpty(orderId)) {
                    Order order = tripOrder.mOrder;
                    // Only the in-memory state changes here; neither the database nor the views
                    // are updated.
                    if (order.mOrderId.equals(orderId)) {
                        // 支付成功，更改状态
                        order.mOrderState.setState(15);
                    }
                }
            }
        }
        
        @Override
        public void onOrderCancelled(String tripId, String orderId, String cancelReason) {
            if (!TextUtils.isEmpty(tripId) && tripId.equals(tripOrder.mTripId)) {
                // The dialog is shown before the state change; updateOrderState receives the
                // pushed order id, so matching that id to this order is left to TripOrder.
                showCancelDialog(cancelReason);
                tripOrder.updateOrderState(orderId, 9);
            }
        }
    };

    /**
     * 更多订单
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passes the trip id and the from-trip flag on to the more-orders screen.
            Intent intent = new Intent();
            intent.setClass(OrderDetailActivity.this, MoreOrderActivity.class);
            intent.putExtra("extra_trip_id", tripOrder.mTripId);
            intent.putExtra("extra_from_trip", fromTrip);

            startActivity(intent);
        }
    };
    
    /**
     * 加载详情
     */
    private ResultCallback requestCallback = new ResultCallback() {
        @Override
        public void onResponse(String cancelTag, BaseResponse response) {
            // Shows the error view with the response's message and removes the loading dialog.
            showErrorView(response.mErrMsg);
            LoadingHelper.dismissLoading(OrderDetailActivity.this);
        }
        
        @Override
        public void onString(String cancelTag, String json) {
            // A reply arriving after the activity started finishing is dropped without touching
            // its views; in that case the loading dialog is not dismissed here.
            if (isFinishing()) {
                return;
            }
            BaseResponse response = ResponseParser.parseOrderDetail(json);
            // Only an error code of 0 is treated as a detail response; a null parse shows the
            // error view with the layout's own text.
            if (response != null && response.mErrCode == 0) {
                // 刷新订单详情
                refreshOrderDetail((OrderDetailResponse) response);
            } else {
                // 失败显示失败提示
                showErrorView(response != null ? response.mErrMsg : null);
            }
            // Reached after both the success and the failure branch, so the loading dialog is
            // always removed once a reply is handled.
            LoadingHelper.dismissLoading(OrderDetailActivity.this);
        }
    };
    
    /**
     * 重新加载按钮
     */
    private View.OnClickListener reloadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the same request as onCreate, using the current local state, which push
            // callbacks may have changed since.
            LoadingHelper.show(OrderDetailActivity.this);
            // 重新加载
            ApiRequests.getOrderDetail(requestCallback, 
                    tripOrder.mOrder.mOrderId,
                    tripOrder.mTripId, 
                    tripOrder.mOrder.mOrderState.getState(),
                    tripOrder.mOrder.mIsFastCar);
        }
    };

}
