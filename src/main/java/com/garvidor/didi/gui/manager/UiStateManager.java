package com.garvidor.didi.gui.manager;

import com.garvidor.didi.base.AppState;
import com.garvidor.didi.gui.controller.TripOrderManager;

/**
 * What the driver's screen is doing, reported with each position upload: off duty, listening,
 * showing an offered order, or on a trip.
 */
public class UiStateManager {

    public static final int STATE_OFF_DUTY = 0;
    public static final int STATE_LISTENING = 1;
    public static final int STATE_ORDER_SHOWN = 2;
    public static final int STATE_IN_TRIP = 3;

    private static final UiStateManager INSTANCE = new UiStateManager();

    public static UiStateManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentState() {
        TripOrderManager orders = TripOrderManager.getInstance();
        if (orders.hasTripOrders()) {
            return STATE_IN_TRIP;
        }
        if (orders.isModelActive()) {
            return STATE_ORDER_SHOWN;
        }
        return AppState.mAtWork ? STATE_LISTENING : STATE_OFF_DUTY;
    }
}
