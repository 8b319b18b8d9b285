/*
 * Lays out a taximeter, an IM chat button and a call button for one order, inflated from the
 * button_slider layout into this RelativeLayout. setOrder stores the order, prepares masked-number
 * bindings and leaves IM disabled. setContactExtraInfo reads the stored order, so it must come
 * after setOrder; for qualifying orders it then enables IM, fetches the unread count and registers
 * on the default EventBus so IM message events refresh the badge. showTaximeter and hideTaximeter
 * animate the taximeter in place of the call button, and setFareShow makes the same swap without
 * animation. Every constructor casts the Context to Activity, so it must be one.
 */
package com.garvidor.didi.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.didi.beatles.im.module.IMSessionUnreadCallback;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.IMChatManager;
import com.garvidor.didi.gui.manager.NumSecurityManager;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.ContactInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.util.ToastUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ButtonSlider extends RelativeLayout {

    private Activity activity;

    private TaximeterBtn taximeterBtn;

    private IMButton imButton;
    private Button callButton;

    /**
     * Cached so the values reach the taximeter; initViews pushes the starting fare of 0, and a
     * fare of 0 keeps showTaximeter from showing it.
     */
    private int pricingMode = 1;
    private float fare = 0;

    private Order order = null;

    private ContactExtraInfo contactExtraInfo;

    /**
     * Stays -1 until bindContactInfo finds an id and key; it is the key for unread queries and for
     * filtering IM message events.
     */
    private long imSessionId = -1;

    /**
     * Does nothing without an order. Only bindContactInfo attaches it to the IM button. After
     * logging the click and opening chat with the contact extras, it asks a RawActivity host to
     * jump.
     */
    private OnClickListener imClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (order != null) {
                ApiRequests.logImClick(order.mOrderId, order.mIsFastCar);
                IMChatManager.getInstance().startChat(ButtonSlider.this.getContext(), order.mOrderId, contactExtraInfo);
                Context context = getContext();
                if (context != null && context instanceof RawActivity) {
                    ((RawActivity) context).jumpThirdActivity();
                }
            }
        }
    };

    /**
     * Reads order without a null check, so setOrder must have run. A masked number wins over the
     * real phone: with mBindStr set the call goes through NumSecurityManager under the plain order
     * id; with mBindStr empty and mPhone set the dialer opens on mPhone after a toast; with
     * neither, or in states 4 and 9, only the no-phone toast shows.
     */
    private OnClickListener callClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String orderId = order.mOrderId;
            String phone = null;
            ContactInfo userContactInfo = order.mCarUserContactInfo;
            if (userContactInfo != null) {
                String realPhone = userContactInfo.mPhone;
                String numberStr = userContactInfo.mBindStr;
                OrderState orderState = order.mOrderState;
                // Clearing both numbers sends states 4 and 9 to the final no-phone toast below.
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

                // Only the first call while picking up the passenger is logged; mHasCalledPsng is
                // set on the Order, so later taps on the same order are not logged again.
                if ((phone != null || numberStr != null) && order.mIsPickingPsng
                        && !order.mHasCalledPsng) {
                    order.mHasCalledPsng = true;
                    ApiRequests.logCallFromDriver(phone, order.mOrderId, order.mIsFastCar);
                }

                if (!TextUtils.isEmpty(numberStr)) {
                    NumSecurityManager.getInstance().makeCall(activity, orderId);
                    DriverLog.writeAppLog("打中间号");
                } else if (!TextUtils.isEmpty(phone)) {
                    DriverLog.writeAppLog("打真实号");
                    String txt = getContext().getString(R.string.order_info_psng_phone) + phone;
                    Toast t= Toast.makeText(BaseApplication.getAppContext(), txt, Toast.LENGTH_LONG);
                    t.show();
                    Uri uri = Uri.parse("tel:" + phone);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    // With no dialer app, ACTION_DIAL throws ActivityNotFoundException; catching
                    // it means the tap just fails quietly.
                    try {
                        getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.getInstance().showLong(R.string.no_phone_hint);
                }
            } else {
                ToastUtils.getInstance().showLong(R.string.no_phone_hint);
            }
        }
    };

    /**
     * View animations move only the drawing, not the layout. So when the move-right animation
     * ends, the left margin is set to the call button's width to keep the IM button where it
     * appeared.
     */
    private Animation.AnimationListener imAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            ((LayoutParams) imButton.getLayoutParams()).leftMargin = getResources()
                    .getDimensionPixelSize(R.dimen.call_btn_width_with_margin_dp);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private IMSessionUnreadCallback unreadCallback = new IMSessionUnreadCallback() {
        @Override
        public void unReadCount(int unreadCount) {
            setUnreadCount(unreadCount);
        }
    };

    public ButtonSlider(Context context) {
        super(context);
        activity = (Activity) context;
        initViews();
    }

    public ButtonSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initViews();
    }

    public ButtonSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        initViews();
    }

    /**
     * Needs a non-null order. The passenger's masked number is bound under the order id and the
     * caller's under the order id plus _1, e.g. 123 and 123_1. IM stays disabled until
     * setContactExtraInfo runs.
     */
    public void setOrder(Order order) {
        this.order = order;
        ContactInfo userInfo = this.order.mCarUserContactInfo;
        if (userInfo != null) {
            String orderId = this.order.mOrderId;
            String numberStr = userInfo.mBindStr;
            if (!TextUtils.isEmpty(numberStr)) {
                NumSecurityManager.getInstance().prepareBind(activity, orderId, numberStr);
            }
        }
        ContactInfo contactInfo1 = this.order.mCarCallerContactInfo;
        if (contactInfo1 != null) {
            String orderId = this.order.mOrderId + "_1";
            String numberStr = contactInfo1.mBindStr;
            if (!TextUtils.isEmpty(numberStr)) {
                NumSecurityManager.getInstance().prepareBind(activity, orderId, numberStr);
            }
        }
        setImBtnClickable(false);
        onOrderBound();
    }

    /**
     * Stores the extras that the IM click listener passes to startChat, then decides whether IM is
     * available.
     */
    public void setContactExtraInfo(ContactExtraInfo contactExtraInfo) {
        this.contactExtraInfo = contactExtraInfo;
        bindContactInfo(contactExtraInfo);
    }

    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
        if (taximeterBtn != null) {
            taximeterBtn.setPricingMode(this.pricingMode);
        }
    }

    public void setFare(float fare) {
        this.fare = fare;
        if (taximeterBtn != null) {
            taximeterBtn.setFare(fare);
        }
    }

    public void setUnreadCount(int count) {
        imButton.setUnreadCount(count);
    }

    public void setImBtnClickable(boolean clickable) {
        imButton.setImBtnClickable(clickable);
    }

    public void onOrderBound() {
    }

    public void onOrderCleared() {
    }

    public void setImBtnClickListener(OnClickListener listener) {
        imButton.setImBtnClickListener(listener);
    }

    /**
     * Ends the event subscription made in bindContactInfo and drops IMChatManager session holders
     * when the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);

        IMChatManager.getInstance().clearSessionHolders();
    }

    /**
     * Fares within 0.001 of zero, e.g. 0.0005, leave the taximeter hidden, and an already visible
     * one is not animated again. The taximeter fades in, the call button slides out and ViewHider
     * sets it GONE, and the IM button slides right and is pinned by imAnimationListener.
     */
    public void showTaximeter() {
        if (Math.abs(fare) < 0.001) {
            // fare为0时不显示计价器
            return;
        }
        if (taximeterBtn.getVisibility() == View.VISIBLE) {
            return;
        }
        Animation showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_small_to_large);
        Animation callBtnFadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.call_btn_mov_out);
        callBtnFadeOutAnim.setAnimationListener(new ViewHider(callButton));
        Animation imBtnMovRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.im_btn_mov_right);
        imBtnMovRightAnim.setAnimationListener(this.imAnimationListener);
        taximeterBtn.setVisibility(View.VISIBLE);
        taximeterBtn.startAnimation(showAnimation);
        callButton.startAnimation(callBtnFadeOutAnim);
        imButton.startAnimation(imBtnMovRightAnim);
    }

    /**
     * Reverse of showTaximeter: it returns early unless the taximeter is visible, makes the call
     * button visible before sliding it in, and hides the taximeter through ViewHider after its
     * fade-out.
     */
    public void hideTaximeter() {
        if (taximeterBtn.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_large_to_small);
        hideAnimation.setAnimationListener(new ViewHider(taximeterBtn));
        Animation callBtnFadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.call_btn_mov_in);
        Animation imBtnMovLeftAnim = AnimationUtils.loadAnimation(getContext(), R.anim.im_btn_mov_left);
        callButton.setVisibility(VISIBLE);
        taximeterBtn.startAnimation(hideAnimation);
        callButton.startAnimation(callBtnFadeInAnim);
        ((LayoutParams) imButton.getLayoutParams()).leftMargin = 0;
        imButton.startAnimation(imBtnMovLeftAnim);
    }

    /**
     * Reaches the same end states as the two animated methods, but at once and with the IM button
     * always visible; it does not check the fare.
     */
    public void setFareShow(boolean isShow) {
        if (isShow) {
            taximeterBtn.setVisibility(VISIBLE);
            ((LayoutParams) imButton.getLayoutParams()).leftMargin = getResources()
                    .getDimensionPixelSize(R.dimen.call_btn_width_with_margin_dp);
            imButton.setVisibility(VISIBLE);
            callButton.setVisibility(GONE);
        } else {
            taximeterBtn.setVisibility(GONE);
            ((LayoutParams) imButton.getLayoutParams()).leftMargin = 0;
            imButton.setVisibility(VISIBLE);
            callButton.setVisibility(VISIBLE);
        }
    }

    /**
     * When the animation ends, this sets the given view GONE so a view that animated out does not
     * spring back; a null view is ignored.
     */
    private static class ViewHider implements Animation.AnimationListener{

        protected final View view;

        public ViewHider(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (view != null) {
                view.setVisibility(GONE);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public void refreshUnread(){
        IMChatManager.getInstance().getUnreadMessageCount2(imSessionId, unreadCallback);
    }

    /**
     * Looks up the three children by id. Only the call button gets its listener here; the IM
     * listener waits for bindContactInfo.
     */
    private void initViews() {
        View root = inflate(this.getContext(), R.layout.button_slider, this);
        taximeterBtn = (TaximeterBtn) root.findViewById(R.id.go_pick_taximeter_btn);
        imButton = (IMButton) root.findViewById(R.id.go_pick_im_btn);
        callButton = (Button) root.findViewById(R.id.go_pick_call_btn);
        callButton.setOnClickListener(this.callClickListener);
        setFare(fare);
    }

    /**
     * IM is enabled only for orders whose mIsFastCar is 0 and whose contact extras have both a
     * non-empty mId and mkey. In that case the session id is resolved, the hint cleared, the
     * unread count fetched and this view registered for events. Every other case disables IM and
     * sets the invalid hint.
     */
    private void bindContactInfo(ContactExtraInfo contactExtraInfo) {
        if (order.mIsFastCar == 0) {
            if (contactExtraInfo != null) {
                if (!TextUtils.isEmpty(contactExtraInfo.mId) && !TextUtils.isEmpty(contactExtraInfo.mkey)) {
                    imSessionId = IMChatManager.getInstance().getSessionId(contactExtraInfo.mId);
                    setImBtnClickable(true);
                    imButton.invalidHint = null;
                    onOrderCleared();
                    IMChatManager.getInstance().getUnreadMessageCount2(imSessionId, unreadCallback);
                    EventBus.getDefault().register(this);
                } else {
                    setImBtnClickable(false);
                    onOrderCleared();
                    imButton.invalidHint = BaseApplication.getAppContext().getString(R.string.im_invalid_hint);
                }
            } else {
                setImBtnClickable(false);
                onOrderCleared();
                imButton.invalidHint = BaseApplication.getAppContext().getString(R.string.im_invalid_hint);
            }
            setImBtnClickListener(imClickListener);
        } else {
            setImBtnClickable(false);
            onOrderCleared();
            imButton.invalidHint = BaseApplication.getAppContext().getString(R.string.im_invalid_hint);
        }
    }

    @Subscriber(tag = "im_message_for_update")
    @Keep
    public void onNewIMMessage(Long sessionId) {
        if (imSessionId == sessionId) {
            refreshUnread();
        }
    }
}
