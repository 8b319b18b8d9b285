package com.garvidor.didi.ui.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.TripOrder;

/**
 * The top line of an order card: the order's title and description, with marks for a shared ride
 * and a fast car order.
 */
public class OrderTitleView extends LinearLayout {

    private TextView titleText;
    private TextView descText;
    private View carpoolMark;
    private View fastCarMark;

    public OrderTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.order_title_view, this);
        titleText = (TextView) findViewById(R.id.order_title_view_title);
        descText = (TextView) findViewById(R.id.order_title_view_desc);
        carpoolMark = findViewById(R.id.order_title_view_carpool);
        fastCarMark = findViewById(R.id.order_title_view_fast_car);
    }

    public void setOrder(TripOrder tripOrder) {
        if (tripOrder == null) {
            return;
        }
        titleText.setText(tripOrder.mTitle);
        descText.setText(tripOrder.mDescription);
        carpoolMark.setVisibility(tripOrder.mTripType == 1 ? View.VISIBLE : View.GONE);
        fastCarMark.setVisibility(tripOrder.mOrder != null && tripOrder.mOrder.mIsFastCar == 1 ? View.VISIBLE : View.GONE);
    }
}
