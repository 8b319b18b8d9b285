/*
 * Card for a secondary order offer, with a title bar, the pickup and destination, a grab button, a
 * forbid button and a close icon. setTripOrder fills the card and re-enables both buttons, and the
 * show and disable methods then switch between the two buttons. Every public method returns early
 * while the hosting activity is finishing, so calls in that state leave the view untouched.
 */
package com.garvidor.didi.ui.order;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.fragment.order.OrderTitleView;
import com.garvidor.didi.gui.main.controlpanel.GrabButton;
import com.garvidor.didi.gui.main.controlpanel.GrabForbidButton;
import com.garvidor.didi.model.TripOrder;

public class OrderSecondaryView extends RelativeLayout {
    private GrabButton grabButton;
    private GrabForbidButton forbidButton;
    public OrderTitleView titleView;

    public TextView fromAddressView;
    public TextView toAddressView;
    private ImageView toArrowIcon;
    private ImageView arrowIcon;

    private ImageView closeIcon;

    /**
     * The constructor's context cast to Activity. Each constructor throws ClassCastException for
     * any other kind of context.
     */
    private Activity activity;

    public OrderSecondaryView(Context context) {
        super(context);
        // Must be assigned before initViews, which checks the activity.
        activity = (Activity) context;
        initViews();
    }

    public OrderSecondaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        initViews();
    }

    public OrderSecondaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        initViews();
    }

    public void setTripOrder(TripOrder tripOrder) {
        // Past this guard, tripOrder and its mOrder must be non-null.
        if ((null == activity) || activity.isFinishing()) return;

        // 标题栏
        titleView.setTripOrder(tripOrder);

        // 标题背景色
        if (tripOrder.mOrder.mOrderType == 0) {
            // Type 0 gets an orange title bar and every other type gets blue.
            titleView.setBackgroundColor(getResources().getColor(R.color.c_orange_fc9153));
        } else {
            titleView.setBackgroundColor(getResources().getColor(R.color.c_blue_157efb));
        }

        // 出发地，目的地
        fromAddressView.setText(tripOrder.mOrder.mFromName);
        // The destination parts are hidden when mIsHideDestination is 1 or mToName is empty.
        if (tripOrder.mOrder.mIsHideDestination != 1 && !TextUtils.isEmpty(tripOrder.mOrder.mToName)) {
            arrowIcon.setVisibility(View.VISIBLE);
            toArrowIcon.setVisibility(View.VISIBLE);
            toAddressView.setVisibility(View.VISIBLE);
            toAddressView.setText(tripOrder.mOrder.mToName);
        } else {
            arrowIcon.setVisibility(View.GONE);
            toArrowIcon.setVisibility(View.GONE);
            toAddressView.setVisibility(View.GONE);
        }

        // 按钮
        enableButtons();
    }

    private void initViews() {
        // If the activity is already finishing at construction, nothing is inflated and all view
        // fields stay null.
        if ((null == activity) || activity.isFinishing()) return;

        // Sets DayTheme before inflating, so the layout resolves its theme attributes against it.
        // The context is the activity, so the activity's theme changes as well.
        getContext().setTheme(R.style.DayTheme);
        inflate(getContext(), R.layout.order_secondary_layout, this);

        // 标题
        titleView = (OrderTitleView) findViewById(R.id.order_secondary_title_view);

        // 按钮
        grabButton = (GrabButton) findViewById(R.id.btn_order_secondary_grab);
        forbidButton = (GrabForbidButton) findViewById(R.id.btn_order_secondary_grab_forbid);

        // 出发地目的地
        fromAddressView = (TextView) findViewById(R.id.tv_address_from);

        toAddressView = (TextView) findViewById(R.id.tv_address_to);
        toArrowIcon = (ImageView) findViewById(R.id.iv_order_to);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);

        // 关闭图标
        closeIcon = (ImageView) findViewById(R.id.iv_order_secondary_ic_close);
    }

    public void setGrabBtnClickListener(OnClickListener onClickListener) {
        if ((null == activity) || activity.isFinishing()) return;

        grabButton.setOnClickListener(onClickListener);
    }

    public void showForbidButton(int cityID) {
        if ((null == activity) || activity.isFinishing()) return;

        // A forbid button disabled by disableButtons stays hidden until enableButtons or
        // setTripOrder runs.
        if (forbidButton.isEnabled()) {
            forbidButton.show(cityID);
        }
    }

    public void showGrabButton(int cityID) {
        if ((null == activity) || activity.isFinishing()) return;

        // The forbid button is hidden first so that both buttons are never shown together. Grab is
        // then shown only if it is enabled.
        if (View.VISIBLE == forbidButton.getVisibility()) {
            forbidButton.hide();
        }
        if (grabButton.isEnabled()) {
            grabButton.show(cityID);
        }
    }

    /**
     * 禁止按钮隐藏，两个按钮不可用
     */
    public void disableButtons() {
        if ((null == activity) || activity.isFinishing()) return;

        // Grab stays visible while disabled, so after this call a disabled grab button shows in
        // place of the forbid one.
        forbidButton.setVisibility(View.GONE);
        forbidButton.setEnabled(false);

        grabButton.setEnabled(false);
        if (View.VISIBLE != grabButton.getVisibility()) {
            grabButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 两个按钮可用
     */
    public void enableButtons() {
        if ((null == activity) || activity.isFinishing()) return;

        // Only re-enables the buttons. Visibility is left to showGrabButton and showForbidButton.
        grabButton.setEnabled(true);
        forbidButton.setEnabled(true);
    }

    public void setCloseCliclListener(OnClickListener onClickListener) {
        if ((null == activity) || activity.isFinishing()) return;

        this.closeIcon.setOnClickListener(onClickListener);
    }
}
