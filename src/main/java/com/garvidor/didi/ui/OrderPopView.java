/*
 * Shows one incoming order as a pop-up card. setTripOrder fills the route, title, description and
 * type icons from the order's first leg, and puts the two buttons in the count-down state. Callers
 * then drive the buttons with showForbidButton and showGrabButton. resetButtons disables both, and
 * they stay disabled until enableButtons runs. The bound order is kept only while the view is
 * visible.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.controlpanel.GrabButton;
import com.garvidor.didi.gui.main.controlpanel.GrabForbidButton;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.model.OrderModel;

public class OrderPopView extends RelativeLayout {

	private View tipLayout;
	private TextView fromText;
	private TextView toText;
	private TextView titleText;
	private TextView descriptionText;
	private GrabForbidButton countDownButton;
	private GrabButton grabButton;
	private ImageView carpoolIcon;
	private ImageView fastCarIcon;
	/**
	 * The order last passed to setTripOrder, or null once the view has been made INVISIBLE or
	 * GONE.
	 */
	private OrderModel tripOrder;

	public OrderPopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public OrderPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OrderPopView(Context context) {
		super(context);
		initViews(context);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility != VISIBLE) {
			tripOrder = null;
		}
	}

	public void setTripOrder(OrderModel model) {
		// A null model is ignored, so the card keeps whatever was shown before. The order needs at
		// least one leg in mOrders, because its first entry is read without a size check.
		if (model != null) {
			tripOrder = model;
			final TripOrder order = tripOrder.getTripOrder();
			setBgByOrderType(order.mOrderType);
			setFromToByTripOrder(order);
			titleText.setText(order.mTitle);
			if (TextUtils.isEmpty(order.mDescription)) {
				descriptionText.setVisibility(GONE);
			} else {
				descriptionText.setVisibility(VISIBLE);
				descriptionText.setText(order.mDescription);
			}

			// Only trip type 1 shows the carpool icon; every other value hides it.
			if (order.mTripType == 1) {
				carpoolIcon.setVisibility(VISIBLE);
			} else {
				carpoolIcon.setVisibility(GONE);
			}
			if (order.mOrders.get(0).mIsFastCar == 1) {
				fastCarIcon.setVisibility(VISIBLE);
			} else {
				fastCarIcon.setVisibility(GONE);
			}
			// Each new order starts with the count-down button showing and the grab button hidden.
			// Both are enabled, so the later show calls take effect.
			countDownButton.setVisibility(VISIBLE);
			grabButton.setVisibility(GONE);

			enableButtons();
		}
	}

	private void initViews(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.order_pop_tip_layout, this);
		tipLayout = root.findViewById(R.id.layout_order_pop_tip);
		fromText = (TextView) root.findViewById(R.id.txt_address_from);
		toText = (TextView) root.findViewById(R.id.txt_address_to);
		titleText = (TextView) root.findViewById(R.id.tv_order_pop_tip_title);
		descriptionText = (TextView) root
				.findViewById(R.id.tv_order_pop_description);
		countDownButton = (GrabForbidButton) root
				.findViewById(R.id.btn_count_down);
		grabButton = (GrabButton) root.findViewById(R.id.btn_grab);
		carpoolIcon = (ImageView) root
				.findViewById(R.id.iv_order_pop_tip_carpool);
		fastCarIcon = (ImageView) root.findViewById(R.id.iv_order_pop_fastcar);
	}

	public void setGrabBtnClickListener(OnClickListener listener) {
		grabButton.setOnClickListener(listener);
	}

	private void setFrom(String name) {
		fromText.setText(name);
	}

	private void setTo(String name) {
		// An empty or null name hides the line. The text is still written, which clears any
		// earlier destination.
		if (TextUtils.isEmpty(name)) {
			toText.setVisibility(GONE);
		} else {
			toText.setVisibility(VISIBLE);
		}
		toText.setText(name);
	}

	private void setBgByOrderType(int type) {
		int textColor;
		int resId;
		// type 1 uses the pre-order style, everything else the normal one
		switch (type) {
		case 1:
			textColor = R.color.c_blue_55a2b8;
			resId = R.drawable.order_pop_btn_grab_preorder_selector;
			break;
		default:
			textColor = R.color.c_orange_ff9933;
			resId = R.drawable.order_pop_btn_grab_selector;
			break;
		}
		titleText.setTextColor(getResources().getColor(textColor));
		grabButton.setGrabBackground(resId);
	}

	private void setFromToByTripOrder(TripOrder order) {
		setFrom(order.mOrders.get(0).mFromName);
		// The destination is only written when mIsHideDestination is 0. Otherwise the
		// destination line is cleared and hidden.
		if (order.mOrders.get(0).mIsHideDestination == 0) {
			setTo(order.mOrders.get(0).mToName);
		} else {
			setTo("");
		}
	}

	/**
	 * Carpool type 0 joins the first leg's origin with the second leg's destination, so it needs
	 * at least two legs. Type 1 uses both ends of the first leg. Any other type leaves the text
	 * unchanged.
	 */
	private void setCarpoolFromTo(TripOrder order) {
		switch (order.mTripDetail.getCarpoolType()) {
		case 0:
			setFrom(order.mOrders.get(0).mFromName);
			setTo(order.mOrders.get(1).mToName);
			break;
		case 1:
			setFrom(order.mOrders.get(0).mFromName);
			setTo(order.mOrders.get(0).mToName);
			break;
		default:
			break;
		}
	}

	public void showForbidButton(int countDown) {
		// Does nothing while the count-down button is disabled, for example after resetButtons and
		// before enableButtons.
		if (countDownButton.isEnabled()) {
			countDownButton.show(countDown);
		}
	}

	public void showGrabButton(int countDown) {
		// The count-down button is hidden before the grab button is shown. The grab button appears
		// only while it is enabled.
		if (countDownButton.getVisibility() == VISIBLE) {
			countDownButton.hide();
		}
		if (grabButton.isEnabled()) {
			grabButton.show(countDown);
		}
	}

	public void resetButtons() {
		// Leaves the grab button visible but disabled, and the count-down button hidden and
		// disabled. Both show calls are then ignored until enableButtons runs.
		countDownButton.setVisibility(GONE);
		countDownButton.setEnabled(false);
		grabButton.setEnabled(false);
		if (grabButton.getVisibility() != VISIBLE) {
			grabButton.setVisibility(VISIBLE);
		}
	}

	public void enableButtons() {
		grabButton.setEnabled(true);
		countDownButton.setEnabled(true);
	}

}
