package com.garvidor.didi.gui.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.DriverInfoPrefs;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.wxapi.WXPayEntryActivity;
import com.garvidor.didi.webview1.JsBridge;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Pages in the web container call the screen's functions through the bridge: the balance page
 * reports the balance, the fuel page pays through the payment app.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static Intent page(Class<?> cls) {
        return new Intent(BaseApplication.getAppContext(), cls)
                .putExtra("web_activity_url", "about:blank")
                .putExtra("web_activity_title", "page");
    }

    private static String call(WebView view, String method, String params) {
        return JsBridge.getInstance().handlePrompt(view,
                "{\"method\":\"" + method + "\",\"params\":" + params + ",\"callbackId\":null}");
    }

    @After
    public void noPayment() {
        WXAPIFactory.setPayResult(null);
    }

    @Test
    public void balancePageStoresWholeBalanceOnly() {
        MyBalanceH5Activity1 activity = Robolectric.buildActivity(MyBalanceH5Activity1.class,
                page(MyBalanceH5Activity1.class)).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.web_view);
        DriverInfoPrefs prefs = DriverInfoPrefs.getInstance(activity);

        call(view, "balanceShare", "{\"balance\":\"120\"}");
        assertEquals(120, prefs.getDriverBalance());

        call(view, "balanceShare", "{\"balance\":\"12.5\"}");
        assertEquals(120, prefs.getDriverBalance());

        assertEquals("", call(view, "noSuchFunction", "{}"));
    }

    @Test
    public void fuelPaymentAnswersUnpaidWithoutPaymentApp() {
        RefuelH5Activity activity = Robolectric.buildActivity(RefuelH5Activity.class,
                page(RefuelH5Activity.class)).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.web_view);

        call(view, "wxPayRequest", "{\"prepayid\":\"p1\",\"partnerid\":\"1\"}");
        ShadowLooper.idleMainLooper();

        String script = shadowOf(view).getLastLoadedUrl();
        assertTrue(script, script.contains("wxPayRequest({\"statCode\":-3})"));
    }

    @Test
    public void fuelPaymentResultReachesThePage() {
        WXAPIFactory.setPayResult(0);
        RefuelH5Activity activity = Robolectric.buildActivity(RefuelH5Activity.class,
                page(RefuelH5Activity.class)).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.web_view);

        call(view, "wxPayRequest", "{\"prepayid\":\"p2\",\"partnerid\":\"1\"}");
        Intent payScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), payScreen.getComponent().getClassName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, payScreen).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(entry.isFinishing());
        String script = shadowOf(view).getLastLoadedUrl();
        assertTrue(script, script.contains("wxPayRequest({\"statCode\":0})"));
    }
}
