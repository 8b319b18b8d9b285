/*
 * Builds the order screen: it inflates a background image and a control panel, finds the order
 * fragment through the host activity, and binds them to OrderController's current order. Order
 * events drive the panel's buttons and the fragment. A tap on the panel asks the fragment to grab
 * the order. When the fragment reports closing, the view runs a fragment transaction on it and
 * passes the flag to its own close listener.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.controller.OrderController;
import com.garvidor.didi.gui.main.controlpanel.ControlPanel;
import com.garvidor.didi.gui.main.fragment.order.OrderFragment;
import com.garvidor.didi.model.BaseModel;
import com.garvidor.didi.model.StriveOrderResult;
import com.garvidor.didi.model.OrderModel;
import com.garvidor.didi.receiver.AssistantReceiver;

public class OrderView extends RelativeLayout {

	public interface OrderViewCloseListener {
		public void onOrderViewClosed(boolean forbidRefreshAfterClose);
	}

	private ImageView backgroundView;
	private OrderFragment orderFragment;
	private ControlPanel controlPanel;
	private OrderViewCloseListener closeListener;

	/**
	 * Grab events are dropped when there is no current order, when it is finished, or when the
	 * panel is missing.
	 */
	private OrderModel.TripOrderListener tripOrderListener = new OrderModel.TripOrderListener() {
		@Override
		public void onGrabForbid(int forbidSeconds) {
			OrderModel order = OrderController.getInstance().getCurrentOrder();
			if (order != null && !order.isFinished() && controlPanel != null) {
				controlPanel.showGrabForbidButton(forbidSeconds);
			}
		}

		@Override
		public void onGrab(int leftSeconds) {
			OrderModel order = OrderController.getInstance().getCurrentOrder();
			if (order != null && !order.isFinished() && controlPanel != null) {
				controlPanel.showGrabButton(leftSeconds);
			}
		}

		@Override
		public void onStriveResult(BaseModel data, boolean shouldClose) {
			// A null result puts the panel back to listening and closes the card only when
			// shouldClose is set. A StriveOrderResult shows the grab button, disabled, and hands
			// the result to the fragment. Any other model type is ignored.
			if (data == null) {
				controlPanel.showListeningButton();
				if (shouldClose) {
					orderFragment.closeOrderCard();
				}
			} else if (data instanceof StriveOrderResult) {
				controlPanel.showGrabButton();
				controlPanel.disableGrabBtn();
				final StriveOrderResult result = (StriveOrderResult) data;
				if (orderFragment != null) {
					orderFragment.handleStriveOrderResult(result);
				}
			}
		}

		@Override
		public void onVoiceChanged(final boolean hasSpeaker) {
			orderFragment.setVoiceFlipShow(hasSpeaker);
		}
	};

	private ControlPanel.StriveOrderCallback striveCallback = new ControlPanel.StriveOrderCallback() {

		@Override
		public void onOrderStrive() {
			// When grabOrder returns false, the grab button stays enabled.
			if (orderFragment.grabOrder()) {
				controlPanel.disableGrabBtn();
			}
		}
	};

	private OrderFragment.OrderFragmentCloseListener fragmentCloseListener = new OrderFragment.OrderFragmentCloseListener() {
		@Override
		public void onOrderFragmentClosed(boolean forbidRefresh) {
			// The transaction runs only while the fragment is attached to an activity. The outer
			// listener is told afterwards in either case.
			if (orderFragment != null && orderFragment.getActivity() != null) {
				((FragmentActivity) getContext()).getSupportFragmentManager()
						.beginTransaction().a(orderFragment).b();
			}
			if (closeListener != null) {
				closeListener.onOrderViewClosed(forbidRefresh);
			}
		}
	};

	private OrderFragment.OrderFragmentInvalidListener fragmentInvalidListener = new OrderFragment.OrderFragmentInvalidListener() {
		@Override
		public void onOrderFragmentInvalid() {
			controlPanel.disableGrabBtn();
		}
	};

	public OrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public OrderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public void setOrderViewCloseListener(OrderViewCloseListener listener) {
		this.closeListener = listener;
	}

	private void initViews(Context context) {
		// A wrong context is only logged here; the cast below still needs a FragmentActivity.
		if (!(context instanceof FragmentActivity)) {
			try {
				throw new RuntimeException(
						"You can only add OrderView to FragmentActivity");
			} catch (Exception e) {
				DriverLog.logError(e.toString());
			}
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = (View) inflater.inflate(R.layout.order_layout, this);
		backgroundView = (ImageView) root.findViewById(R.id.order_bkg);
		controlPanel = (ControlPanel) root.findViewById(R.id.control_panel);
		orderFragment = (OrderFragment) ((FragmentActivity) context)
				.getSupportFragmentManager().findFragmentById(R.id.order_fragment);
		// These are wired before bindOrder, which uses the panel and the fragment found above.
		controlPanel.setStriveOrderCallback(striveCallback);
		orderFragment.setOrderFragmentCloseListener(fragmentCloseListener);
		orderFragment.setOrderFragmentInvalidListener(fragmentInvalidListener);
		bindOrder();
	}

	private void bindOrder() {
		// The current order is used without a null check, so one must exist when this view is
		// created.
		OrderModel order = OrderController.getInstance().getCurrentOrder();
		order.setTripOrderListener(tripOrderListener);
		if (controlPanel != null) {
			final boolean canGrab = order.isGrabAllowed();
			final int countDown = order.getCountDown();
			// Worked cases: grab not allowed with countDown 10 shows the forbid button with 10.
			// Allowed with countDown 5 shows the grab button with 5. Allowed with countDown 0 and
			// not delayed leaves the panel as it is. The first two cases enable the grab button
			// before showing a button.
			if (!canGrab) {
				controlPanel.enableGrabBtn();
				controlPanel.showGrabForbidButton(countDown);
			} else if (countDown > 0 || order.isDelayed()) {
				controlPanel.enableGrabBtn();
				controlPanel.showGrabButton(countDown);
			}
		}
		orderFragment.showOrder(order);
		updateBackground();
	}

	private void updateBackground() {
		int timePeriod = AssistantReceiver.getTimePeriod();
		// background picked by the current time of day
		switch (timePeriod) {
		case 0:
			backgroundView.setBackgroundResource(R.drawable.common_bg_night);
			break;

		case 1:
			backgroundView.setBackgroundResource(R.drawable.common_bg_morning);
			break;

		case 2:
			backgroundView.setBackgroundResource(R.drawable.common_bg_noon);
			break;

		// Any period other than 0, 1 or 2 uses the evening image.
		default:
			backgroundView.setBackgroundResource(R.drawable.common_bg_evening);
			break;
		}
	}
}
