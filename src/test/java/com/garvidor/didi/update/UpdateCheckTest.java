package com.garvidor.didi.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.garvidor.didi.StandInHosts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.DriverApi;
import stubserver.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** The update check on start: d_appupdate offers a newer package, or none. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private StandInServer server;
    private final AtomicInteger checks = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = StandInHosts.start();
        StandInHosts.writeSettings(server);
        // The manager is one for the whole run: a start in an earlier test (the main screen's) leaves
        // its "starting" flag set, as that test's main looper is cleared before the 2 s reset runs.
        Field instance = UpgradeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void check(final String updateUrl) throws Exception {
        server.api("d_appupdate", r -> {
            checks.incrementAndGet();
            return DriverApi.ok("version", "9.9.9", "update_url", updateUrl,
                    "update_msg", "A new version is out", "update_btn", "Update", "ignore_btn", "Later");
        });
        final int before = checks.get();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpgradeManager.getInstance().start(activity, false);
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return checks.get() > before;
            }
        });
        // The answer comes back through the request thread to the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerPackageIsOfferedAndNoneShowsNothingWithoutUi() throws Exception {
        check("");
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        check(server.apiHost() + "driver.apk");
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer != null && offer.isShowing());
        assertEquals(2, checks.get());
    }
}
