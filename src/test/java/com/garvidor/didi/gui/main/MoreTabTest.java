package com.garvidor.didi.gui.main;

import static com.garvidor.didi.MainScreens.await;
import static com.garvidor.didi.MainScreens.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvidor.didi.MainScreens;
import com.garvidor.didi.StandInHosts;
import com.garvidor.didi.database.AnnounceManager;
import com.garvidor.didi.gui.DidiMsgActivity;
import com.garvidor.didi.gui.DriverBalanceActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.fragment.GridFragment;
import com.garvidor.didi.lib.PushLib;
import com.garvidor.didi.model.ButtonItem;
import com.garvidor.didi.model.TextAnnounce;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.webview1.WebActivity1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.net.Proxy;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.MainScreenApi;
import stubserver.StandInServer;
import stubserver.Store;

/**
 * The "more" tab's menu from the server and its tiles, and the message centre listing a notice the
 * server pushed.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    private StandInServer server;
    private MainScreenApi api;
    private Store.Driver driver;
    private ActivityController<MainActivity> controller;

    @Before
    public void signIn() throws Exception {
        ShadowChoreographer.setPaused(true);
        server = StandInHosts.start();
        api = MainScreenApi.install(server);
        driver = MainScreens.signIn(server);
        // the messages too are kept for the process: each test stands for a fresh one
        MainScreens.set(AnnounceManager.class, "instance", null);
    }

    @After
    public void stop() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        PushLib.ClosePushConnection();
        MainScreens.set(PushManager.class, "mIsOnline", false);
        server.stop();
    }

    private MainActivity openMain() {
        controller = MainScreens.openMain();
        return controller.get();
    }

    /** The tiles the grid shows, without the blank cells that fill its last row. */
    private static List<ButtonItem> tiles(GridView grid) {
        List<ButtonItem> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            tiles.add((ButtonItem) grid.getAdapter().getItem(i));
        }
        tiles.removeIf(tile -> tile.getName().isEmpty());
        return tiles;
    }

    private boolean showsTheServersMenu(GridView grid) {
        return tiles(grid).stream().map(ButtonItem::getSubtitle).collect(Collectors.toList())
                .equals(api.menu.stream().map(tile -> tile[1]).collect(Collectors.toList()));
    }

    /** Taps the tile of the given key and answers the screen it opened. */
    private static Intent tap(MainActivity main, GridView grid, String key) {
        grid.performItemClick(null, tiles(grid).stream().map(ButtonItem::getName).collect(Collectors.toList()).indexOf(key), 0);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void moreTabShowsTheServersTilesAndEachOpensItsScreen() throws Exception {
        api.menu.add(new String[] {"insurance", "Insurance", server.apiHost() + "insurance"});
        MainActivity main = openMain();

        main.findViewById(R.id.rlt_main_title_more).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainView.PAGE_MORE, main.getCurrentItem());
        GridView grid = grid(main);
        await(() -> showsTheServersMenu(grid));

        Intent web = tap(main, grid, "insurance");
        assertEquals(WebActivity1.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web_activity_url").startsWith(server.apiHost() + "insurance"));
        assertEquals("Insurance", web.getStringExtra("web_activity_title"));
        Intent messages = tap(main, grid, GridFragment.KEY_MESSAGE);
        assertEquals(DidiMsgActivity.class.getName(), messages.getComponent().getClassName());
    }

    @Test
    public void menuRequestFailingShowsTheMenuLastKept() throws Exception {
        api.menu.add(new String[] {"insurance", "Insurance", server.apiHost() + "insurance"});
        GridView first = grid(openMain());
        await(() -> showsTheServersMenu(first));
        controller.pause().stop().destroy();
        server.stop();

        GridView grid = grid(openMain());
        assertEquals(7, tiles(grid).size());
        await(() -> showsTheServersMenu(grid));
    }

    @Test
    public void pushedNoticeShowsInTheMessageCentreAndATapOpensItsScreen() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.btn_at_work).performClick();
        // the system runs the push service the app starts
        MainScreens.runPushService();
        await(() -> server.push.isConnected(driver.phone));
        shadowOf(main).clearNextStartedActivities();
        Intent open = tap(main, grid(main), GridFragment.KEY_MESSAGE);
        DidiMsgActivity centre = Robolectric.buildActivity(DidiMsgActivity.class, open).setup().get();
        ListView list = (ListView) centre.findViewById(R.id.list);

        // the operator's notice leads to the driver's balance (button code 9)
        new URL(server.apiHost() + "operator/notice?title=Top%20up&text=Your%20balance%20is%20low&portal_type=9")
                .openConnection(Proxy.NO_PROXY).getInputStream().close();
        await(() -> position(list.getAdapter(), "Top up") >= 0);
        int row = position(list.getAdapter(), "Top up");
        TextView text = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.didi_msg_content);
        assertTrue(text.getText().toString().startsWith("Your balance is low"));

        list.performItemClick(null, row, 0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(DriverBalanceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void closedMessageCentreNoLongerFollowsNewNotices() {
        ActivityController<DidiMsgActivity> centre = Robolectric.buildActivity(DidiMsgActivity.class).setup();
        ListView list = (ListView) centre.get().findViewById(R.id.list);
        centre.pause().stop().destroy();
        int shown = list.getAdapter().getCount();

        long now = System.currentTimeMillis() / 1000;
        AnnounceManager.getInstance(centre.get()).insertAnnounce(new TextAnnounce(
                "{\"title\":\"Top up\",\"push_time\":" + now + ",\"expire_time\":" + (now + 600) + "}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, list.getAdapter().getCount());
    }

    private static int position(ListAdapter adapter, String title) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof TextAnnounce && title.equals(((TextAnnounce) adapter.getItem(i)).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
