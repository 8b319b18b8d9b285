package com.garvidor.didi.gui;

import static com.garvidor.didi.MainScreens.await;
import static com.garvidor.didi.MainScreens.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.MainScreens;
import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.gui.main.MainActivity;
import com.garvidor.didi.gui.main.fragment.GridFragment;
import com.garvidor.didi.model.ButtonItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;
import stubserver.Store;

/** The "no orders" self-check from the "more" tab: answered over the push link, or timed out without it. */
@RunWith(RobolectricTestRunner.class)
public class DetectListenOrderTest {

    private StandInServer server;
    private Store.Driver driver;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = StandInHosts.start();
        driver = MainScreens.signIn(server);
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        MainScreens.closePushLink();
        server.stop();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private DetectListenOrderExceptionActivity open(Intent intent) {
        ActivityController<DetectListenOrderExceptionActivity> screen =
                Robolectric.buildActivity(DetectListenOrderExceptionActivity.class, intent).setup();
        screens.add(screen);
        // a first frame lays the screen out
        idle(100);
        return screen.get();
    }

    /** The hint each row of the list shows. */
    private static List<String> hints(DetectListenOrderExceptionActivity check) {
        ListView list = (ListView) check.findViewById(R.id.lv_detect);
        List<String> hints = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            hints.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_hint)).getText().toString());
        }
        return hints;
    }

    @Test
    public void selfCheckFromTheMoreTabListsTheServersAnswers() throws Exception {
        driver.lat = 39.9;
        driver.lng = 116.4;
        ActivityController<MainActivity> mainScreen = MainScreens.openMain();
        screens.add(mainScreen);
        MainActivity main = mainScreen.get();
        // the system runs the push service the signed-in main screen starts
        MainScreens.runPushService();
        await(() -> server.push.isConnected(driver.phone));

        main.findViewById(R.id.rlt_main_title_more).performClick();
        idle(100);
        GridView grid = grid(main);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (GridFragment.KEY_EXCEPTION.equals(((ButtonItem) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        while (started != null && !DetectListenOrderExceptionActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(started);
        DetectListenOrderExceptionActivity check = open(started);

        View button = check.findViewById(R.id.btn_detect);
        button.performClick();
        assertFalse(button.isEnabled());
        await(button::isEnabled);
        // push, location, account, listening: answered well before the 30 s timeout
        assertEquals(check.getString(R.string.detect_listen_order_push_normal), hints(check).get(0));
        assertEquals("服务器已收到您的位置", hints(check).get(1));
        assertEquals("账号状态正常", hints(check).get(2));
        assertEquals("未出车，出车后才能听单", hints(check).get(3));
    }

    @Test
    public void withoutThePushLinkEveryCheckFailsAfterThirtySeconds() throws Exception {
        DetectListenOrderExceptionActivity check = open(new Intent(RuntimeEnvironment.getApplication(),
                DetectListenOrderExceptionActivity.class));

        View button = check.findViewById(R.id.btn_detect);
        button.performClick();
        idle(29000);
        assertFalse(button.isEnabled());
        assertEquals("", hints(check).get(1));

        idle(1500);
        assertTrue(button.isEnabled());
        String failed = check.getString(R.string.detect_listen_order_push_exception);
        for (String hint : hints(check)) {
            assertEquals(failed, hint);
        }
    }
}
