/*
 * Provides a chat button for an order, with an unread-count badge. The owner calls setOrder and
 * then setContactExtraInfo. For a non-fast-car order whose contact has both an id and a key,
 * refreshState resolves a session id, enables the button, fetches the unread count and subscribes
 * to EventBus. Later im_message_for_update events for that session fetch the count again. In every
 * other case the disabled button shows, and tapping it toasts invalidHint. Detaching unregisters
 * from the bus and clears IMChatManager's session holders.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.didi.beatles.im.module.IMSessionUnreadCallback;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.IMChatManager;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.util.ToastUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;

public class IMButton extends RelativeLayout {
    // 是否使用主题定制资源
    private boolean useThemeBackground = false;
    public String invalidHint = null;

    private Button invalidButton;
    private Button imButton;
    private IMUnread unreadView;

    /**
     * Stays -1 until refreshState resolves a session. initView already requests the unread count
     * with this value.
     */
    private long sessionId = -1;

    private Order order = null;

    private ArrayList<ImClickListener> clickListeners = new ArrayList<>();

    private ContactExtraInfo contactInfo;

    private IMSessionUnreadCallback unreadCallback = new IMSessionUnreadCallback() {
        @Override
        public void unReadCount(int i) {
            setUnreadCount(i);
        }
    };

    /**
     * Forwards to hintClickListener only while the invalid button is visible.
     * setImInvalidBtnClickListener replaces this listener entirely.
     */
    private OnClickListener invalidClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (invalidButton.getVisibility() == View.VISIBLE && hintClickListener != null) {
                hintClickListener.onClick(v);
            }
        }
    };

    private OnClickListener hintClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(invalidHint))
                ToastUtils.getInstance().showLong(invalidHint);
        }
    };

    /**
     * Installed only by refreshState for orders with mIsFastCar == 0. With an order set, it logs
     * the click, opens the chat with contactInfo, and calls jumpThirdActivity when hosted in a
     * RawActivity. Every added ImClickListener is notified even when no order is set.
     */
    private OnClickListener imActionListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (order != null) {
                ApiRequests.logImClick(order.mOrderId, order.mIsFastCar);
                IMChatManager.getInstance().startChat(getContext(), order.mOrderId, contactInfo);

                Context context = getContext();
                if (context != null && context instanceof RawActivity) {
                    ((RawActivity) context).jumpThirdActivity();
                }
            }

            for (ImClickListener listener : clickListeners) {
                listener.onImClick();
            }
        }
    };

    public IMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppStyles.StyleableAttrs.IMButton_Style);
            // The attribute at index 0 is read before initView, because initView applies the theme
            // backgrounds only when this is true. The context-only constructor leaves it false.
            useThemeBackground = a.getBoolean(0, false);
            a.recycle();
        }
        initView();
    }

    public IMButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AppStyles.StyleableAttrs.IMButton_Style);
            useThemeBackground = a.getBoolean(0, false);
            a.recycle();
        }
        initView();
    }

    public IMButton(Context context) {
        super(context);
        initView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        IMChatManager.getInstance().clearSessionHolders();
    }

    @Keep
    @Subscriber(tag = "im_message_for_update")
    public void onNewIMMessage(Long orderId) {
        // The Long argument is unboxed and compared with the resolved session id, so only events
        // for this button's session fetch the count again.
        if (sessionId == orderId) {
            registerUnreadCallback();
        }
    }

    public void setImBtnClickListener(OnClickListener listener) {
        imButton.setOnClickListener(listener);
    }

    public void setImInvalidBtnClickListener(OnClickListener listener) {
        invalidButton.setOnClickListener(listener);
    }

    public void setUnreadCount(int count) {
        if (unreadView != null) unreadView.setUnreadCount(count);
    }

    public void setImBtnClickable(boolean clickable) {
        // Disabling also sets the badge to 0, which makes IMUnread hide it.
        if (clickable) {
            imButton.setVisibility(View.VISIBLE);
            invalidButton.setVisibility(View.GONE);
        } else {
            imButton.setVisibility(View.GONE);
            invalidButton.setVisibility(View.VISIBLE);
            unreadView.setUnreadCount(0);
        }
    }

    private void initView() {

        View view = inflate(getContext(), R.layout.im_button, this);
        invalidButton = (Button) view.findViewById(R.id.btn_im_invalid);
        invalidButton.setOnClickListener(invalidClickListener);

        imButton = (Button) view.findViewById(R.id.im_btn);
        unreadView = (IMUnread) view.findViewById(R.id.unread_cnt);

        if (useThemeBackground) {
            // Each theme attribute is resolved to a drawable resource id for one of the two
            // buttons.
            TypedValue bg = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.go_pick_navi_message, bg, true);
            imButton.setBackgroundResource(bg.resourceId);
            TypedValue tbg = new TypedValue();
            getContext().getTheme().
                    resolveAttribute(R.attr.go_pick_navi_message_disable, tbg, true);
            invalidButton.setBackgroundResource(tbg.resourceId);
        }

        registerUnreadCallback();
    }

    private void refreshState(ContactExtraInfo info) {
        // order is dereferenced here, so setOrder must be called before setContactExtraInfo. Any
        // nonzero mIsFastCar always gives the disabled state.
        if (order.mIsFastCar == 0) {
            if  (info != null && !TextUtils.isEmpty(info.mId) && !TextUtils.isEmpty(info.mkey)) {
                sessionId = IMChatManager.getInstance().getSessionId(info.mId);
                setImBtnClickable(true);
                invalidHint = null;
                IMChatManager.getInstance().getUnreadMessageCount2(sessionId,unreadCallback);
                // This runs each time valid info arrives, and onDetachedFromWindow is the place
                // where the subscription ends.
                EventBus.getDefault().register(this);
            } else {
                setImBtnClickable(false);
                invalidHint = BaseApplication.getAppContext().getString(R.string.im_invalid_hint);
            }
            // Both branches of the non-fast-car case attach the chat action, but it is reachable
            // only while imButton is visible.
            setImBtnClickListener(imActionListener);
        } else {
            setImBtnClickable(false);
            invalidHint = BaseApplication.getAppContext().getString(R.string.im_invalid_hint);
        }
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setContactExtraInfo(ContactExtraInfo info) {
        this.contactInfo = info;
        refreshState(this.contactInfo);
    }

    public void registerUnreadCallback() {
        IMChatManager.getInstance().getUnreadMessageCount2(sessionId,unreadCallback);
    }

    public void addClickListener(ImClickListener listener) {
        // Listeners accumulate and cannot be removed; adding the same one twice makes it fire
        // twice per click.
        clickListeners.add(listener);
    }

    public interface ImClickListener {
        void onImClick();
    }
}
