/*
 * Button that dials the passenger of an order or, when the order also has a caller contact, lets
 * the driver pick passenger or caller from a bottom dialog. setOrder prepares masked-number
 * bindings for both contacts and picks a normal or disabled background. A tap goes through
 * clickListener, then optionally the dialog, then dialCall. dialCall notifies registered
 * ActionListeners, then uses a masked number or the real phone, or shows a no-phone toast. The
 * Context is cast to Activity for the dialog and the calls, so it must be one.
 */
package com.garvidor.didi.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.dialog.BottomDialog;
import com.garvidor.didi.dialog.PopupItem;
import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.NumSecurityManager;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CallButton extends Button {

    private Order order;
    private List<ActionListener> actionListeners;

    /**
     * Tags stored in each PopupItem's subtitle so dialogListener can tell which item was chosen.
     */
    private final String passengerTag = "contact_psg";
    private final String callerTag = "contact_caller";

    private BottomDialog dialog;

    /**
     * Read from the first styled attribute; when true, the IM-style drawables (with night
     * variants) are used instead of the phone drawables.
     */
    private boolean useImStyle = false;

    /**
     * Without a caller contact, the passenger is dialed directly with no dialog. With one, states
     * 4 and 9 only toast the no-phone hint; otherwise a dialog offers the passenger, pre-checked,
     * and the caller.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (order == null) {
                return;
            }

            if (order.mCarCallerContactInfo == null) {
                dialCall(order.mCarUserContactInfo, false);
            } else {
                int orderState = order.mOrderState.getState();
                if (orderState != 4 &&
                        orderState != 9) {
                    dialog = new BottomDialog((Activity) getContext());
                    PopupItem item1 = new PopupItem();
                    item1.title = getContext().getString(R.string.contact_psg);
                    item1.subtitle = passengerTag;
                    item1.checked = true;
                    dialog.addItem(item1);
                    PopupItem item2 = new PopupItem();
                    item2.title = getContext().getString(R.string.contact_caller);
                    item2.subtitle = callerTag;
                    dialog.addItem(item2);
                    dialog.setOnItemSelectListener(dialogListener);
                    dialog.show();
                } else {
                    ToastUtils.getInstance().showLong(R.string.no_phone_hint);
                }
            }
        }
    };

    /**
     * Matches on the subtitle tag with a null-safe compare; only the caller route asks dialCall
     * for the _1 binding.
     */
    private BottomDialog.OnPopupItemSelectListener dialogListener = new BottomDialog.OnPopupItemSelectListener() {
        @Override
        public void onItemSelected(PopupItem item, int position) {
            if (TextUtils.equals(item.subtitle, passengerTag)) {
                // 拨打乘客电话
                dialCall(order.mCarUserContactInfo, false);
            } else if (TextUtils.equals(item.subtitle, callerTag)) {
                // 拨打代叫人电话
                DriverLog.writeAppLog("打代叫人电话");
                dialCall(order.mCarCallerContactInfo, true);
            }
        }
    };

    /**
     * The TypedArray is recycled right after reading index 0; with no attributes the phone style
     * stays.
     */
    public CallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AppStyles.StyleableAttrs.CallButton_Style);
            useImStyle = ta.getBoolean(0, false);
            ta.recycle();
        }

        updateBackground();

        setOnClickListener(clickListener);
        actionListeners = new ArrayList<>();
    }

    public void setOrder(Order order) {
        this.order = order;
        ContactInfo userInfo = this.order.mCarUserContactInfo;
        if (userInfo != null) {
            String orderId = this.order.mOrderId;
            String numberStr = userInfo.mBindStr;
            if (!TextUtils.isEmpty(numberStr)) {
                NumSecurityManager.getInstance().prepareBind(
                        (Activity) getContext(), orderId, numberStr);
            }
        }
        ContactInfo contactInfo1 = this.order.mCarCallerContactInfo;
        if (contactInfo1 != null) {
            String orderId = order.mOrderId + "_1";
            String numberStr = contactInfo1.mBindStr;

            if (!TextUtils.isEmpty(numberStr)) {
                NumSecurityManager.getInstance().prepareBind(
                        (Activity) getContext(), orderId, numberStr);
            }
        }

        // Without passenger contact info the disabled drawable shows, though the click listener
        // stays attached.
        if (order.mCarUserContactInfo != null) {
            updateBackground();
        } else {
            updateDisabledBackground();
        }
    }

    private void updateBackground() {
        if (useImStyle) {
            if (ImConfig.getInstance().isNightMode()) {
                setBackgroundResource(R.drawable.go_pick_navi_im_selector_dark);
            } else {
                setBackgroundResource(R.drawable.go_pick_navi_im_selector);
            }
        } else {
            setBackgroundResource(R.drawable.tel_btn);
        }
    }

    private void updateDisabledBackground() {
        if (useImStyle) {
            if (ImConfig.getInstance().isNightMode()) {
                setBackgroundResource(R.drawable.go_pick_navi_im_disable_dark);
            } else {
                setBackgroundResource(R.drawable.go_pick_navi_im_disable);
            }
        } else {
            setBackgroundResource(R.drawable.tel_btn_disabled);
        }
    }

    /**
     * Listeners fire on every attempt, even when contactInfo is null and only the toast follows.
     * Then: mBindStr set means a masked call; mBindStr empty with mPhone set opens the dialer;
     * states 4 and 9 clear both numbers, so the toast shows.
     */
    private void dialCall(ContactInfo contactInfo, boolean callMiddleNumber) {
        String phone = null;
        for (ActionListener listener : actionListeners) {
            listener.onAction();
        }

        if (contactInfo == null) {
            ToastUtils.getInstance().showLong(R.string.no_phone_hint);
            return;
        }

        String realPhone = contactInfo.mPhone;
        String numberStr = contactInfo.mBindStr;
        OrderState orderState = order.mOrderState;
        if (orderState.getState() == 4 ||
                orderState.getState() == 9) {
            // 到达或接送完成后不再提供号码
            realPhone = null;
            numberStr = null;
        }
        if (TextUtils.isEmpty(numberStr)) {
            // 没有中间号时才使用真实号码
            phone = realPhone;
        }

        // Only the first call while picking up the passenger is logged; the flag lives on the
        // Order.
        if ((phone != null || numberStr != null) && order.mIsPickingPsng
                && !order.mHasCalledPsng) {
            order.mHasCalledPsng = true;
            ApiRequests.logCallFromDriver(phone, order.mOrderId, order.mIsFastCar);
        }

        if (!TextUtils.isEmpty(numberStr)) {

            String orderId = order.mOrderId;
            if (callMiddleNumber) {
                // 代叫人的中间号以带 _1 后缀的订单号绑定
                orderId = orderId + "_1";
            }
            NumSecurityManager.getInstance().makeCall((Activity) getContext(), orderId);
            DriverLog.writeAppLog("打中间号");
        } else if (!TextUtils.isEmpty(phone)) {
            DriverLog.writeAppLog("打真实号");
            String txt = getContext().getString(R.string.order_info_psng_phone) + phone;
            Toast t= Toast.makeText(BaseApplication.getAppContext(), txt, Toast.LENGTH_LONG);
            t.show();
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);

            // A missing dialer throws ActivityNotFoundException, which is caught, so nothing
            // follows the toast.
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.getInstance().showLong(R.string.no_phone_hint);
        }
    }

    /**
     * Listeners are kept in order of addition, duplicates included, and are never removed.
     */
    public void addActionListener(ActionListener listener) {
        actionListeners.add(listener);
    }

    public interface ActionListener {
        void onAction();
    }

}
