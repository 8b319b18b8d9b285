package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.register.NewRegisterH5Activity;
import com.garvidor.didi.webview1.JsBridge;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.DriverApi;
import stubserver.StandInServer;
import stubserver.StartScreensApi;
import stubserver.Store;

/**
 * Signing in against the stand-in server: with the password, with an SMS code on a new device, and
 * from the web registration page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private static StandInServer server;
    private static Store.Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
        driver = server.store.addDriver("13800000000", "Li");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void hosts() throws Exception {
        StandInHosts.writeSettings(server);
    }

    private static LoginActivity signIn(String phone) {
        Intent intent = new Intent(BaseApplication.getAppContext(), LoginActivity.class).putExtra("to_main", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.cb_service_agreement)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private static Intent started(final Activity from) throws Exception {
        final Intent[] next = new Intent[1];
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** The next message toast's text; the list of shown toasts is emptied for the one after. */
    private static String toast() throws Exception {
        final String[] shown = new String[1];
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the login screen's own probe toast has no text view
                Toast toast = ShadowToast.getLatestToast();
                TextView text = toast == null ? null : (TextView) toast.getView().findViewById(R.id.txt_value);
                shown[0] = text == null ? null : text.getText().toString();
                return shown[0] != null;
            }
        });
        ShadowToast.reset();
        return shown[0];
    }

    /** Asks the code screen for a code and returns the one the server sent. */
    private static String requestCode(LoginDynamicCodeCheckActivity page, String phone) throws Exception {
        page.findViewById(R.id.login_dynamic_code_check_verify_btn).performClick();
        assertEquals(page.getString(R.string.register_request_sms_code_success), toast());
        return StartScreensApi.SMS_CODES.get(phone);
    }

    @Test
    public void newDeviceSignsInWithTheSmsCode() throws Exception {
        Store.Driver onNewDevice = server.store.addDriver("13800000001", "Wang");
        onNewDevice.needsSmsLogin = true;
        LoginActivity login = signIn(onNewDevice.phone);
        Intent check = started(login);
        assertEquals(LoginDynamicCodeCheckActivity.class.getName(), check.getComponent().getClassName());

        LoginDynamicCodeCheckActivity page = Robolectric.buildActivity(LoginDynamicCodeCheckActivity.class, check).setup().get();
        ((EditText) page.findViewById(R.id.login_dynamic_code_check_code_edit)).setText(requestCode(page, onNewDevice.phone));
        page.findViewById(R.id.login_dynamic_code_check_btn_login).performClick();

        assertEquals(MainActivity.class.getName(), started(page).getComponent().getClassName());
        assertEquals(onNewDevice.token, ImConfig.getInstance().getUserToken());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
        // the device is known now: the password alone signs in
        assertEquals(MainActivity.class.getName(), started(signIn(onNewDevice.phone)).getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws Exception {
        Store.Driver onNewDevice = server.store.addDriver("13800000002", "Zhao");
        onNewDevice.needsSmsLogin = true;
        Intent intent = new Intent(BaseApplication.getAppContext(), LoginDynamicCodeCheckActivity.class)
                .putExtra("pwd", "secret1").putExtra("phone", onNewDevice.phone).putExtra("to_main", true);
        LoginDynamicCodeCheckActivity page = Robolectric.buildActivity(LoginDynamicCodeCheckActivity.class, intent).setup().get();
        String wrong = String.format("%04d", (Integer.parseInt(requestCode(page, onNewDevice.phone)) + 1) % 10000);
        ((EditText) page.findViewById(R.id.login_dynamic_code_check_code_edit)).setText(wrong);
        page.findViewById(R.id.login_dynamic_code_check_btn_login).performClick();

        assertEquals("验证码错误", toast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void storedDriverLandsOnMainScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), started(signIn(driver.phone)).getComponent().getClassName());
        assertEquals(driver.token, ImConfig.getInstance().getUserToken());
        assertEquals(driver.phone, ImConfig.getInstance().getDriverPhone());
    }

    @Test
    public void unknownDriverSeesTheServersMessage() throws Exception {
        signIn("13700000000");
        assertEquals(DriverApi.NO_DRIVER, toast());
    }

    @Test
    public void webRegistrationSignsInTheNewDriver() {
        Intent intent = new Intent(BaseApplication.getAppContext(), NewRegisterH5Activity.class)
                .putExtra("web_activity_url", server.apiHost() + "register.html");
        NewRegisterH5Activity page = Robolectric.buildActivity(NewRegisterH5Activity.class, intent).setup().get();
        WebView view = (WebView) page.findViewById(R.id.web_view);

        JsBridge.getInstance().handlePrompt(view, "{\"method\":\"register_success\",\"params\":"
                + "{\"phone\":\"13600000000\",\"token\":\"t-new\",\"uid\":77,"
                + "\"districtInfo\":{\"cityName\":\"Capital City\",\"no\":\"010\",\"cityId\":\"1101\"}}}");

        assertEquals("t-new", ImConfig.getInstance().getUserToken());
        assertEquals(77L, ImConfig.getInstance().getUserId());
        DriverInfoPrefs district = DriverInfoPrefs.getInstance(page);
        assertEquals("1101", district.getDriverCityId());
        assertEquals("Capital City", district.getDriverCityName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
