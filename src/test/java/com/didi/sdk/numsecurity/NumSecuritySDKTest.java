package com.didi.sdk.numsecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.didi.sdk.LoopbackHttp;
import com.didi.sdk.numsecurity.api.Model.NsBindData;
import com.didi.sdk.numsecurity.api.Model.NsCall;
import com.didi.sdk.numsecurity.api.Model.NumSecurityParams;
import com.didi.sdk.numsecurity.api.NumSecuritySDK;
import com.didi.sdk.numsecurity.utils.BindDataHelper;
import com.didi.sdk.numsecurity.utils.NsConstant;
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

/** Virtual-number calls against a loopback server that the proxy setting puts behind the module's hosts. */
@RunWith(RobolectricTestRunner.class)
public class NumSecuritySDKTest {

    private LoopbackHttp http;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        http = new LoopbackHttp();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.server.getAddress().getPort()));
        http.handle("/graveyard/mp/axb/getConf", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            LoopbackHttp.reply(exchange, 200, "{\"sequence\":1,\"showNo\":2,\"guideText2\":\"guide\"}");
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        http.stop();
    }

    private static String bindStr(int status, String realTel) {
        String origin = Base64.encodeToString(("{\"origin\":\"" + realTel + "\"}").getBytes(),
                Base64.NO_WRAP | Base64.URL_SAFE);
        return "{\"status\":" + status + ",\"tel\":\"\",\"encodeData\":\"" + origin + "\"}";
    }

    private Intent bindAndCall(String oid, String token, String realTel) throws Exception {
        NumSecurityParams params = new NumSecurityParams();
        params.token = "tok";
        params.userMobileNum = "13800000001";
        params.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        NumSecuritySDK.initConfig(activity, params);

        NsBindData data = new NsBindData();
        data.oid = oid;
        data.tel = "13800000001";
        data.token = token;
        data.bindStr = bindStr(0, realTel);
        data.roleIdentity = NsConstant.RoleIdentity.DRIVER;
        NumSecuritySDK.prepareBind(activity, data, "257");
        LoopbackHttp.await(() -> requests.size() >= 2);
        // The answer reaches the callback a little after the server saw the request
        for (int i = 0; i < 50 && BindDataHelper.getInstance().getPreCallMap(oid) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        NsCall call = new NsCall();
        call.oriderId = oid;
        call.callerMobileNum = "13800000001";
        call.token = "tok";
        NumSecuritySDK.makeCall(activity, call);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void boundNumberFromServerIsDialled() throws Exception {
        http.handle("/mp/axb/ext/queryBindTel", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            LoopbackHttp.reply(exchange, 200, "{\"code\":0,\"data\":{\"status\":1,\"tel\":\"17000001234\"}}");
        });
        Intent dial = bindAndCall("o-1", "tok", "13900000009");

        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17000001234", dial.getData().toString());
        String query = requests.stream().filter(r -> r.contains("queryBindTel")).findFirst().get();
        assertTrue(query, query.contains("token=tok") && query.contains("sig=") && query.contains("bindData="));
        assertTrue(SpUtills.get("new_config", activity).contains("guide"));
    }

    @Test
    public void serverErrorOrBadAnswerLeavesTheNumberInTheBindData() throws Exception {
        http.handle("/mp/axb/ext/queryBindTel", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            if (exchange.getRequestURI().getQuery().contains("bad")) {
                LoopbackHttp.reply(exchange, 200, "not json");
            } else {
                LoopbackHttp.reply(exchange, 500, "{\"code\":500}");
            }
        });
        // Calls closer than 500 ms together count as one double tap, across tests too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent dial = bindAndCall("o-2", "tok", "13900000009");
        assertEquals("tel:13900000009", dial.getData().toString());

        requests.clear();
        dial = bindAndCall("o-3", "bad", "13900000008");
        assertEquals("tel:13900000008", dial.getData().toString());
    }
}
