package com.garvidor.didi.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.BitmapCacheManager;
import com.garvidor.didi.helper.ActivityHelper;
import com.garvidor.didi.model.DayInfoResponse;

/**
 * Announcement popup inside the home view: shows a cached image with a per-second countdown, after
 * which the close button appears.
 */
public class AnnouncePopupView {

    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no announceInfo the tap does nothing and the popup stays up.
            if (announceInfo != null) {
                ActivityHelper.handleAction(activity, announceInfo.linkUrl, announceInfo.title,announceInfo.linkType, 0);

                android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
                params.put("click_type", 1);
                OmegaTracker.trackEvent("taxi_d_x_home_act_ck", "\u6d3b\u52a8\u5f39\u5c42\u70b9\u51fb", params);

                hide();
            }
        }
    };

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
             hide();
        }
    };

    private Activity activity;
    private RoundCornerImageView imageView;
    private ImageView closeButton;
    private TextView countText;

    /**
     * msg.what carries the remaining seconds. Ticks continue one per second down to -1, so the 0
     * tick is handled once more and the chain then ends.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int remainingSeconds = msg.what;
            updateCount(remainingSeconds);
            if (remainingSeconds >= 0) {
                Message message = this.obtainMessage();
                message.what = remainingSeconds - 1;

                this.sendMessageDelayed(message, 1000);
            }
        }
    };

    private DayInfoResponse.AnnounceInfo announceInfo;

    private View rootView;

    public AnnouncePopupView(Activity activity, View homeView, DayInfoResponse.AnnounceInfo announceInfo) {
        this.activity = activity;
        this.announceInfo = announceInfo;
        this.rootView = homeView;

        imageView = (RoundCornerImageView) homeView.findViewById(R.id.iv_main_announce_pop_up);
        closeButton = (ImageView) homeView.findViewById(R.id.iv_main_announce_pop_up_close);
        countText = (TextView) homeView.findViewById(R.id.tv_main_announce_pop_up_count);

        imageView.setRadius(8f);
        imageView.setOnClickListener(popupClickListener);
        closeButton.setOnClickListener(closeClickListener);

        // The close button stays hidden until the countdown reaches 0 or below.
        closeButton.setVisibility(View.GONE);
    }

    public void show() {
        if (announceInfo != null) {
            // Records this image URL as shown before displaying it.
            ImConfig.getInstance().setDayInfoPopUpShow(announceInfo.imageUrl);
            imageView.setImageBitmap(BitmapCacheManager.getInstance().getBitmap(announceInfo.imageUrl));

            Message message =  countdownHandler.obtainMessage();
            message.what = announceInfo.countdown;
            countdownHandler.sendMessage(message);

            OmegaTracker.trackEvent("taxi_d_x_home_act_sw", "\u6d3b\u52a8\u5f39\u5c42\u5c55\u793a\u6b21\u6570");
        }
    }

    /**
     * Positive counts show the number; zero or negative hides it and reveals the close button. A
     * countdown of 0 or less reveals it at once.
     */
    private void updateCount(int count) {
        if (count > 0) {
            countText.setText(String.valueOf(count));
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing all pending messages stops the countdown so it cannot re-show the close button
     * after hiding.
     */
    private void hide() {
        rootView.setVisibility(View.GONE);
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
