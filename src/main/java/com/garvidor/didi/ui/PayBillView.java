/*
 * A LinearLayout that shows an order's bill: a total and three rows for fare, tip and other
 * charges. setOrder stores the order and fills the views through bindOrder, where each row is
 * shown only when its amount is nonzero.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.util.NumberUtils;

public class PayBillView extends LinearLayout {

	private TextView totalFareText;
	private TextView fareKeyText;
	private TextView fareValueText;
	private TextView tipKeyText;
	private TextView tipValueText;
	private TextView otherKeyText;
	private TextView otherValueText;
	private ImageView fareIcon;
	private ImageView tipIcon;
	private ImageView otherIcon;

	private Order order;

	public PayBillView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}

	private void initViews(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.pay_bill_view, this);
		totalFareText = (TextView) view.findViewById(R.id.tv_total_fare);
		fareKeyText = (TextView) view.findViewById(R.id.tv_fare_key);
		fareValueText = (TextView) view.findViewById(R.id.tv_fare_value);

		tipKeyText = (TextView) view.findViewById(R.id.tv_tip_key);
		// The tip row's label comes from the server config instead of the layout.
		tipKeyText.setText(ServerConfig.getInstance().getTaxiTipTitle());
		
		tipValueText = (TextView) view.findViewById(R.id.tv_tip_value);
		otherKeyText = (TextView) view.findViewById(R.id.tv_other_key);
		otherValueText = (TextView) view.findViewById(R.id.tv_other_value);

		fareIcon = (ImageView) view.findViewById(R.id.iv_fare);
		tipIcon = (ImageView) view.findViewById(R.id.iv_tip);
		otherIcon = (ImageView) view.findViewById(R.id.iv_other);

		// No order has been set during construction, so this call finds null and leaves the layout
		// as inflated; the values appear on setOrder.
		bindOrder(this.order);
	}

	private void bindOrder(Order order) {
		if (order != null) {
			// The total has no currency suffix, unlike the row values.
			totalFareText.setText(NumberUtils.formatYuan(order.mTotalFare));
			bindFareRow(fareKeyText, fareIcon, fareValueText, order.mFare);
			bindFareRow(tipKeyText, tipIcon, tipValueText, order.mTip);
			bindFareRow(otherKeyText, otherIcon, otherValueText,
					order.mOtherFare);
		}
	}

	private void bindFareRow(TextView keyText, ImageView icon,
			TextView valueText, float fare) {
		// A row's label, icon and value are hidden together when the amount counts as zero per
		// NumberUtils.isZero, so a bill with no tip shows no tip line.
		if (NumberUtils.isZero(fare)) {
			keyText.setVisibility(View.GONE);
			valueText.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
		} else {
			keyText.setVisibility(View.VISIBLE);
			valueText.setVisibility(View.VISIBLE);
			icon.setVisibility(View.VISIBLE);
			valueText.setText(NumberUtils.formatYuan(fare)
					+ getResources().getString(R.string.common_yuan));
		}
	}

	public void setOrder(Order order) {
		// A null order is ignored, which keeps the previous bill on screen.
		if (order != null) {
			this.order = order;
			if (totalFareText != null) {
				bindOrder(this.order);
			}
		}
	}

}
