/*
 * Splash screen shown before a target activity. onCreate inflates the splash layout into the base
 * web layout. If external storage is ready, it requests new splash settings and picks a picture
 * from the settings string already held in ImConfig. When that picture's bitmap is cached, it is
 * shown with a skip button and a 3 s timeout; otherwise the logo and version stay for 2 s. The
 * response callback saves the new settings and preloads pictures that are not yet cached, for
 * later launches. The timeout and the skip button both end in finish(), which first starts the
 * targetIntent passed in the extras.
 */
package com.garvidor.didi.gui.H5;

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
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.manager.BitmapCacheManager;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.model.SplashPicEntity;
import com.garvidor.didi.model.SplashSettingResponse;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.net.ResponseParser;
import com.garvidor.didi.net.ResultCallback;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.util.DeviceInfoUtil;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SplashActivity1 extends WebActivity1 {

    private ImageView splashImage;
    private ImageView logoImage;
    private TextView versionText;
    private ImageButton skipButton;
    private ViewStub extraStub;
    /**
     * Started by finish() before the activity closes; when it is null, finishing only closes the
     * splash.
     */
    private Intent targetIntent;

    private final int delayMillis = 3000;
    /**
     * The picture chosen in onCreate; the image click listener reads its link and md5.
     */
    private SplashPicEntity splashPic;
    /**
     * Set only when external storage is ready. The callback dereferences it, and the request that
     * leads to that callback is made only after it is set.
     */
    private BitmapCacheManager picManager;

    private ResultCallback splashCallback = new ResultCallback() {

        @Override
        public void onString(String url, String string) {
            SplashSettingResponse response = ResponseParser.parseSplashSetting(string);
            // Only a parsed response with mErrCode 0 and a non-null picture list is saved;
            // otherwise ImConfig keeps its earlier settings.
            if (response != null && response.mErrCode == 0) {
                List<SplashPicEntity> list = response.getPicList();
                if (list != null) {
                    List<SplashPicEntity> picList = new ArrayList<SplashPicEntity>();
                    for (SplashPicEntity entity : list) {
                        if (entity.isValid()) {
                            String fileName = entity.getPicUrl();
                            if (!picManager.hasCache(fileName)) {
                                picList.add(entity);
                            }
                        }
                    }
                    // Stores the whole response string, invalid entries included. pickSplashPic
                    // parses it again and filters by isValid and isActive.
                    ImConfig.getInstance().setSplashJsonStr(string);
                    for (SplashPicEntity entity : picList) {
                        String pic = entity.getPicUrl();
                        if (!picManager.hasCache(pic)) {
                            picManager.preloadImage(pic);
                        }
                    }

                }
            }

        };

        @Override
        public void onBytes(String url, byte[] bytes) {
        }

        @Override
        public void onResponse(String url, BaseResponse response) {
        }

    };

    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A tap does nothing unless the picture has a link. Otherwise the timed finish is
            // cancelled, the splash overlay is hidden, and the link opens in this same web
            // activity, so the screen no longer closes by itself.
            if (splashPic != null && !TextUtils.isEmpty(splashPic.getLinkUrl())) {
                // 移除计时关闭的任务
                MainThreadHelper.removeTask(finishRunnable);
                extraStub.setVisibility(View.GONE);
                String url = splashPic.getLinkUrl();
                String title = getString(R.string.splash_default_title);
                openUrl(url, title);
                android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>(3);
                ImConfig.getInstance().getDriverId();
                params.put("md5", splashPic.getMd5());
                OmegaTracker.trackEvent("taxi_d_x_home_show_ck", "开屏图点击", params);

            }
        }

    };

    private View.OnClickListener skipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // 移除计时关闭的任务
            MainThreadHelper.removeTask(finishRunnable);
            finish();
        }
    };

    /**
     * Posted in onCreate. It is removed on skip, on image tap and in onDestroy, so finish() and
     * the target launch do not run again later.
     */
    private Runnable finishRunnable = new Runnable() {

        @Override
        public void run() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        targetIntent = getIntent().getParcelableExtra("targetIntent");// 获取跳转intent
        // 2000 ms when only the logo shows; raised to 3000 ms below when a cached picture is
        // shown.
        int delayTime = 2000;
        // When external storage is not ready, no settings are requested, no picture is picked, and
        // picManager stays null.
        if (DeviceInfoUtil.isExternalStorageReady()) {
            picManager = BitmapCacheManager.getInstance();
            requestSplashSettings();
            // Reads whatever settings string ImConfig holds when it runs, not necessarily the
            // response requested on the line above.
            splashPic = pickSplashPic();
            if (splashPic != null) {
                String fileName = splashPic.getPicUrl();
                // Only a picture already in the bitmap cache is shown; an uncached pick leaves the
                // logo screen in place.
                Bitmap bitmap = BitmapCacheManager.getInstance().getBitmap(fileName);
                if (bitmap != null) {
                    splashImage.setImageBitmap(bitmap);
                    splashImage.setOnClickListener(imageClickListener);
                    logoImage.setVisibility(View.INVISIBLE);
                    versionText.setVisibility(View.INVISIBLE);
                    delayTime = 3000;
                    skipButton.setVisibility(View.VISIBLE);
                    skipButton.setOnClickListener(skipClickListener);
                    android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>(1);
                    params.put("md5", splashPic.getMd5());
                    OmegaTracker.trackEvent("taxi_d_x_home_show_sw", "开屏图展示", params);
                }
            }
        }
        MainThreadHelper.postDelayed(finishRunnable, delayTime);
    }

    /**
     * Gathers the indices of entries that are both valid and active, then picks one at random. For
     * example, with five entries where only 1 and 3 qualify, tempList is [1, 3]; a random value of
     * -7 gives abs(-7 % 2) = 1, so tempList.get(1) = 3 and entry 3 is returned. With one usable
     * entry, no random number is drawn and index 0 is used. With none, the method returns null.
     */
    public SplashPicEntity pickSplashPic() {
        int randomIndex = 0;
        List<Integer> tempList = new ArrayList<Integer>();
        String jsonStr = ImConfig.getInstance().getSplashJsonStr();
        SplashSettingResponse response = ResponseParser.parseSplashSetting(jsonStr);
        if (response != null) {
            List<SplashPicEntity> list = response.getPicList();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    SplashPicEntity entity = list.get(i);
                    if (entity.isValid() && entity.isActive()) {
                        tempList.add(i);
                    }
                }
                int canUseSize = tempList.size();
                if (canUseSize > 0) {
                    if (canUseSize > 1) {
                        int randomNum = new Random().nextInt();
                        // The remainder's magnitude is below canUseSize, so abs keeps the index
                        // within 0..canUseSize-1 even when nextInt is negative.
                        randomIndex = Math.abs(randomNum % canUseSize);
                    }
                    // map the position among usable pictures to its index in the full list
                    int correctIndex = tempList.get(randomIndex);
                    randomIndex = correctIndex;
                    SplashPicEntity entity = list.get(randomIndex);
                    // The show index records the position in the full list, not the position among
                    // usable entries.
                    entity.setShowIndex(String.valueOf(randomIndex));
                    return entity;
                }
            }
        }
        return null;
    }

    private void initViews() {
        // The stub must be inflated before the lookups below, because those views live in
        // activity_splash.
        extraStub = (ViewStub) findViewById(R.id.viewstub_web_extra);
        extraStub.setLayoutResource(R.layout.activity_splash);
        extraStub.inflate();
        splashImage = (ImageView) findViewById(R.id.iv_display);
        logoImage = (ImageView) findViewById(R.id.iv_splash_logo);
        // Logo and version start visible and skip starts hidden; onCreate swaps these when a
        // picture is shown.
        logoImage.setVisibility(View.VISIBLE);
        versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setVisibility(View.VISIBLE);
        versionText.setText(getString(R.string.app_version_head) + DeviceInfoUtil.getAppVersionName());
        skipButton = (ImageButton) findViewById(R.id.iv_splash_skip);
        skipButton.setVisibility(View.GONE);
    }

    private void launchTargetIntent() {
        if (targetIntent != null) {
            startActivity(targetIntent);
        }
    }

    private void requestSplashSettings() {
        ApiRequests.getStartInfo(splashCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the base class, so the user cannot dismiss the splash with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every finish, including one called by the base class, first starts the target activity, so
     * the next screen opens as this one closes.
     */
    @Override
    public void finish() {
        launchTargetIntent();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending finish so it does not run after the activity is destroyed.
        MainThreadHelper.removeTask(finishRunnable);
        super.onDestroy();
        // Recycles the displayed bitmap's pixels and then clears the view's reference to it.
        if (splashImage != null) {
            Drawable drawable = splashImage.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                ((BitmapDrawable) drawable).getBitmap().recycle();
            }
            splashImage.setImageDrawable(null);
        }
    }

}
