package com.didi.sdk.numsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.didi.sdk.LoopbackHttp;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.NsConstant;
import com.didi.sdk.numsecurity.utils.NsSoundEngine;
import com.didi.sdk.numsecurity.utils.SpUtills;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StandInServer;

/** Virtual-number calls against loopback servers that the proxy setting puts behind the module's hosts. */
@RunWith(RobolectricTestRunner.class)
public class NumSecuritySDKTest {

    private static long lastCall;
    private Activity activity;
    private StandInServer server;
    private LoopbackHttp http;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoopbackHttp.clearProxy();
        if (server != null) {
            server.stop();
        }
        if (http != null) {
            http.stop();
        }
    }

    private static String encodeData(String realTel) {
        return Base64.encodeToString(("{\"origin\":\"" + realTel + "\"}").getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Binds the order, waits for the server's answer to be handled, then calls. */
    private Intent bindAndCall(String oid, String token, String realTel) throws Exception {
        NumSecurityParams params = new NumSecurityParams();
        params.token = token;
        params.userMobileNum = "13800000001";
        params.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        NumSecuritySDK.initConfig(activity, params);

        NsBindData data = new NsBindData();
        data.oid = oid;
        data.tel = "13800000001";
        data.token = token;
        data.bindStr = "{\"status\":0,\"tel\":\"\",\"encodeData\":\"" + encodeData(realTel) + "\"}";
        data.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        NumSecuritySDK.prepareBind(activity, data, "257");
        for (int i = 0; i < 100 && BindDataHelper.getInstance().getPreCallMap(oid) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Calls closer than 500 ms together count as one double tap, across tests too
        long wait = Math.max(1000, lastCall + 1000 - SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        lastCall = SystemClock.uptimeMillis();

        NsCall call = new NsCall();
        call.oriderId = oid;
        call.callerMobileNum = "13800000001";
        call.token = token;
        NumSecuritySDK.makeCall(activity, call);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void boundNumberFromServerIsDialled() throws Exception {
        server = StandInServer.start();
        LoopbackHttp.proxyTo(server.port());
        Intent dial = bindAndCall("o-1", "tok", "13900000009");

        String virtual = server.sdk.bindings.get(encodeData("13900000009")).virtualTel;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + virtual, dial.getData().toString());
        LoopbackHttp.await(() -> SpUtills.get("new_config", activity) != null);
        assertTrue(SpUtills.get("new_config", activity).contains("guideText2"));
    }

    @Test
    @Config(shadows = ShadowReleasingSoundPool.class)
    public void callTonesPlayOnTheNextScreenAfterOneWasDestroyed() throws Exception {
        NsSoundEngine first = NsSoundEngine.getInstance();
        first.onStart(activity);
        first.onStart(activity); // a second screen starting while the tones load
        first.join();
        first.onDestroy();

        NsSoundEngine next = NsSoundEngine.getInstance();
        next.onStart(activity);
        next.join();
        int heard = ShadowReleasingSoundPool.heard;
        next.playSound(R.raw.ns_short_du_tip, activity);
        assertEquals(heard + 1, ShadowReleasingSoundPool.heard);
        next.onDestroy();
    }

    @Test
    public void serverErrorOrBadAnswerLeavesTheNumberInTheBindData() throws Exception {
        final List<String> tokens = new CopyOnWriteArrayList<>();
        http = new LoopbackHttp();
        LoopbackHttp.proxyTo(http.server.getAddress().getPort());
        http.handle("/mp/axb/ext/queryBindTel", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            tokens.add(query);
            if (query.contains("bad")) {
                LoopbackHttp.reply(exchange, 200, "not json");
            } else {
                LoopbackHttp.reply(exchange, 500, "{\"code\":500}");
            }
        });
        Intent dial = bindAndCall("o-2", "tok", "13900000009");
        assertEquals("tel:13900000009", dial.getData().toString());

        dial = bindAndCall("o-3", "bad", "13900000008");
        assertEquals("tel:13900000008", dial.getData().toString());
        assertEquals(2, tokens.size());

        // No network: nothing is asked
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        dial = bindAndCall("o-4", "tok", "13900000007");
        assertEquals("tel:13900000007", dial.getData().toString());
        assertEquals(2, tokens.size());
    }
}
