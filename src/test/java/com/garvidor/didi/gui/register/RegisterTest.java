package com.garvidor.didi.gui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.MainActivity;

import image.camera.CameraActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import stubserver.StandInServer;
import stubserver.StartScreensApi;
import stubserver.Store;

/**
 * The native registration wizard, from the login screen's register button, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void hosts() throws Exception {
        StandInHosts.writeSettings(server);
    }

    private static NewRegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_regist_btn).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(NewRegisterActivity.class.getName(), next.getComponent().getClassName());
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class, next).setup().get();
        shadowOf(register.getMainLooper()).idle();
        return register;
    }

    /** Types the phone, has the server send its code and returns that code. */
    private static String sendCode(NewRegisterActivity register, final String phone) throws Exception {
        ((EditText) register.findViewById(R.id.et_register_phone)).setText(phone);
        register.findViewById(R.id.btn_register_verify).performClick();
        StandInHosts.await(() -> StartScreensApi.SMS_CODES.containsKey(phone));
        return StartScreensApi.SMS_CODES.get(phone);
    }

    private static void click(Activity activity, int id) throws Exception {
        StandInHosts.await(() -> activity.findViewById(id) != null && activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) throws Exception {
        StandInHosts.await(() -> activity.findViewById(id) != null);
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private interface Choice {
        void on(Activity picker) throws Exception;
    }

    /** Waits for the parent to start the given activity for a result. */
    private static ShadowActivity.IntentForResult startedForResult(Activity parent, Class<?> type) throws Exception {
        StandInHosts.await(() -> shadowOf(parent).peekNextStartedActivityForResult() != null && type.getName()
                .equals(shadowOf(parent).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return shadowOf(parent).getNextStartedActivityForResult();
    }

    /** Opens the picker the parent started for a result, lets {@code choose} act on it, and hands its result back. */
    private static void pick(Activity parent, Class<? extends Activity> type, Choice choose) throws Exception {
        ShadowActivity.IntentForResult started = startedForResult(parent, type);
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        choose.on(picker);
        StandInHosts.await(picker::isFinishing);
        shadowOf(parent).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void chooseFirst(Activity picker, int listId) throws Exception {
        final ListView list = (ListView) picker.findViewById(listId);
        StandInHosts.await(() -> list.getAdapter().getCount() > list.getFooterViewsCount());
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void newDriverRegistersThroughTheFourStepsAndLandsOnMainScreen() throws Exception {
        final String phone = "13900000001";
        final NewRegisterActivity register = openFromLogin();
        type(register, R.id.et_register_verify, sendCode(register, phone));
        click(register, R.id.btn_register_step_one_next);

        type(register, R.id.et_register_pwd, "secret1");
        type(register, R.id.et_register_pwd_confirm, "secret1");
        click(register, R.id.btn_register_step_two_next);

        type(register, R.id.et_fragment_register_three_name, "Wang");
        type(register, R.id.et_fragment_register_three_id_card, "110101199001011234");
        type(register, R.id.et_fragment_register_three_bank_card, "6222020200112233445");
        register.findViewById(R.id.llt_fragment_register_three_region).performClick();
        pick(register, ProvinceActivity.class, province -> {
            chooseFirst(province, R.id.view_activity_province_municipality_list);
            pick(province, CityActivity.class, city -> {
                chooseFirst(city, R.id.view_activity_city_list);
                pick(city, DistrictActivity.class, district -> chooseFirst(district, R.id.view_activity_district_list));
            });
        });
        register.findViewById(R.id.llt_fragment_register_three_company).performClick();
        pick(register, CompanyActivity.class, company -> chooseFirst(company, R.id.view_activity_company_list));
        type(register, R.id.et_fragment_register_three_plate_number, "12345");
        type(register, R.id.et_fragment_register_three_cardno, "SQ-778899");
        click(register, R.id.btn_fragment_register_three_next_step);

        // step four: the city's one paper, taken with the camera
        StandInHosts.await(() -> register.findViewById(R.id.certificates) != null
                && ((ViewGroup) register.findViewById(R.id.certificates)).getChildCount() == 1);
        ((ViewGroup) register.findViewById(R.id.certificates)).getChildAt(0).performClick();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("拍照", chooser.getItems()[1].toString());
        chooser.clickOnItem(1);
        ShadowActivity.IntentForResult camera = startedForResult(register, CameraActivity.class);
        Uri photo = camera.intent.getParcelableExtra("camera_file_uri");
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(register).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        click(register, R.id.submit_btn);

        StandInHosts.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnModal) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnModal).performClick();

        Store.Driver driver = server.store.drivers.get(phone);
        assertNotNull(driver);
        assertEquals("Wang", driver.name);
        assertEquals(StartScreensApi.COMPANY, driver.company);
        assertEquals("京A12345", driver.license);
        assertEquals(driver.token, ImConfig.getInstance().getUserToken());
        assertEquals(phone, ImConfig.getInstance().getDriverPhone());
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typingACompanyBeforeTheCityConfigArrivesKeepsTheScreen() throws Exception {
        RegisterData.getInstance().cityConfig = null;
        Intent region = new Intent().putExtra("PROVINCE_ID", "11").putExtra("CITY_ID", "1101")
                .putExtra("DISTRICT_ID", "110101");
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class, region).create().get();
        ((EditText) company.findViewById(R.id.search_et)).setText("出租");
        chooseFirst(company, R.id.view_activity_company_list);
        assertEquals(StartScreensApi.COMPANY, RegisterData.getInstance().company.mName);
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessageAndStaysOnStepOne() throws Exception {
        final NewRegisterActivity register = openFromLogin();
        String code = sendCode(register, "13900000002");
        type(register, R.id.et_register_verify, code.equals("0000") ? "0001" : "0000");
        click(register, R.id.btn_register_step_one_next);

        StandInHosts.await(() -> {
            TextView toast = ShadowToast.getLatestToast() == null ? null
                    : (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_value);
            return toast != null && "验证码错误".equals(toast.getText().toString());
        });
        assertEquals("", ((EditText) register.findViewById(R.id.et_register_verify)).getText().toString());
        assertNull(register.findViewById(R.id.et_register_pwd));
    }

    @Test
    public void onlyElevenDigitsFromOneCanAskForACode() {
        NewRegisterActivity register = openFromLogin();
        EditText phone = (EditText) register.findViewById(R.id.et_register_phone);
        for (String bad : new String[] {"23900000003", "1390000003"}) {
            phone.setText(bad);
            ((EditText) register.findViewById(R.id.et_register_verify)).setText("1234");
            assertFalse(register.findViewById(R.id.btn_register_verify).isEnabled());
            assertFalse(register.findViewById(R.id.btn_register_step_one_next).isEnabled());
        }
        phone.setText("13900000003");
        assertTrue(register.findViewById(R.id.btn_register_verify).isEnabled());
    }
}
