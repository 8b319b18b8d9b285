/*
 * Compound view that fills an inflated order card from a TripOrder. It shows a title bar, a
 * background themed by order type, the pickup and an optional destination, a description and
 * quoted extra info. bindOrder can be called again for another order, because each optional part
 * is set in both its shown and its hidden case.
 */
package com.garvidor.didi.ui.order;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.fragment.order.OrderTitleView;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.util.DeviceInfoUtil;

public class OrderMainComingView extends RelativeLayout {
    private OrderTitleView titleView;
    private TextView fromAddressView;
    private TextView toAddressView;
    private ImageView arrowIcon;
    private ImageView toArrowIcon;
    private View middleLayout;
    private TextView descriptionView;
    private TextView extraInfoView;
    private TripOrder tripOrder;

    public OrderMainComingView(Context context) {
        super(context);
        initViews();
    }

    public OrderMainComingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderMainComingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * tripOrder and its mOrder must be non-null. onMiddleClickListener replaces any listener set
     * by an earlier call.
     */
    public void bindOrder(TripOrder tripOrder, OnClickListener onMiddleClickListener) {
        this.tripOrder = tripOrder;

        // 标题栏
        titleView.setTripOrder(tripOrder);

        // 背景
        if (this.tripOrder.mOrder.mOrderType == 0) {
            // Order type 0 takes the theme's sync background and any other value takes the async
            // one, both resolved from the current theme at bind time.
            titleView.setBackgroundResource(DeviceInfoUtil.getThemeAttrResourceId(R.attr.main_order_sync_bg, getContext()));
        } else {
            titleView.setBackgroundResource(DeviceInfoUtil.getThemeAttrResourceId(R.attr.main_order_async_bg, getContext()));
        }

        //fromtoView
        fromAddressView.setText(this.tripOrder.mOrder.mFromName);
        // The destination text, its arrow and its icon show only when mIsHideDestination is not 1
        // and mToName is non-empty. For example, a value of 1 hides them even when a name is
        // present.
        if (this.tripOrder.mOrder.mIsHideDestination != 1 && !TextUtils.isEmpty(this.tripOrder.mOrder.mToName)) {
            arrowIcon.setVisibility(View.VISIBLE);
            toArrowIcon.setVisibility(View.VISIBLE);
            toAddressView.setVisibility(View.VISIBLE);
            toAddressView.setText(this.tripOrder.mOrder.mToName);
        } else {
            arrowIcon.setVisibility(View.GONE);
            toArrowIcon.setVisibility(View.GONE);
            toAddressView.setVisibility(View.GONE);
        }

        // description
        if (!TextUtils.isEmpty(this.tripOrder.mDescription)) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(this.tripOrder.mDescription);
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // extra_info
        if (!TextUtils.isEmpty(this.tripOrder.mOrder.mExtraInfo)) {
            // Extra info is wrapped in double quotes. Empty or null text clears the view, so a
            // rebound card does not keep the previous order's text.
            extraInfoView.setText("\"" + this.tripOrder.mOrder.mExtraInfo + "\"");
        } else {
            extraInfoView.setText("");
        }

        // 中间地址层单击事件
        middleLayout.setOnClickListener(onMiddleClickListener);
    }

    private void initViews() {
        // Inflation must come first so that every findViewById below resolves inside this view.
        inflate(getContext(), R.layout.main_order_fragment_coming_layout, this);
        fromAddressView = (TextView) findViewById(R.id.tv_address_from);

        toAddressView = (TextView) findViewById(R.id.tv_address_to);
        toArrowIcon = (ImageView) findViewById(R.id.iv_order_to);
        arrowIcon = (ImageView) findViewById(R.id.iv_arrow);

        middleLayout = findViewById(R.id.llt_main_order_middle);
        descriptionView = (TextView) findViewById(R.id.tv_main_order_description);
        extraInfoView = (TextView) findViewById(R.id.tv_main_order_extra);
        titleView = (OrderTitleView) findViewById(R.id.llt_main_order_top_title);
    }
}
