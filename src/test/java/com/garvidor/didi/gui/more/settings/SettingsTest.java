package com.garvidor.didi.gui.more.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import stubserver.StandInServer;
import stubserver.StartScreensApi;
import stubserver.Store;

/**
 * Settings jobs of a signed-in driver: feedback, a new phone number, logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static StandInServer server;
    private static Store.Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
        driver = server.store.addDriver("13300000000", "Sun");
        driver.token = server.store.newToken();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedIn() throws Exception {
        StandInHosts.signIn(server, driver);
    }

    /** Taps the shown view that reads {@code text}. */
    private static boolean tap(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        final FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("  The map is slow  ");
        assertTrue(tap(feedback.getWindow().getDecorView(), feedback.getString(R.string.submit)));
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server has it, and the page has taken the answer and cleared the text
                return StartScreensApi.FEEDBACK.contains("The map is slow")
                        && ((EditText) feedback.findViewById(R.id.feedback_edittext)).getText().length() == 0;
            }
        });
    }

    @Test
    public void chosenNavigationAppShowsWhenSettingsReopen() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.baidu.navi";
        installed.versionName = "1.0";
        ResolveInfo navigator = new ResolveInfo();
        navigator.activityInfo = new ActivityInfo();
        navigator.activityInfo.packageName = installed.packageName;
        navigator.activityInfo.name = "com.baidu.navi.Main";
        navigator.nonLocalizedLabel = "Navi";
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(installed);
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:")), navigator);

        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.layout_nav_sel).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        settings.finish();

        SettingsActivity reopened = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals("Navi", ((TextView) reopened.findViewById(R.id.tv_nav_sel)).getText().toString());
    }

    @Test
    public void logoutAfterConfirmingForgetsTheDriver() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.logout_button).performClick();
        assertTrue(ImConfig.getInstance().hasUserToken());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(tap(dialog.getWindow().getDecorView(), settings.getString(R.string.confirm)));

        assertFalse(ImConfig.getInstance().hasUserToken());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void phoneNumberChangesAfterBothCodes() throws Exception {
        final String oldPhone = driver.phone;
        final String newPhone = "13300000009";
        final ModifyPhoneStepOneActivity one = Robolectric.setupActivity(ModifyPhoneStepOneActivity.class);
        one.findViewById(R.id.btn_verify).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartScreensApi.SMS_CODES.containsKey(oldPhone);
            }
        });
        ((EditText) one.findViewById(R.id.et_verify)).setText(StartScreensApi.SMS_CODES.get(oldPhone));
        one.findViewById(R.id.btn_step_one_next).performClick();
        final Intent[] next = new Intent[1];
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(one).getNextStartedActivity();
                return next[0] != null;
            }
        });

        final ModifyPhoneStepTwoActivity two = Robolectric.buildActivity(ModifyPhoneStepTwoActivity.class, next[0]).setup().get();
        ((EditText) two.findViewById(R.id.et_phone)).setText(newPhone);
        two.findViewById(R.id.btn_verify).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartScreensApi.SMS_CODES.containsKey(newPhone);
            }
        });
        ((EditText) two.findViewById(R.id.et_verify)).setText(StartScreensApi.SMS_CODES.get(newPhone));
        two.findViewById(R.id.btn_step_one_next).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return two.isFinishing();
            }
        });

        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        assertEquals(newPhone, ImConfig.getInstance().getDriverPhone());
        assertEquals(driver, server.store.drivers.get(newPhone));
        assertFalse(server.store.drivers.containsKey(oldPhone));
    }
}
