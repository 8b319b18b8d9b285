package com.didi.beatles.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.didi.beatles.im.access.IMAssister;
import com.didi.beatles.im.access.IMContext;
import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.access.core.IMNotifyLister;
import com.didi.beatles.im.activity.IMMessageActivity;
import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.beatles.im.module.entity.IMBusinessParam;
import com.garvidor.didi.database.IMHelper;
import com.garvidor.didi.gui.main.im.ChatActivity;
import com.garvidor.didi.ui.VoiceRecorderView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IMChatTest {
    private static final long DRIVER = 100;
    private static final long PASSENGER = 200;

    private HttpServer server;
    private final List<JSONObject> stored = new ArrayList<>();
    private volatile boolean failSends;
    private IMNotifyLister push;

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/im/send", this::send);
        server.createContext("/im/pull", this::pull);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        IMEngine.getInstance(RuntimeEnvironment.getApplication()).initIMEngine(new IMContext() {
            @Override public long getUid() { return DRIVER; }
            @Override public String getToken() { return "token"; }
            @Override public boolean isLoginNow() { return true; }
            @Override public String getCurrenLoginUser() { return null; }
            @Override public String getDeviceId() { return "device"; }
            @Override public String getVersionName() { return "1.0"; }
            @Override public Class<?> getAppMainClass() { return null; }
            @Override public boolean isMainActivityAlive() { return true; }
            @Override public Uri getNotificationSoundUri() { return null; }
            @Override public ArrayList<String> getQuickReplyList(int oid) { return new ArrayList<>(); }
            @Override public boolean getIMBottomConfig(int type) { return false; }
        }, new IMAssister() {
            @Override public void createPushChannel(IMNotifyLister lister) { push = lister; }
        });
    }

    @After
    public void stop() {
        IMEngine.getInstance(RuntimeEnvironment.getApplication()).destroyIMEngine();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private synchronized JSONObject store(long from, long to, String text) throws Exception {
        JSONObject msg = new JSONObject().put("id", stored.size() + 1).put("from", from).put("to", to)
                .put("business_id", 257).put("text", text).put("time", System.currentTimeMillis());
        stored.add(msg);
        return msg;
    }

    private void send(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = form(exchange);
            if (failSends) {
                reply(exchange, 500, "{}");
                return;
            }
            JSONObject msg = store(Long.parseLong(form.get("from")), Long.parseLong(form.get("to")), form.get("text"));
            reply(exchange, 200, new JSONObject().put("errno", 0).put("msg", msg).toString());
        } catch (Exception e) {
            reply(exchange, 500, "{}");
        }
    }

    private void pull(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> form = form(exchange);
            long uid = Long.parseLong(form.get("uid"));
            long since = Long.parseLong(form.get("since"));
            JSONArray msgs = new JSONArray();
            synchronized (this) {
                for (JSONObject m : stored) {
                    if (m.getLong("id") > since && (m.getLong("from") == uid || m.getLong("to") == uid)) {
                        msgs.put(m);
                    }
                }
            }
            reply(exchange, 200, new JSONObject().put("errno", 0).put("msgs", msgs).toString());
        } catch (Exception e) {
            reply(exchange, 500, "{}");
        }
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private ActivityController<IMMessageActivity> openChat() {
        IMBusinessParam param = new IMBusinessParam();
        param.setSelfUid(DRIVER);
        param.setPeerUid(PASSENGER);
        param.setPeerUserName("王女士");
        param.setBusinessId(257);
        param.setSessionId(IMEngine.generateSessionId(257, PASSENGER));
        param.setsOrderId("order-1");
        Context app = RuntimeEnvironment.getApplication();
        IMEngine.startChatDetailActivity(app, param);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(IMMessageActivity.class, started).setup();
    }

    private static List<String> shown(IMMessageActivity activity) {
        ListView list = activity.findViewById(R.id.im_message_list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return lines;
    }

    @Test
    public void messageSentFromChatScreenReachesHostAndReplyShows() throws Exception {
        final IMMessageActivity activity = openChat().get();
        ((EditText) activity.findViewById(R.id.im_input)).setText("我到了");
        activity.findViewById(R.id.im_send).performClick();

        until(() -> shown(activity).contains("我：我到了"));
        assertEquals("我到了", stored.get(0).getString("text"));
        assertEquals(PASSENGER, stored.get(0).getLong("to"));
        assertEquals("", ((EditText) activity.findViewById(R.id.im_input)).getText().toString());

        store(PASSENGER, DRIVER, "马上下来");
        push.onPushArrive("{\"from\":" + PASSENGER + "}", 104);
        until(() -> shown(activity).contains("王女士：马上下来"));
    }

    @Test
    public void failedSendKeepsTextAndBusinessPushIsBroadcast() throws Exception {
        final IMMessageActivity activity = openChat().get();
        failSends = true;
        ((EditText) activity.findViewById(R.id.im_input)).setText("我到了");
        activity.findViewById(R.id.im_send).performClick();

        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.im_send_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("我到了", ((EditText) activity.findViewById(R.id.im_input)).getText().toString());
        assertTrue(shown(activity).isEmpty());

        final List<String> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getStringExtra(IMEventDispatcher.IM_MESSAGE_EXTRA));
            }
        }, new IntentFilter("taxi_push"));
        push.onPushArrive("{\"profile\":2}", 104);
        until(() -> !received.isEmpty());
        assertEquals("{\"profile\":2}", received.get(0));
    }

    /** The driver's own chat screen: the second tap on the speak button, labelled stop and send, sends the take. */
    @Test
    public void secondTapOnSpeakSendsTheVoiceMessage() throws Exception {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("session_id", 7L)).setup().get();
        View speak = chat.findViewById(com.garvidor.didi.gui.R.id.btn_press_to_speak);
        VoiceRecorderView recorder = chat.findViewById(com.garvidor.didi.gui.R.id.voice_recorder_view);
        long now = SystemClock.uptimeMillis();
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // what the microphone writes in a take past the two-second minimum
        File take = new File(recorder.getVoiceSavePath());
        take.getParentFile().mkdirs();
        Files.write(take.toPath(), new byte[400]);
        Thread.sleep(2100);
        speak.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));

        assertTrue(take.exists());
        assertEquals(1, IMHelper.instance(chat).getMessageBySessionId(7L).size());
    }
}
