package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.H5.SplashActivity1;
import com.garvidor.didi.gui.lrucache.ImageDiskCache;
import com.garvidor.didi.gui.main.GuideActivity;
import com.garvidor.didi.gui.main.StartActivity;
import com.garvidor.didi.gui.manager.BitmapCacheManager;
import com.garvidor.didi.gui.more.settings.ChangeSkinActivity;
import com.garvidor.didi.ui.dialog.LoadingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.DriverApi;
import stubserver.StandInServer;

/**
 * The screens before work: the guide, the password login's own checks, the day/night skin.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(R.id.txt_value)).getText().toString();
    }

    @Test
    public void guideSkipGoesToLoginWhenSignedOut() {
        ImConfig.getInstance().setUserToken(null);
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);

        guide.findViewById(R.id.skip_button).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("to_main", false));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void loginRefusesBadInputBeforeAnyRequest() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        EditText phone = (EditText) login.findViewById(R.id.et_login_phone);
        EditText password = (EditText) login.findViewById(R.id.et_login_pwd);

        phone.setText("");
        password.setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.login_phone_number_count), latestToastText());
        assertFalse(LoadingHelper.isLoading(login));

        phone.setText("13800000000");
        password.setText("123");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals(login.getString(R.string.login_input_correct_pwd), latestToastText());
        assertFalse(LoadingHelper.isLoading(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** Opens the launcher screen and the splash that it starts. */
    private static ActivityController<SplashActivity1> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(BaseApplication.getAppContext(), StartActivity.class.getName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, main).setup().get();
        return Robolectric.buildActivity(SplashActivity1.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    @Test
    public void secondLaunchShowsTheDownloadedLaunchPicture() throws Exception {
        StandInServer server = StandInHosts.start();
        try {
            StandInHosts.writeSettings(server);
            // the splash keeps its pictures on a mounted card
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            server.path("/launch.png", r -> new StandInServer.Reply(200, "image/png", png.toByteArray()));
            server.api("d_start", r -> DriverApi.ok("pics", Collections.singletonList(
                    DriverApi.obj("url", server.apiHost() + "launch.png", "md5", "m1"))));
            final boolean[] downloaded = {false};
            BitmapCacheManager.getInstance().addListener(new ImageDiskCache.CacheListener() {
                @Override
                public void onDownloadSucceeded(Bundle extras) {
                    downloaded[0] = true;
                }

                @Override
                public void onDownloadFailed(Bundle extras) {
                }
            });

            ActivityController<SplashActivity1> first = launch();
            StandInHosts.await(() -> downloaded[0]);
            first.pause().stop().destroy();

            SplashActivity1 second = launch().get();
            assertTrue(second.findViewById(R.id.iv_splash_skip).isShown());
            assertFalse(second.findViewById(R.id.iv_splash_logo).isShown());
        } finally {
            server.stop();
        }
    }

    @Test
    public void nightSkinIsStoredAndAnnounced() {
        final boolean[] announced = {false};
        LocalBroadcastManager.getInstance(BaseApplication.getAppContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = true;
            }
        }, new IntentFilter("action_mainactivity_change_theme"));
        ChangeSkinActivity skin = Robolectric.setupActivity(ChangeSkinActivity.class);

        skin.findViewById(R.id.image_dark).performClick();
        // The local broadcast is delivered from the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ImConfig.getInstance().isNightMode());
        assertTrue(announced[0]);
    }
}
