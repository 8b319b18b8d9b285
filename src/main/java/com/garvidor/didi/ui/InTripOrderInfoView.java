/*
 * Shows an in-trip order card: type icons, an address view that expands and collapses, and a
 * passenger panel. setOrder chooses the icons from the fast-car flag and trip type, fills in the
 * addresses and hands the order to PsngerInfoView. Most other public methods delegate to the
 * passenger view. The extend button moves the address view to a new state based on its current one
 * and switches the passenger panel and arrow to match.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.ContactExtraInfo;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.TripOrder;

public class InTripOrderInfoView extends FrameLayout {
    private ImageView typeIconFast;
    private ImageView typeIconPool;

    private OrderAddressView addressView;
    private PsngerInfoView passengerView;

    private LinearLayout extendButton;
    private ImageView dividerArrow;

    private Order order;
    private TripOrder tripOrder;

    public InTripOrderInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.in_trip_order_info_view, this);

        typeIconFast = (ImageView) view.findViewById(R.id.ic_order_type);
        typeIconPool = (ImageView) view.findViewById(R.id.ic_order_type1);

        addressView = (OrderAddressView) view.findViewById(R.id.order_address);
        passengerView = (PsngerInfoView) view.findViewById(R.id.psnger_info);

        extendButton = (LinearLayout) view.findViewById(R.id.btn_extend);
        dividerArrow = (ImageView) view.findViewById(R.id.handle_divider);

        extendButton.setOnClickListener(extendClickListener);
    }

    private OnClickListener extendClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // At MAX, order states 3 and 12 collapse the address view fully and hide passengers.
            // Any other state returns it to normal with passengers shown. MIN and every other
            // extend state expand it. A tap at MAX needs setOrder to have supplied a non-null
            // mOrder.
            switch (addressView.getExtendState()) {
                case MAX:
                    if (order.mOrderState.getState() == 3 || order.mOrderState.getState() == 12) {
                        addressView.collapse();
                        passengerView.setVisibility(GONE);
                        dividerArrow.setBackgroundResource(R.drawable.order_psger_arrow_down);
                    } else {
                        addressView.resetToNormal();
                        passengerView.setVisibility(VISIBLE);
                        dividerArrow.setBackgroundResource(R.drawable.order_psger_arrow_up);
                    }

                    break;
                case MIN:
                    addressView.expand();
                    passengerView.setVisibility(VISIBLE);
                    dividerArrow.setBackgroundResource(R.drawable.order_psger_arrow_up);
                    break;
                default:
                    addressView.expand();
                    passengerView.setVisibility(VISIBLE);
                    dividerArrow.setBackgroundResource(R.drawable.order_psger_arrow_up);
                    break;
            }
        }
    };

    /**
     * A null TripOrder is ignored and keeps the previous values. A TripOrder with a null mOrder
     * leaves the icons and addresses as they were but still passes null to the passenger view.
     */
    public void setOrder(TripOrder tripOrder) {
        if (tripOrder != null) {
            this.tripOrder = tripOrder;
            this.order = tripOrder.mOrder;
            if (this.order != null) {
                //快车
                if (this.order.mIsFastCar == 1 && this.tripOrder.mTripType == 1) {
                    typeIconFast.setImageResource(R.drawable.main_announce_list_ic_fastcar);
                    typeIconFast.setVisibility(VISIBLE);
                    typeIconPool.setImageResource(R.drawable.main_announce_list_ic_carpool);
                    typeIconPool.setVisibility(VISIBLE);
                } else if (this.order.mIsFastCar == 1) {
                    typeIconFast.setImageResource(R.drawable.main_announce_list_ic_fastcar);
                    typeIconFast.setVisibility(VISIBLE);
                    typeIconPool.setVisibility(GONE);
                } else if (this.tripOrder.mTripType == 1) {
                    typeIconFast.setImageResource(R.drawable.main_announce_list_ic_carpool);
                    typeIconFast.setVisibility(VISIBLE);
                    typeIconPool.setVisibility(GONE);
                }

                else {
                    if (order.mOrderType == 0) {
                        typeIconFast.setImageResource(R.drawable.ic_in_trip_order_sync);
                    } else {
                        typeIconFast.setImageResource(R.drawable.ic_in_trip_order_async);
                    }
                    typeIconPool.setVisibility(GONE);
                }
                addressView.setFrom(this.order.mFromName);
                addressView.setTo(this.order.mToName);
            }

            passengerView.setOrder(this.order);
        }
    }

    public void setContactExtraInfo(ContactExtraInfo contactExtraInfo) {
        passengerView.setContactExtraInfo(contactExtraInfo);
    }

    public void setRetrieveClickListener(PsngerInfoView.RetrieveClickListener listener) {
        if (passengerView != null) passengerView.setRetrieveClickListener(listener);
    }

    public void expandPassengers() {
        // Maps onto the passenger view's retrieving display.
        if (passengerView != null) passengerView.showRetrieving();
    }

    public void collapsePassengers() {
        // Maps onto the passenger view's retrieve-failed display.
        if (passengerView != null) passengerView.showRetrieveFailed();
    }

    public void setImBtnClickable(boolean clickable) {
        passengerView.setImBtnClickable(clickable);
    }

    public void setImClickListener(IMButton.ImClickListener listener) {
        // Adds to the IMButton listener list rather than replacing it, so repeated calls stack up.
        passengerView.addClickListener(listener);
    }

    public void setCallButtonListener(CallButton.ActionListener listener) {
        passengerView.setCallListener(listener);
    }

    public void refreshPassengers() {
        passengerView.resetImButton();
    }

    public void setUnreadCount(int cnt) {
        passengerView.setUnreadCount(cnt);
    }

    public void hidePassengerInfo() {
        // This only hides the panel. The next extend click sets passenger visibility again
        // according to the address state.
        passengerView.setVisibility(GONE);
    }

    public void collapseAddress() {
        addressView.collapse();
    }
}
