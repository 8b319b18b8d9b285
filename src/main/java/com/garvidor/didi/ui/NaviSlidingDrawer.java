/*
 * A vertical drawer that holds one passenger's NaviBar and a tappable phone link for the person
 * who called the car. setOrder stores the TripOrder and fills the NaviBar. When the caller contact
 * has a bind string, setOrder also prepares a NumSecurityManager binding keyed by the order id
 * plus "_1". Tapping the phone link dials through NumSecurityManager with that same key, or opens
 * the system dialer with the real number. The first call made while picking up the passenger is
 * logged and tracked.
 */
package com.garvidor.didi.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.NumSecurityManager;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.util.ToastUtils;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

public class NaviSlidingDrawer extends LinearLayout {

    public static enum OrderSelected {
        order1, order2, none
    }

    private int drawerState = 1;

    private Activity activity;

    private NaviBar psnger1NaviBar;
    private LinearLayout psnger1Layout;
    private RelativeLayout creditLayout;

    private LinearLayout indicatorLayout;
    private TextView distanceText;
    private TextView timeText;
    private TextView creditText;
    private ImageView creditIcon;
    private ContentLoadingProgressBar creditProgress;
    private RelativeLayout indicatorView;

    private TextView callerPhoneText;

    private TripOrder tripOrder;

    public NaviSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The context must be an Activity, since this cast throws otherwise; the Activity is later
        // handed to NumSecurityManager for binding and calling.
        activity = (Activity) context;

        // init all view
        setOrientation(LinearLayout.VERTICAL);
        View drawerView = inflate(getContext(), R.layout.navi_sliding_drawer, this);

        psnger1NaviBar = (NaviBar) drawerView.findViewById(R.id.extra_psnger_1);
        psnger1Layout = (LinearLayout) drawerView.findViewById(R.id.ll_extra_psnger_1);
        creditLayout = (RelativeLayout) drawerView.findViewById(R.id.ll_psnger_1_credit);

        indicatorLayout = (LinearLayout) drawerView.findViewById(R.id.ll_extra_psnger_1_navi_indicator);
        distanceText = (TextView) drawerView.findViewById(R.id.tv_extra_psnger_distance);
        timeText = (TextView) drawerView.findViewById(R.id.tv_extra_psnger_time);
        creditText = (TextView) drawerView.findViewById(R.id.tv_psnger_1_credit);
        creditIcon = (ImageView) drawerView.findViewById(R.id.iv_icon_psnger_1_credit);
        creditProgress = (ContentLoadingProgressBar) drawerView.findViewById(R.id.progress_psnger_1_credit);

        indicatorView = (RelativeLayout) drawerView.findViewById(R.id.ll_extra_psnger_1_indicator);
        callerPhoneText = (TextView) drawerView.findViewById(R.id.tv_car_caller_phone);
        callerPhoneText.setOnClickListener(callClickListener);
    }

    /**
     * Throws InvalidParameterException when the TripOrder has no Order. The "_1" key built here
     * must match the one built in callClickListener, or the protected call would use a key that
     * was never prepared.
     */
    public void setOrder(TripOrder tripOrder) {

        if (tripOrder.mOrder == null)
            throw new InvalidParameterException("Your TripOrder has no Orders");

        // set as order1
        this.tripOrder = tripOrder;

        psnger1Layout.setVisibility(View.VISIBLE);
        psnger1NaviBar.setOrder(this.tripOrder);

        Order order1 = this.tripOrder.mOrder;
        if (order1.mCarCallerContactInfo != null) {
            String orderId = order1.mOrderId + "_1";
            ContactInfo info = order1.mCarCallerContactInfo;
            String bindStr = info.mBindStr;

            if (!TextUtils.isEmpty(bindStr)) {
                NumSecurityManager.getInstance().prepareBind(activity, orderId, bindStr);
            }            
        }
    }

    /**
     * Whatever selection is passed, this shows the single NaviBar and reapplies the stored
     * TripOrder, which setOrder must already have set.
     */
    public void setOrderSelected(OrderSelected orderSelected) {
        psnger1NaviBar.setVisibility(VISIBLE);
        psnger1NaviBar.setOrder(this.tripOrder);
    }

    public NaviBar getPsnger1NaviBar() {
        return psnger1NaviBar;
    }

    /**
     * Returns 0 until the indicator has been laid out, as View.getHeight does before layout.
     */
    public int getIndicatorHeight() {
        return indicatorView.getHeight();
    }

    public void setContactExtraInfo(ContactExtraInfo info) {
        psnger1NaviBar.setContactExtraInfo(info);
    }

    /**
     * Needs setOrder to have run first, because tripOrder is read without a null check.
     */
    private OnClickListener callClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Order order = tripOrder.mOrder;

            String orderId = order.mOrderId + "_1";

            String phoneNumber = null;
            String bindStr = null;

            ContactInfo info = order.mCarCallerContactInfo;
            if (info != null) {
                phoneNumber = info.mPhone;
                bindStr = info.mBindStr;
            } else {
                ToastUtils.getInstance().showLong(R.string.no_phone_hint);
                return;
            }

            // In order states 4 and 9, both contact values are cleared, so the tap reaches the
            // no-phone toast at the end.
            OrderState os = tripOrder.getOrderState();
            if (os.getState() == 4 || os.getState() == 9) {
                phoneNumber = bindStr = null;
            }

            // the real number is only used when there is no bind string
            if (!TextUtils.isEmpty(bindStr)) {
                phoneNumber = null;
            }

            // Runs at most once per order. A contact value must remain, the driver must be picking
            // up the passenger, and no call must have been made yet. mHasCalledPsng is set first,
            // so later taps skip the logging. The logged number is null when a bind string is
            // used.
            if ((phoneNumber != null || bindStr != null) && order.mIsPickingPsng && !order.mHasCalledPsng) {
                order.mHasCalledPsng = true;
                int fastCar = tripOrder.mOrder.mIsFastCar;
                // 打代叫人电话日志上报
                ApiRequests.logCallFromDriver(phoneNumber, order.mOrderId, fastCar);

                Map<String, Object> prop = new HashMap<String, Object>(2);
                prop.put("order_id", order.mOrderId);
                String te = "taxi_d_x_wait_replace_ck";
                OmegaTracker.trackEvent(te, "拨打代叫人电话", prop);
            }

            // The bind string takes priority, so the protected call uses the key prepared in
            // setOrder. Otherwise the real number is shown in a toast and opened in the dialer,
            // and a device with no dialer is caught instead of crashing.
            if (!TextUtils.isEmpty(bindStr)) {
                // 中间号码
                NumSecurityManager.getInstance().makeCall(activity, orderId);
                DriverLog.writeAppLog("打代叫人中间号");
            } else if (!TextUtils.isEmpty(phoneNumber)) {
                // 拨打真实号码
                DriverLog.writeAppLog("打代叫人真实号");

                String text = getContext().getString(R.string.order_info_psng_phone);
                text += phoneNumber;
                Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG).show();

                Uri uri = Uri.parse("tel:" + phoneNumber);
                Intent itt = new Intent(Intent.ACTION_DIAL, uri);
                try {
                    getContext().startActivity(itt);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.getInstance().showLong(R.string.no_phone_hint);
            }
        }

    };
}
