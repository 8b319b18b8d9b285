/*
 * Shows a non-cancelable list of deny reasons from ServerConfig, lets the driver pick one, and
 * submits its code with the order id and type through ApiRequests. The constructor builds the
 * views and fills the list straight away, so show() can refuse to appear when there are no
 * reasons. On submit, the chosen code is stored in selectedReasonId, and on success any
 * submit_notice string is stored too; callers read both through the getters once the dialog is
 * gone. show, dismiss and window detach toggle AppState.mIsCurrentPageNotSupportOrder, so it is
 * true only while the dialog is up.
 */
package com.garvidor.didi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.ErrorInfo;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.ui.dialog.LoadingHelper;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拒单理由Dialog
 */
public class OrderDenyReasonDialog extends Dialog {

    private TextView countText, submitText, noticeText, titleText;
    private ListView reasonList;
    private String orderId;
    private int orderType;
    /**
     * Filled only from a successful response's data.submit_notice; stays empty when the request
     * fails or the field is absent.
     */
    private String submitNotice = "";
    /**
     * Set to the checked reason's error code just before the request is sent, so it keeps that
     * value even if the request later fails.
     */
    private int selectedReasonId = -1;// 选中理由ID
    private Activity activity;
    /**
     * Same order as the adapter's strings, so a checked list position indexes straight into this
     * list; never null once initReasonList has run.
     */
    private List<ErrorInfo> reasons;

    public OrderDenyReasonDialog(Activity activity, String orderId, int orderType) {
        super(activity);
        this.activity = activity;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own shape show.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        // The back key and outside taps cannot close it; it closes through dismiss(), which the
        // response callbacks call.
        setCancelable(false);

        setContentView(R.layout.dialog_order_deny_reason);
        this.orderId = orderId;
        this.orderType = orderType;

        // initViews must run first because initReasonList writes into titleText, countText and
        // reasonList.
        initViews();
        initReasonList();
    }

    public String getSubmitNotice() {
        return submitNotice;
    }

    public int getSelectedReasonId() {
        return selectedReasonId;
    }


    /**
     * 界面初始化
     */
    private void initViews() {
        countText = (TextView) findViewById(R.id.dialog_order_deny_count_tv);
        noticeText = (TextView) findViewById(R.id.dialog_order_deny_notice_tv);
        reasonList = (ListView) findViewById(R.id.dialog_order_deny_reason_list);
        submitText = (TextView) findViewById(R.id.dialog_order_deny_submit_tv);
        titleText = (TextView) findViewById(R.id.tv_dialog_order_deny_title_2);

        noticeText.setText(ServerConfig.getInstance().getDenyOrderNotice());

        submitText.setOnClickListener(submitClickListener);
    }

    /**
     * 理由列表初始化
     */
    private void initReasonList() {
        DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(BaseApplication.getAppContext());
        titleText.setText(getContext().getString(R.string.assign_order_deny_reason_title_2));

        // The count is read after incrementPendingCount, so the label reflects that call; a
        // negative count leaves the label as laid out.
        prefs.incrementPendingCount();
        int pendingCount = prefs.getPendingCount();
        if (pendingCount >= 0) {
            countText.setText("" + pendingCount);
        }

        reasons = ServerConfig.getInstance().getDenyOrderReasons();// 拒单理由信息
        String[] reasonTexts = null;
        // A null from ServerConfig becomes an empty list and an empty array, so the loop, the
        // adapter and the check in show() never see null.
        if (reasons == null) {
            reasonTexts = new String[0];
            reasons = new ArrayList<ErrorInfo>();
        } else {
            reasonTexts = new String[reasons.size()];
        }
        for (int i = 0; i < reasons.size(); i++) {
            reasonTexts[i] = reasons.get(i).getErrMsg();
        }
        // Row i shows reasons.get(i).getErrMsg() in item_order_deny_reason_tv.
        reasonList.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_order_deny_reason, R.id.item_order_deny_reason_tv, reasonTexts));
        // Single-choice mode is what lets getCheckedItemPosition in the submit handler report a
        // row.
        reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * 提交拒单理由
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // -1 means no row is checked; a toast asks for a choice and the dialog stays open.
            if (reasonList.getCheckedItemPosition() == -1) {
                ToastUtils.getInstance().showCustomToast(R.drawable.toast_ico_error,
                        getContext().getString(R.string.assign_order_deny_reason_title_choose_reason),
                        Gravity.CENTER, 0);

            } else {
                ErrorInfo errorInfo = reasons.get(reasonList.getCheckedItemPosition());
                // The loading overlay shown here is hidden at the start of both callback methods.
                LoadingHelper.show(activity);
                selectedReasonId = errorInfo.getErrCode();
                // The reason code travels as a string; the result arrives on requestCallback.
                ApiRequests.submitDenyReason(requestCallback, String.valueOf(selectedReasonId), orderId, orderType);
            }
        }
    };

    private ResultCallback requestCallback = new ResultCallback() {

        @Override
        public void onString(String tag, String response) {
            LoadingHelper.dismissLoading(activity);

            // If the dialog is already gone, only the overlay is hidden and nothing else runs.
            if (!isShowing()) {
                return;
            }
            try {
                JSONObject json = new JSONObject(response);
                // A missing errno reads as -1 and so takes the toast branch.
                int errCode = json.optInt("errno", -1);
                if (errCode == 0) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        submitNotice = data.optString("submit_notice");
                        // A non-empty notice closes the dialog here; every other path falls
                        // through to the dismiss below, so any parsed or unparsable reply closes
                        // it.
                        if (!TextUtils.isEmpty(submitNotice)) {
                            dismiss();
                            return;
                        }
                    }
                } else {
                    ToastUtils.getInstance().showLong(json.optString("errmsg"));
                }
            } catch (JSONException e) {
                // An unparsable body shows the generic server-error toast and still closes the
                // dialog.
                ToastUtils.getInstance().showLong(R.string.server_err_2000);
                e.printStackTrace();
            }

            dismiss();
            return;
        }
        @Override
        public void onResponse(String tag, BaseResponse response) {
            LoadingHelper.dismissLoading(activity);

            if (!isShowing()) {
                return;
            }
            // This path shows the response's error message and closes.
            ToastUtils.getInstance().showLong(response.mErrMsg);

            dismiss();
        }
    };

    @Override
    public void show() {
        // With no reasons the dialog never appears, so the AppState flag is not set and nothing is
        // logged.
        if (reasons == null || reasons.size() == 0) {
            return;
        }
        // Exceptions from super.show() are swallowed; the flag is set only after show returns
        // normally.
        try {
            super.show();
            DriverLog.writeAppLog("OrderDenyReasonDialog show()");
            AppState.mIsCurrentPageNotSupportOrder = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void dismiss() {
        // Same pattern as show(): the flag is cleared only when super.dismiss() returns normally.
        try {
            super.dismiss();
            DriverLog.writeAppLog("OrderDenyReasonDialog dismiss()");
            AppState.mIsCurrentPageNotSupportOrder = false;
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DriverLog.writeAppLog("OrderDenyReasonDialog onDetachedFromWindow()");
        // Clears the flag even when the window detaches without dismiss() being called.
        AppState.mIsCurrentPageNotSupportOrder = false;
    }
}
