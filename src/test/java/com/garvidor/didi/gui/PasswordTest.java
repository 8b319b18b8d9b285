package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.more.settings.ChangePasswordActivity;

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
import stubserver.StartScreensApi;
import stubserver.Store;

/**
 * Changing the password and resetting a forgotten one, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    private static StandInServer server;
    private static Store.Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
        driver = server.store.addDriver("13500000000", "Zhao");
        driver.token = server.store.newToken();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedIn() throws Exception {
        StandInHosts.signIn(server, driver);
        ImConfig.getInstance().setEncryptedUserPasswd("secret1");
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null ? null : (TextView) toast.getView().findViewById(R.id.txt_value);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void changedPasswordIsStoredAndSignsIn() throws Exception {
        final String before = ImConfig.getInstance().getUserPasswd();
        final ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.old_edit_text)).setText("secret1");
        ((EditText) change.findViewById(R.id.new_edit_text)).setText("Kx7q2m");
        change.findViewById(R.id.change_pwd_button).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !before.equals(ImConfig.getInstance().getUserPasswd());
            }
        });
        assertNotEquals(before, ImConfig.getInstance().getUserPasswd());

        Intent intent = new Intent(BaseApplication.getAppContext(), LoginActivity.class).putExtra("to_main", true);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals(driver.phone, ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        ((CheckBox) login.findViewById(R.id.cb_service_agreement)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        final Intent[] next = new Intent[1];
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(login).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void changeNeedsBothPasswordsBeforeAnyRequest() {
        String before = ImConfig.getInstance().getUserPasswd();
        ChangePasswordActivity change = Robolectric.setupActivity(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.old_edit_text)).setText("secret1");
        change.findViewById(R.id.change_pwd_button).performClick();

        assertEquals(change.getString(R.string.change_passwd_input_tip), toastText());
        assertEquals(before, ImConfig.getInstance().getUserPasswd());
    }

    @Test
    public void verifyButtonStaysOffWhilePhoneIsEditedDuringTheCountdown() throws Exception {
        final ForgetPwdActivity reset = Robolectric.setupActivity(ForgetPwdActivity.class);
        EditText phone = (EditText) reset.findViewById(R.id.forget_pwd_phone_edit);
        phone.setText("13500000001");
        reset.findViewById(R.id.forget_pwd_verify_btn).performClick();
        StandInHosts.await(() -> reset.getString(R.string.register_request_sms_code_success).equals(toastText()));

        phone.setText("13500000001");
        assertFalse(reset.findViewById(R.id.forget_pwd_verify_btn).isEnabled());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        final ForgetPwdActivity reset = Robolectric.setupActivity(ForgetPwdActivity.class);
        ((EditText) reset.findViewById(R.id.forget_pwd_phone_edit)).setText(driver.phone);
        reset.findViewById(R.id.forget_pwd_verify_btn).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StartScreensApi.SMS_CODES.containsKey(driver.phone);
            }
        });
        String code = StartScreensApi.SMS_CODES.get(driver.phone);

        ((EditText) reset.findViewById(R.id.forget_pwd_code_edit)).setText(code.equals("0000") ? "0001" : "0000");
        ((EditText) reset.findViewById(R.id.forget_pwd_edit)).setText("Kx7q2m");
        reset.findViewById(R.id.forget_pwd_btn_reset).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(toastText());
            }
        });
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.forget_pwd_code_edit)).setText(code);
        reset.findViewById(R.id.forget_pwd_btn_reset).performClick();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reset.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertTrue(ImConfig.getInstance().getUserPasswd() != null);
    }
}
