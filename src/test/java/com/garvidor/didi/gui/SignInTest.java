package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.base.BaseApplication;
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

import stubserver.StandInServer;
import stubserver.Store;

/**
 * Signing in against the stand-in server: with the password, and from the web registration page.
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

    @Test
    public void storedDriverLandsOnMainScreen() throws Exception {
        final LoginActivity login = signIn(driver.phone);
        final Intent[] next = new Intent[1];
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(login).getNextStartedActivity();
                return next[0] != null;
            }
        });

        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(driver.token, ImConfig.getInstance().getUserToken());
        assertEquals(driver.phone, ImConfig.getInstance().getDriverPhone());
    }

    @Test
    public void unknownDriverSeesTheServersMessage() throws Exception {
        signIn("13700000000");
        final String[] shown = new String[1];
        // the login screen's own probe toast has no text; wait for the message toast
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Toast toast = ShadowToast.getLatestToast();
                TextView text = toast == null ? null : (TextView) toast.getView().findViewById(R.id.txt_value);
                shown[0] = text == null ? null : text.getText().toString();
                return shown[0] != null;
            }
        });

        assertEquals("No driver with this phone number", shown[0]);
    }

    @Test
    public void webRegistrationSignsInTheNewDriver() {
        Intent intent = new Intent(BaseApplication.getAppContext(), NewRegisterH5Activity.class)
                .putExtra("web_activity_url", server.apiHost() + "register.html");
        NewRegisterH5Activity page = Robolectric.buildActivity(NewRegisterH5Activity.class, intent).setup().get();
        WebView view = (WebView) page.findViewById(R.id.web_view);

        JsBridge.getInstance().handlePrompt(view, "{\"method\":\"register_success\",\"params\":"
                + "{\"phone\":\"13600000000\",\"token\":\"t-new\",\"uid\":77}}");

        assertEquals("t-new", ImConfig.getInstance().getUserToken());
        assertEquals(77L, ImConfig.getInstance().getUserId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
