/*
 * Shows a splash screen on top of the web-view activity it extends, then starts the intent passed
 * in the "targetIntent" extra when it closes. onCreate inflates the splash layout into the
 * parent's view stub. It checks whether external storage is ready and whether the splash manager
 * returns both a picture entity and its bitmap. If so, it shows the image as a clickable ad with a
 * skip button and logs a show event; otherwise the logo and version text stay visible. A delayed
 * runnable then calls finish after 2000 ms, or after 3000 ms when the ad image is shown. The timer
 * and the skip button both end in finish, which starts the target intent before closing; tapping
 * the ad instead cancels the timer and loads the ad URL in this same activity.
 */
package com.garvidor.didi.gui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.analytics.OmegaTracker;
import com.garvidor.didi.config.AppConfig;
import com.garvidor.didi.gui.lrucache.FileCache;
import com.garvidor.didi.gui.manager.SplashManager;
import com.garvidor.didi.model.SplashPicEntity;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.webview.WebActivity;

/**
 * 负责 开屏欢迎页面
 * 
 */
public class SplashActivity extends WebActivity {

    /**
     * Intent launched when this screen finishes; when the extra is absent it is null and nothing
     * is started.
     */
    private Intent targetIntent;
    private ImageView splashImage; // 启动图
    private ImageView splashLogo; // logo
    private TextView versionText; // 版本号
    private ImageButton skipButton;
    private final int splashDelay = 3 * 1000; // 显示闪屏图的时间
    private ViewStub viewStub;
    /**
     * Assigned only when external storage is ready; otherwise it stays null, which the ad click
     * listener checks before using it.
     */
    private SplashPicEntity splashPic; // 启动图对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        targetIntent = (Intent) getIntent().getParcelableExtra("targetIntent");
        // Display time for the plain splash; it becomes 3000 only when an ad bitmap is obtained
        // below.
        int delTime = 2000;
        // 如果SD卡可用
        if (DeviceInfoUtil.isExternalStorageReady()) {
            // 刷新闪屏数据
            SplashManager.getInstance().refresh();

            // 获取闪屏数据对象
            splashPic = SplashManager.getInstance().getSplashPic();
            if (splashPic != null) {

                // 获取闪屏图
                Bitmap bitmap = SplashManager.getInstance().getBitmap(splashPic.getPicUrl());
                // When getBitmap returns null, the entity is ignored: no click or skip handling is
                // set, no show event is logged, and the 2000 ms timeout applies.
                if (bitmap != null) {
                    // 清空程序产生的缓存
                    FileCache.getInstance().clear();
                    splashImage.setImageBitmap(bitmap);

                    // ---------广告相关--------------
                    splashImage.setOnClickListener(picClickListener);
                    splashLogo.setVisibility(View.INVISIBLE);
                    versionText.setVisibility(View.INVISIBLE);
                    delTime = 3000;// 3秒钟
                    skipButton.setVisibility(View.VISIBLE);
                    skipButton.setOnClickListener(skipClickListener);
                    // -----------------------------

                    // 闪屏出现广告请求
                    android.support.v4.e.a<String, Object> params = new android.support.v4.e.a<String, Object>(3);
                    params.put("did", AppConfig.getInstance().getDeviceId());
                    params.put("pic_id", splashPic.getPicId()); // 多张广告用ID来区分
                    params.put("position", splashPic.getPosition());
                    OmegaTracker.trackEvent("taxi_d_x_adshow_home1_sw", "taxi_d_x_adshow_home1_sw", params);
                }
            }
        }

        // 启动定时器
        MainThreadHelper.postDelayed(timeoutRunnable2, delTime);
    }

    /**
     * Inflates activity_splash into the parent layout's stub and sets the no-ad state: logo and
     * version visible, skip button gone. onCreate relies on these fields being set before it
     * configures the ad.
     */
    private void initViews() {
        viewStub = (ViewStub) findViewById(R.id.viewstub_web_extra);
        viewStub.setLayoutResource(R.layout.activity_splash);
        // A ViewStub can be inflated only once, so initViews must not run twice on the same stub.
        viewStub.inflate();

        splashImage = (ImageView) findViewById(R.id.iv_display);
        splashLogo = (ImageView) findViewById(R.id.iv_splash_logo);
        splashLogo.setVisibility(View.VISIBLE);
        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setVisibility(View.VISIBLE);
        versionText.setText(getString(R.string.app_version_head) + DeviceInfoUtil.getAppVersionName());
        skipButton = (ImageButton) findViewById(R.id.iv_splash_skip);
        skipButton.setVisibility(View.GONE);
    }

    /**
     * Called from finish, so the target activity is started just before this one closes.
     */
    private void initData() {
        if (targetIntent != null) {
            startActivity(targetIntent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super skips the activity's default back handling, so
            // the back key cannot leave the splash.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        initData();
        super.finish();
    }

    // 点击图片打开新窗口
    private View.OnClickListener picClickListener = new View.OnClickListener() {

        // Cancels the timeout so finish does not run, hides the splash layout, shows the ad page
        // through the parent's loadUrl, and logs a click event with the same three parameters as
        // the show event. From then on, the target intent starts only when something later calls
        // finish.
        @Override
        public void onClick(View v) {

            // 点击事件之前，判断此对象是否有效
            if (splashPic == null || TextUtils.isEmpty(splashPic.getTargetUrl())) {
                return;
            }

            // 移除定时器
            MainThreadHelper.removeTask(timeoutRunnable2);
            // Once the stub is inflated, its visibility change is applied to the inflated splash
            // layout.
            viewStub.setVisibility(View.GONE);

            String targetUrl = splashPic.getTargetUrl();
            // 显示对应URL的广告页
            loadUrl(targetUrl, getString(R.string.splash_default_title));

            // 闪屏点击广告请求
            android.support.v4.e.a<String, Object> params = new android.support.v4.e.a<String, Object>(3);
            params.put("did", AppConfig.getInstance().getDeviceId());
            params.put("pic_id", splashPic.getPicId());
            params.put("position", splashPic.getPosition());
            OmegaTracker.trackEvent("taxi_d_x_adshow_home1_ck", "taxi_d_x_adshow_home1_ck", params);
        }
    };

    private View.OnClickListener skipClickListener = new View.OnClickListener() {

        // Cancels the pending timeout first, so the timer does not call finish, and start the
        // target intent, a second time.
        @Override
        public void onClick(View arg0) {
            // 移除定时器
            MainThreadHelper.removeTask(timeoutRunnable2);
            finish();
        }
    };

    /**
     * Posted from onCreate with the chosen delay; running it finishes the activity and so starts
     * the target intent.
     */
    private Runnable timeoutRunnable2 = new Runnable() {

        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Removed before teardown so a pending timeout cannot call finish on an activity being
        // destroyed.
        MainThreadHelper.removeTask(timeoutRunnable2);
        super.onDestroy();

        // Recycles the bitmap held by the splash image and then clears the view's drawable, so the
        // view no longer refers to the recycled bitmap.
        if (splashImage != null) {
            Drawable drawable = splashImage.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmap.recycle();
            }
            splashImage.setImageDrawable(null);
        }
    }
}
