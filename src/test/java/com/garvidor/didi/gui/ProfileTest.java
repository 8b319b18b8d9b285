package com.garvidor.didi.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.config.ServerConfig;
import com.garvidor.didi.gui.more.settings.AboutActivity;
import com.garvidor.didi.gui.more.settings.PersonalCertificateActivity;
import com.garvidor.didi.gui.register.FastCarApplyH5Activity;
import com.garvidor.didi.webview1.JsBridge;
import com.garvidor.didi.webview1.WebActivity1;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubserver.DriverApi;
import stubserver.StandInServer;
import stubserver.Store;

/**
 * The signed-in driver's own screens: the profile hub, the certificates, the fast-car application
 * and the about screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private static StandInServer server;
    private static Store.Driver driver;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInHosts.start();
        driver = server.store.addDriver("13300000001", "Lin");
        driver.token = server.store.newToken();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signedIn() throws Exception {
        StandInHosts.signIn(server, driver);
        driver.license = "A312345";
        driver.company = "City Taxi";
        for (String picture : new String[] {"id_card", "driving_license", "car_photo"}) {
            driver.images.put(picture, "img/" + picture);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hubShowsTheServersStateAndOpensTheCertificates() throws Exception {
        driver.auditStatus = 0;
        ServerConfig.getInstance().syncTimeNow();
        StandInHosts.await(() -> ServerConfig.getInstance().getOpenChangePhone() == 1);
        final PersonalProfileActivity hub = Robolectric.setupActivity(PersonalProfileActivity.class);
        StandInHosts.await(() -> DriverApi.UNDER_REVIEW.equals(text(hub, R.id.tv_certification_hint)));
        assertEquals("133****0001", text(hub, R.id.tv_phone_hint));
        assertTrue(hub.findViewById(R.id.ll_phone).isShown());

        hub.findViewById(R.id.ll_certification).performClick();
        assertEquals(PersonalCertificateActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the certificates as the server keeps them and types a new plate number. */
    private static PersonalCertificateActivity certificateWithNewPlate() throws Exception {
        final PersonalCertificateActivity screen = Robolectric.setupActivity(PersonalCertificateActivity.class);
        StandInHosts.await(() -> "12345".equals(text(screen, R.id.et_license_plate_number_content)));
        ((EditText) screen.findViewById(R.id.et_license_plate_number_content)).setText("99999");
        return screen;
    }

    @Test
    public void newPlateWithNewCarPhotoSendsOnlyThePlate() throws Exception {
        final PersonalCertificateActivity screen = certificateWithNewPlate();
        // the company changes on the server meanwhile: the screen must not send its own, unchanged copy
        driver.company = "Harbour Cabs";

        ViewGroup photos = (ViewGroup) screen.findViewById(R.id.certificates);
        photos.getChildAt(2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        File photo = new File(((Uri) camera.getParcelableExtra("camera_file_uri")).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        StandInHosts.await(() -> ("img/" + driver.uid + "/car_photo").equals(driver.images.get("car_photo")));

        // the photo counts as uploaded once the app has read the server's answer
        StandInHosts.await(() -> {
            screen.findViewById(R.id.btn_commit_audit).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnOk).performClick();
        });
        StandInHosts.await(screen::isFinishing);
        assertEquals("A399999", driver.license);
        assertEquals("Harbour Cabs", driver.company);
        assertEquals(0, driver.auditStatus);
    }

    @Test
    public void newPlateWithoutNewCarPhotoIsRefusedBeforeAnyRequest() throws Exception {
        PersonalCertificateActivity screen = certificateWithNewPlate();
        screen.findViewById(R.id.btn_commit_audit).performClick();
        assertEquals(screen.getString(R.string.register_modify_license_plate_number_hint, "车辆照片"),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_value)).getText().toString());
        assertEquals("A312345", driver.license);
    }

    @Test
    public void fastCarPageConfirmationOpensTheCertificates() {
        PersonalProfileActivity hub = Robolectric.setupActivity(PersonalProfileActivity.class);
        hub.findViewById(R.id.ll_fastcar).performClick();
        Intent apply = shadowOf(hub).getNextStartedActivity();
        assertTrue(apply.getStringExtra("web_activity_url").contains("/chuanliu/reg-teach.html?"));

        FastCarApplyH5Activity page = Robolectric.buildActivity(FastCarApplyH5Activity.class, apply).setup().get();
        WebView view = (WebView) page.findViewById(R.id.web_view);
        JsBridge.getInstance().handlePrompt(view, "{\"method\":\"confirm_info_redirect\",\"params\":{},\"callbackId\":null}");
        assertEquals(PersonalCertificateActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServersTerms() throws Exception {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("1.0", text(about, R.id.version_txt));

        about.findViewById(R.id.service_item_layout).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        WebActivity1 page = Robolectric.buildActivity(WebActivity1.class, terms).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.apiHost() + "api/v2/d_service?"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(DriverApi.TERMS_TITLE));
        }
    }
}
