package com.garvidor.didi.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.NavigateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A page in the older web container calls the screen through {@code DidiJSBridge.callHandler}.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebActivity open() {
        Intent intent = new Intent(BaseApplication.getAppContext(), WebActivity.class)
                .putExtra("web_activity_url", "about:blank")
                .putExtra("web_activity_title", "page");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void pageStartsNavigationToItsDestination() {
        WebActivity activity = open();

        activity.callHandler("launchNav",
                "{\"fromName\":\"Depot\",\"toName\":\"Station\",\"toLat\":39.9,\"toLng\":116.4}", "onNav");
        ShadowLooper.idleMainLooper();

        Intent nav = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals("Depot", nav.getStringExtra("start_location_name"));
        assertEquals("Station", nav.getStringExtra("dest_location_name"));
        assertEquals(39.9, nav.getDoubleExtra("dest_location_latitude", 0), 1e-9);
        assertEquals(116.4, nav.getDoubleExtra("dest_location_longitude", 0), 1e-9);
    }

    @Test
    public void unknownHandlersAndButtonsAreIgnoredAndEmptyPanelClosesPage() {
        WebActivity activity = open();

        activity.callHandler("noSuchHandler", "{}");
        activity.callHandler("init_entrance", "{\"buttons\":[{\"type\":\"open_anything\",\"name\":\"x\"}]}");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.callHandler("invoke_entrance");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageCallsReachItsOwnScreenAfterASecondPageClosed() {
        Intent intent = new Intent(BaseApplication.getAppContext(), WebActivity.class)
                .putExtra("web_activity_url", "about:blank");
        ActivityController<WebActivity> first = Robolectric.buildActivity(WebActivity.class, intent).setup();
        first.pause();
        ActivityController<WebActivity> second = Robolectric.buildActivity(WebActivity.class, intent).setup();
        second.pause();
        first.resume();
        second.stop().destroy();

        first.get().callHandler("page_close");
        ShadowLooper.idleMainLooper();
        assertTrue(first.get().isFinishing());
    }
}
