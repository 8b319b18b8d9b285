/*
 * Lets a driver force-end an order by opening one of three reason items (agreement, complaint,
 * accident), typing a reason and submitting it. Opening an item sets mType to that item's finish
 * id from ServerConfig and collapses whichever other item was open; closing it resets mType to 0.
 * The finish button reads the open item's text into mContent. For the three known ids it may first
 * show a confirmation dialog built from the terminate tips, then sends the request through
 * HttpRequest. reListener handles the reply by recording the cancellation locally, cleaning up
 * passenger relations and the order alarm, and closing the screen.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.garvidor.didi.base.BaseActivity;
import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.database.OrderHelper;
import com.garvidor.didi.dialog.DiDiDialog.IconType;
import com.garvidor.didi.dialog.DialogActionListener;
import com.garvidor.didi.dialog.MyDialog;
import com.garvidor.didi.gui.manager.TerminateTipsManager;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.TerminateOrderInfo;
import com.garvidor.didi.model.TerminateTipsResponseModel;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.JSONParser;
import com.garvidor.didi.net.PassengerPushRelationManager;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.receiver.NoticeReceiver;
import com.garvidor.didi.ui.EndSlideView;
import com.garvidor.didi.ui.EndSlideView.TitleListener;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.util.ToastHelper;

/**
 * 强制结束订单界面
 */
public class EndOrderActivity extends BaseActivity {

	/**
	 * The three expandable reason items, laid out as agreement, complaint, accident; index 0, 1
	 * and 2 of getFinishId map to them in that order throughout this class.
	 */
	private EndSlideView mArgreement;
	private EndSlideView mComplaint;
	private EndSlideView mAccident;

	private Button mFinish;
	/**
	 * Zero means no reason is open; otherwise it holds the finish id of the open item. It is read
	 * by the finish button, the confirmation listeners and getTitleContent.
	 */
	private int mType;
	/**
	 * Rebuilt on every finish tap from the open item's reason text, or "" when mType matches none
	 * of the three finish ids; sent as the request content.
	 */
	private String mContent;

	/**
	 * Shared by the confirmation dialogs and the loading dialog; closeLoadingDialog drops the
	 * reference, so the next use creates a new MyDialog.
	 */
	private MyDialog myDialog;
	
	public static final String ORDER_ID = "order_id";
	public static final String PHONE = "phone";

	/**
	 * Replaced in onCreate whenever an intent exists; getStringExtra yields null when the extra is
	 * missing, and the finish button then refuses to submit.
	 */
	private String mOid = "daiwodnafnfdian";
	private String mPhone;
	
	private TextView mRuleLink;
	
	/**
	 * Read once in onCreate and may be null; it controls whether the rule link is shown and
	 * whether a confirmation dialog comes before submitting.
	 */
	private TerminateTipsResponseModel mTerminateTipsResponseModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_end_order);
		if (getIntent()!=null) {
			mOid = getIntent().getStringExtra(ORDER_ID);
			mPhone = getIntent().getStringExtra(PHONE);
		}
		// Must be read before init(), which uses it to decide the rule link's visibility.
		mTerminateTipsResponseModel = TerminateTipsManager.getInstance()
				.getTerminateTipsResponseModel();
        
		init();
	}

	// 界面初始化
	private void init() {
		
		TitleView title = (TitleView) findViewById(R.id.end_order_title_view);
		title.getTitleHasBack(getString(R.string.title_end_order_txt), backListener);

		mFinish = (Button) findViewById(R.id.end_order_finish_btn);
		mFinish.setOnClickListener(finishListener);

		mArgreement = (EndSlideView) findViewById(R.id.end_order_item_argreement);
		mArgreement.setTitleListener(mArgreeListener);
		mArgreement.setTitleContent(getString(R.string.end_order_agreement_txt));
		mArgreement.setTitleResource(R.drawable.end_order_agreement_normal_ic,
				R.color.light_gray, R.drawable.end_order_normal_bg);

		mComplaint = (EndSlideView) findViewById(R.id.end_order_item_complaint);
		mComplaint.setTitleListener(mComplaintListener);
		mComplaint.setTitleContent(getString(R.string.end_order_complaint_txt));
		mComplaint.setTitleResource(R.drawable.end_order_complaint_normal_ic,
				R.color.light_gray, R.drawable.end_order_normal_bg);

		mAccident = (EndSlideView) findViewById(R.id.end_order_item_accident);
		mAccident.setTitleListener(mAccidentListener);
		mAccident.setTitleContent(getString(R.string.end_order_accident_txt));
		mAccident.setTitleResource(R.drawable.end_order_accident_normal_ic,
				R.color.light_gray, R.drawable.end_order_normal_bg);
		
		mRuleLink = (TextView) findViewById(R.id.rule_link);
		mRuleLink.setOnClickListener(ruleLinkListener);
		
		// The link is hidden unless the tips carry a non-empty rule link; the click handler checks
		// again anyway.
		if (mTerminateTipsResponseModel == null || TextUtils.isEmpty(mTerminateTipsResponseModel.getRuleLink())) {
			mRuleLink.setVisibility(View.GONE);
		}
	}
	
	private OnClickListener ruleLinkListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Opens the rule page in WebViewActivity only when a non-empty link exists, so a tap
			// with no tips does nothing.
			if (mTerminateTipsResponseModel != null) {
				String tmpRuleLink = mTerminateTipsResponseModel.getRuleLink();
				if (!TextUtils.isEmpty(tmpRuleLink)) {
					Intent intent = new Intent(EndOrderActivity.this, WebViewActivity.class);
					intent.putExtra("webview_title", getString(R.string.title_didi_guide_txt));
					intent.putExtra("webview_url", tmpRuleLink);
					startActivity(intent);
				}
			}
		}
	};

	// 同意协议展开
	private TitleListener mArgreeListener = new TitleListener() {

		@Override
		public void onStartAnimate() {
			// All three titles stay disabled from here until onEndAnimate, so no other item can be
			// toggled while an animation runs.
			setLayoutClickable(false);
		}

		@Override
		public void onShowAnimate() {
			// Index 0 is the agreement item; the id comes from server config, so mType compares
			// against ServerConfig rather than a fixed constant.
			mType = ServerConfig.getInstance().getFinishId(0);
			mArgreement.setTitleResource(
					R.drawable.end_order_agreement_select_ic, R.color.white,
					R.drawable.end_order_agreement_bg);
			mArgreement.showEditAnimation();
			mComplaint.downLayoutAnimation();
			// Only the first open item found is collapsed, which keeps the rule that at most one
			// item is open at a time, as long as it held before.
			if (mComplaint.isEditShow()) {
				mComplaint.setTitleResource(
						R.drawable.end_order_complaint_normal_ic,
						R.color.light_gray, R.drawable.end_order_normal_bg);
				mComplaint.hideEditAnimation();
			} else if(mAccident.isEditShow()) {
				mAccident.setTitleResource(
						R.drawable.end_order_accident_normal_ic,
						R.color.light_gray, R.drawable.end_order_normal_bg);
				mAccident.hideEditAnimation();

				mAccident.downLayoutAnimation();
			} else {
				mAccident.downLayoutAnimation();
			}
		}

		@Override
		public void onHideAnimate() {
			// Closing the open item clears the selection, so tapping finish now only shows the
			// select-reason toast.
			mType = 0;
			mArgreement.setTitleResource(
					R.drawable.end_order_agreement_normal_ic, R.color.light_gray,
					R.drawable.end_order_normal_bg);
			mArgreement.hideEditAnimation();
			mComplaint.moveLayoutAnimation();
			mAccident.moveLayoutAnimation();
		}

		@Override
		public void onEndAnimate() {
			setLayoutClickable(true);
		}
	};

	// 司机投诉展开
	private TitleListener mComplaintListener = new TitleListener() {

		@Override
		public void onStartAnimate() {
			setLayoutClickable(false);
		}

		@Override
		public void onShowAnimate() {
			mType = ServerConfig.getInstance().getFinishId(1);
			mComplaint.setTitleResource(
					R.drawable.end_order_complaint_select_ic, R.color.white,
					R.drawable.end_order_complaint_bg);
			mComplaint.showEditAnimation();
			// If agreement was open, its editor is closed and the complaint item is moved instead
			// of moving the accident item down.
			if (mArgreement.isEditShow()) {
				mArgreement.setTitleResource(
						R.drawable.end_order_agreement_normal_ic,
						R.color.light_gray, R.drawable.end_order_normal_bg);
				mComplaint.moveLayoutAnimation();
				mArgreement.hideEditAnimation();
			} else if(mAccident.isEditShow()) {
				mAccident.setTitleResource(
						R.drawable.end_order_accident_normal_ic,
						R.color.light_gray, R.drawable.end_order_normal_bg);
				mAccident.hideEditAnimation();

				mAccident.downLayoutAnimation();
			} else {
				mAccident.downLayoutAnimation();		
			}
		}

		@Override
		public void onHideAnimate() {
			mType = 0;
			mComplaint.setTitleResource(
					R.drawable.end_order_complaint_normal_ic,
					R.color.light_gray, R.drawable.end_order_normal_bg);
			mComplaint.hideEditAnimation();
			mAccident.moveLayoutAnimation();
		}

		@Override
		public void onEndAnimate() {
			setLayoutClickable(true);
		}
	};

	// 意外事故展开
	private TitleListener mAccidentListener = new TitleListener() {

		@Override
		public void onStartAnimate() {
			setLayoutClickable(false);
		}

		@Override
		public void onShowAnimate() {

			mType = ServerConfig.getInstance().getFinishId(2);
			mAccident.setTitleResource(
					R.drawable.end_order_accident_select_ic, R.color.white,
					R.drawable.end_order_accident_bg);
			mAccident.showEditAnimation();
			// When neither other item is open, only the accident editor expands and no other item
			// is moved.
			if (mComplaint.isEditShow()) {
				mComplaint.setTitleResource(
						R.drawable.end_order_complaint_normal_ic,
						R.color.light_gray, R.drawable.end_order_normal_bg);
				mComplaint.hideEditAnimation();
				mAccident.moveLayoutAnimation();
			} else if(mArgreement.isEditShow()) {
				mArgreement.setTitleResource(
						R.drawable.end_order_agreement_normal_ic,
						R.color.light_gray, R.drawable.end_order_normal_bg);
				mArgreement.hideEditAnimation();

				mComplaint.moveLayoutAnimation();
				mAccident.moveLayoutAnimation();
			}
		}

		@Override
		public void onHideAnimate() {
			// Closing the accident item moves no other item, unlike the other two hide handlers.
			mType = 0;
			mAccident.setTitleResource(
					R.drawable.end_order_accident_normal_ic, R.color.light_gray,
					R.drawable.end_order_normal_bg);
			mAccident.hideEditAnimation();
		}

		@Override
		public void onEndAnimate() {
			setLayoutClickable(true);
		}
	};

	// 结束订单
	private OnClickListener finishListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// A null or empty order id stops the submit with an error toast before any reason
			// checks.
			if(TextUtils.isEmpty(mOid)) {
				ToastHelper.getInstance().showShort(R.string.end_order_exception);
				return;
			}
			
			// The reason text is picked before the zero check below, so with nothing open it ends
			// up "" unless some finish id equals 0.
			if (mType == ServerConfig.getInstance().getFinishId(0)) {
				mContent = mArgreement.getReasonContent();
			} else if (mType == ServerConfig.getInstance().getFinishId(1)) {
				mContent = mComplaint.getReasonContent();
			} else if (mType == ServerConfig.getInstance().getFinishId(2)) {
				mContent = mAccident.getReasonContent();
			} else {
				mContent = "";
			}
			// Zero, meaning nothing selected, takes priority over all id matches: the driver gets
			// a toast and nothing is sent.
			if (mType == 0) {
				ToastHelper.getInstance().showShort(
						R.string.end_order_select_reason);
			} else if (mType == ServerConfig.getInstance().getFinishId(2)) {
				// Any missing tips level (model, terminate order or special block) submits at once
				// via doFinishOrder, which shows no loading dialog.
				if (mTerminateTipsResponseModel == null) {
					doFinishOrder();
				} else if (mTerminateTipsResponseModel.getTerminateOrder() == null) {
					doFinishOrder();
				} else if (mTerminateTipsResponseModel.getTerminateOrder().getSpecial() == null) {
					doFinishOrder();
				} else {
					String tmpAlert = mTerminateTipsResponseModel.getTerminateOrder().getSpecial().getAlert();
					String tmpConfirm = mTerminateTipsResponseModel.getTerminateOrder().getSpecial().getConfirm();
					String tmpCancel = mTerminateTipsResponseModel.getTerminateOrder().getSpecial().getCancel();
					
					// All three dialog texts must be non-empty; if any is missing the dialog is
					// skipped and the order is submitted directly.
					if (StringUtil.isEmpty(tmpAlert) || StringUtil.isEmpty(tmpConfirm) || StringUtil.isEmpty(tmpCancel)) {
						doFinishOrder();
					} else {
						if (myDialog == null) {
							myDialog = new MyDialog(EndOrderActivity.this);
						}
						// The request is sent only when the driver confirms, through
						// confirmListener.
						myDialog.showDialog(tmpAlert, tmpConfirm, tmpCancel, IconType.INFO, confirmListener);
					}
				}
			} else if (mType == ServerConfig.getInstance().getFinishId(1)) {
				if (mTerminateTipsResponseModel == null) {
					doFinishOrder();
				} else if (mTerminateTipsResponseModel.getTerminateOrder() == null) {
					doFinishOrder();
				} else if (mTerminateTipsResponseModel.getTerminateOrder().getComplaint() == null) {
					doFinishOrder();
				} else {
					String tmpAlert = mTerminateTipsResponseModel.getTerminateOrder().getComplaint().getAlert();
					String tmpConfirm = mTerminateTipsResponseModel.getTerminateOrder().getComplaint().getConfirm();
					String tmpCancel = mTerminateTipsResponseModel.getTerminateOrder().getComplaint().getCancel();
					
					if (StringUtil.isEmpty(tmpAlert) || StringUtil.isEmpty(tmpConfirm) || StringUtil.isEmpty(tmpCancel)) {
						doFinishOrder();
					} else {
						if (myDialog == null) {
							myDialog = new MyDialog(EndOrderActivity.this);
						}
						// Same flow as the accident branch, but it reads the complaint tips and
						// confirms through complaintListener.
						myDialog.showDialog(tmpAlert, tmpConfirm, tmpCancel, IconType.INFO, complaintListener);
					}
				}
			} else if (mType == ServerConfig.getInstance().getFinishId(0)) {
				if (mTerminateTipsResponseModel == null) {
					doFinishOrder();
				} else if (mTerminateTipsResponseModel.getTerminateOrder() == null) {
					doFinishOrder();
				} else if (mTerminateTipsResponseModel.getTerminateOrder().getAgreement() == null) {
					doFinishOrder();
				} else {
					String tmpAlert = mTerminateTipsResponseModel.getTerminateOrder().getAgreement().getAlert();
					String tmpConfirm = mTerminateTipsResponseModel.getTerminateOrder().getAgreement().getConfirm();
					String tmpCancel = mTerminateTipsResponseModel.getTerminateOrder().getAgreement().getCancel();
					
					if (StringUtil.isEmpty(tmpAlert) || StringUtil.isEmpty(tmpConfirm) || StringUtil.isEmpty(tmpCancel)) {
						doFinishOrder();
					} else {
						if (myDialog == null) {
							myDialog = new MyDialog(EndOrderActivity.this);
						}
						// Same flow again, using the agreement tips and agreeListener.
						myDialog.showDialog(tmpAlert, tmpConfirm, tmpCancel, IconType.INFO, agreeListener);
					}
				}
			} else {				
				// Reached when mType is non-zero but equals none of the three finish ids; the
				// request goes out at once with "" as content.
				showLoadingDialog();
				HttpRequest.doFinishOrder(reListener, mOid, mType, mContent);
				// Set right after starting the request, before its reply arrives.
				Preferences.getInstance().setGoPickStop(true);
			}
		}
	};
	
	// 标题返回按钮
	private OnClickListener backListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// 请求监听
	protected ResponseListener reListener = new ResponseListener() {

		@Override
		public void onReceiveResponse(String id, String json) {
			// Every reply path closes the loading dialog first, including replies that failed to
			// parse.
			closeLoadingDialog();
			DriverLog.writeAppLog("infsreq:KickOff-EndOrderActivity");
			TerminateOrderInfo response = JSONParser
					.parseTerminateOrder(json);
			// A null parse result ends here with no message to the driver.
			if (response != null) {
				if (response.mErrCode == 0) {
					// On error code 0, the result is set and the cancellation is stored locally
					// with the reason title before the activity finishes.
					setResult(RESULT_OK);
					OrderHelper.getInstance(getApplicationContext()).cancelOrder(mOid,
							mType, getTitleContent());
					finish();
					 
					// The passenger relation for the reply id is dropped only when the reply's
					// relation status is 0 and the id is non-empty.
					if (response.getRelationDelStatus() == 0) {
						if(!StringUtil.isEmpty(id)) {
							PassengerPushRelationManager.getInstance().stopBuildRelationRetry(id);
							PassengerPushRelationManager.getInstance().deleteRelation(id);
						}
					}
					
					// Cancels the alarm scheduled for this order id.
					NoticeReceiver.cancelAlarm(mOid);
				} else {
					ToastHelper.getInstance().showShort(response.mErrMsg);
				}
			}
		}

		@Override
		public void onReceiveResponse(String oid, byte[] data) {
			closeLoadingDialog();
		}

		@Override
		public void onReceiveError(String id, BaseResponse err) {
			closeLoadingDialog();
			// The error object is dereferenced directly, so it must be non-null.
			ToastHelper.getInstance().showShort(err.mErrMsg);
		}
	};
	
	// 意外事故确认
	private DialogActionListener confirmListener = new DialogActionListener() {
		
		@Override
		public void onConfirm() {
			// Removes the confirmation first, because the loading dialog is shown on the same
			// MyDialog object.
			myDialog.removeDialog();
			showLoadingDialog();
			HttpRequest.doFinishOrder(reListener, mOid, mType, mContent);
			Preferences.getInstance().setGoPickStop(true);
		}
		
		@Override
		public void onCancel() {
			myDialog.removeDialog();
		}
	};
	
	// 司机投诉确认
	private DialogActionListener complaintListener = new DialogActionListener() {

		@Override
		public void onConfirm() {
			myDialog.removeDialog();
			showLoadingDialog();
			HttpRequest.doFinishOrder(reListener, mOid, mType, mContent);
			Preferences.getInstance().setGoPickStop(true);
		}

		@Override
		public void onCancel() {
			myDialog.removeDialog();
		}
	};

	// 同意协议确认
	private DialogActionListener agreeListener = new DialogActionListener() {

		@Override
		public void onConfirm() {
			myDialog.removeDialog();
			showLoadingDialog();
			HttpRequest.doFinishOrder(reListener, mOid, mType, mContent);
			Preferences.getInstance().setGoPickStop(true);
		}

		@Override
		public void onCancel() {
			myDialog.removeDialog();
		}
	};

	// 设置各项标题是否可点击
	private void setLayoutClickable(boolean flag) {
		// Applies the same clickable state to all three titles; called in pairs from
		// onStartAnimate and onEndAnimate.
		mArgreement.setTitleClickable(flag);
		mComplaint.setTitleClickable(flag);
		mAccident.setTitleClickable(flag);
	}

	private void showLoadingDialog() {
		if (myDialog == null) {
			myDialog = new MyDialog(this);
		}
		myDialog.showLoadingDialog(false,
				getString(R.string.end_order_submit_waiting_txt));
	}

	private void closeLoadingDialog() {
		if (myDialog != null) {
			myDialog.removeLoadingDialog();
		}
		// Nulled even if it was already null, so whichever dialog is needed next is built fresh.
		myDialog = null;
	}
	
	private void doFinishOrder() {
		// Sends the same request as the confirm listeners but without showing the loading dialog.
		HttpRequest.doFinishOrder(reListener, mOid, mType, mContent);
		Preferences.getInstance().setGoPickStop(true);
	}

	// 获取标题
	private String getTitleContent() {
		String content;
		// Maps mType back to the label of its item in the same id order as the finish button; an
		// unmatched mType gives "".
		if (mType == ServerConfig.getInstance().getFinishId(0)) {
			content = getString(R.string.end_order_agreement_txt);
		} else if (mType == ServerConfig.getInstance().getFinishId(1)) {
			content = getString(R.string.end_order_complaint_txt);
		} else if (mType == ServerConfig.getInstance().getFinishId(2)) {
			content = getString(R.string.end_order_accident_txt);
		} else {
			content = "";
		}
		return content;
	}
}
