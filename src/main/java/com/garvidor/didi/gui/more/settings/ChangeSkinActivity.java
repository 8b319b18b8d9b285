/*
 * Switches between night and day themes. Each of two images saves the chosen mode in the shared
 * ImConfig, confirms with a toast, redraws both images, and sends a local broadcast so in-app
 * receivers for the theme action can refresh. The images show the current mode by giving the
 * active one its pressed drawable. The mode is read from ImConfig on creation and after each
 * change.
 */
package com.garvidor.didi.gui.more.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.ToastUtils;

public class ChangeSkinActivity extends RawActivity {

    private ImConfig userConfig;
    private ImageView darkImage, dayImage;
    private TitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_skin_layout);

        // Kept as a field because both click listeners and updateSkinImages read or write the
        // night-mode flag through it.
        userConfig = ImConfig.getInstance();

        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.initTitle(getString(R.string.settings_change_skin), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        darkImage = (ImageView) findViewById(R.id.image_dark);
        dayImage = (ImageView) findViewById(R.id.image_day);
        darkImage.setOnClickListener(darkClickListener);
        dayImage.setOnClickListener(dayClickListener);
        updateSkinImages();
    }

    /**
     * Exactly one image gets its "_p" drawable. With night mode on, the dark image shows
     * change_skin_night_p and the day image plain; otherwise it is the reverse.
     */
    private void updateSkinImages() {
        if (userConfig.isNightMode()) {
            darkImage.setImageResource(R.drawable.change_skin_night_p);
            dayImage.setImageResource(R.drawable.change_skin_day);
        } else {
            darkImage.setImageResource(R.drawable.change_skin_night);
            dayImage.setImageResource(R.drawable.change_skin_day_p);
        }
    }

    /**
     * The mode is saved before updateSkinImages runs, because that method reads it back from
     * ImConfig to choose drawables.
     */
    private View.OnClickListener darkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            userConfig.setNightMode(true);
            ToastUtils.getInstance().showShort(R.string.change_skin_succes);
            updateSkinImages();
            // Sent through LocalBroadcastManager on the application context, so only receivers in
            // this app's process registered for this action receive it.
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(new Intent("action_mainactivity_change_theme"));
        }
    };

    /**
     * Mirrors the dark listener with the night flag set to false.
     */
    private View.OnClickListener dayClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            userConfig.setNightMode(false);
            ToastUtils.getInstance().showShort(R.string.change_skin_succes);
            updateSkinImages();
            LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).sendBroadcast(new Intent("action_mainactivity_change_theme"));
        }
    };
}
