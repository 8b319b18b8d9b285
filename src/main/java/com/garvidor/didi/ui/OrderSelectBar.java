/*
 * A horizontal bar holding one order state button, a price label and a countdown label.
 * setTripOrder stores the trip and sets the button state; for order type 1 with a listener set, it
 * checks whether the start time is within an hour and either disables the button while waiting or
 * activates it and notifies the listener. updateCountdown draws the countdown and reschedules
 * itself through countdownRunnable every second, rechecking the start window on each tick.
 * setTripOrder must run before updateCountdown, which reads tripOrder.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.model.Order;
import com.garvidor.didi.model.OrderState;
import com.garvidor.didi.model.TripOrder;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.DateTimeFormatUtils;
import com.garvidor.didi.util.ScreenUtils;
import com.garvidor.didi.util.StringUtil;

public class OrderSelectBar extends LinearLayout {

    private OrderStateBtn stateBtn;
    private TextView priceText;
    private TextView countdownText;
    private String fallbackText;

    private OnOrderBtnClickListener orderBtnListener = null;
    private boolean enabled = true;
    /**
     * 时间窗外
     */
    private boolean waitingForStart = false;
    /**
     * Set only through setTripOrderWithListener and cleared by clearListener; without it
     * checkStartWindow does nothing.
     */
    private OnStartWindowListener startWindowListener;
    private int countdownSeconds;
    private String countdownFormat;

    private TripOrder tripOrder;

    /**
     * 抢单 点客 接客 送达
     */
    private View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (orderBtnListener != null) {
                // The index is always 1; the second argument reports whether the button is active
                // at click time.
                orderBtnListener.onClick2(1, stateBtn.isActive());
            }
        }
    };

    public OrderSelectBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.order_select_bar, this);

        setOrientation(HORIZONTAL);

        stateBtn = (OrderStateBtn) findViewById(R.id.psnger_1);
        stateBtn.setOnClickListener(btnClickListener);
        stateBtn.setMaster(true);

        priceText = (TextView) findViewById(R.id.tv_price);
        countdownText = (TextView) findViewById(R.id.tv_count_down);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending tick on detach stops the countdown from updating a view that is off
        // screen.
        MainThreadHelper.removeTask(countdownRunnable);
    }

    public void updateCountdown(int time, String format, String timeoutText) {
        long now = getRealTime();
        long diff = tripOrder.mOrder.mStartTime - now;
        // Start and now are compared in seconds on server-corrected time. While waiting, the first
        // call with less than 3600 seconds left ends the wait, activates the button if enabled and
        // notifies the listener on a later post. For example, a start 3700 s away begins waiting,
        // and the window opens about 100 ticks later if the countdown keeps running.
        if (waitingForStart && diff < 3600) {
            waitingForStart = false;
            if (enabled) {
                activateState();
            }

            if (startWindowListener != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (startWindowListener != null) {
                            startWindowListener.onStartWindow();
                        }
                    }
                });
            }
        }

        countdownSeconds = time;
        countdownFormat = format;
        fallbackText = timeoutText;

        if (time > 0) {
            String text = DateTimeFormatUtils.formatDuration(time);

            // An empty format hides the label and returns before rescheduling, so the countdown
            // stops.
            if (TextUtils.isEmpty(countdownFormat)) {
                countdownText.setVisibility(View.GONE);
                return;
            }

            if (!TextUtils.isEmpty(text)) {
                countdownText.setVisibility(View.VISIBLE);
                // The duration is wrapped in braces and followed by the R.string.inside text, and
                // that string fills the format's placeholder. A format that throws leaves the
                // label empty, but the countdown keeps running.
                text = "{" + text + "}" + BaseApplication.getAppContext().getString(R.string.inside);
                String result = "";
                try {
                    result = String.format(format, text);
                } catch (Exception e) {
                    result = "";
                }
                SpannableStringBuilder ssb = StringUtil.buildSpannable(result, ScreenUtils.dpToPx(19.0F));
                countdownText.setText(ssb);
                // Removing before posting keeps a single tick queued even when updateCountdown is
                // also called from outside.
                MainThreadHelper.removeTask(countdownRunnable);
                MainThreadHelper.postDelayed(countdownRunnable, 1000L);
            }
        } else if (!TextUtils.isEmpty(fallbackText)) {
            // Once time is 0 or below, the fallback text is shown and no further tick is queued.
            // For example, time 2 ticks to 1 and then to 0, which shows the fallback.
            countdownText.setText(fallbackText);
            countdownText.setVisibility(View.VISIBLE);
        } else {
            countdownText.setVisibility(View.GONE);
        }
    }

    public void hideCountdown() {
        countdownText.setVisibility(View.GONE);
        MainThreadHelper.removeTask(countdownRunnable);
    }

    public void stopCountdown() {
        MainThreadHelper.removeTask(countdownRunnable);
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements the stored seconds and reruns updateCountdown, which queues the next tick
            // only while it still formats a positive countdown.
            countdownSeconds--;
            updateCountdown(countdownSeconds, countdownFormat, fallbackText);
        }
    };

    /**
     * 改变状态
     */
    public void setTripOrder(TripOrder tripOrder) {
        this.tripOrder = tripOrder;
        if (tripOrder != null) {
            Order order = tripOrder.mOrder;
            if (tripOrder.mOrderType == 1) {
                checkStartWindow();
            }
            stateBtn.setState(order.mOrderState);
            stateBtn.setCommonOrder(true);
        }
    }

    /**
     * 改变状态
     */
    public void setTripOrderWithListener(TripOrder tripOrder, OnStartWindowListener listener) {
        this.startWindowListener = listener;
        setTripOrder(tripOrder);
    }

    public void setTripDisable(boolean disabled) {
        // The argument is stored directly into enabled, and the button is made inactive and
        // redrawn whatever the value.
        this.enabled = disabled;
        stateBtn.setActive(false);
        stateBtn.refreshColors();
    }

    private void activateState() {
        stateBtn.setActive(true);
        stateBtn.refreshColors();
    }

    public void clearListener() {
        startWindowListener = null;
    }

    public void setUsrSelectedPsnger(int psngerIndex) {
        stateBtn.setUsrSelected(true);
    }

    public void setOrderBtnClickListener(OnOrderBtnClickListener listener) {
        orderBtnListener = listener;
    }

    public void advanceState(int arg) {
        stateBtn.advance();
    }

    public OrderState getState() {
        return stateBtn.getState();
    }

    public void setPrice(float price) {
        if (price > 0) {
            // Shows one decimal place with the orange price background: 12.34 shows as 12.3元. A
            // price of 0 or less leaves the label and background as they were.
            String priceStr =String.format("%.1f", price);
            
            priceText.setText(priceStr + "元");
            priceText.setVisibility(View.VISIBLE);
            stateBtn.setBackgroundResource(R.drawable.btn_gopick_price_orange_selector);
        }
    }

    private long getRealTime() {
        return TimeUtils2.nowSeconds() + ServerConfig.getInstance().getTimeOffset();
    }

    private void checkStartWindow() {
        if (startWindowListener != null) {
            long now = getRealTime();
            long diff = tripOrder.mOrder.mStartTime - now;
            // More than 3600 seconds ahead puts the bar into waiting with the button inactive.
            // Otherwise the window is already open, so the button is activated at once if enabled.
            if (diff > 3600) {
                waitingForStart = true;
                setTripDisable(enabled);
            } else {
                waitingForStart = false;
                if (enabled) {
                    activateState();
                }


                if (startWindowListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (startWindowListener != null) {
                                startWindowListener.onStartWindow();
                            }
                        }
                    });
                }
            }
        }
    }

    public interface OnOrderBtnClickListener {
        void onClick2(int index, boolean activeState);
    }

    public interface OnStartWindowListener {
        void onStartWindow();
    }

    public boolean isCountdownVisible() {
        return countdownText.getVisibility() == View.VISIBLE;
    }
}
