package com.garvidor.didi.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import com.didi.speechsynthesizer.ShadowMarkerAudioTrack;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMarkerAudioTrack.class)
public class PlayTaskManagerTest {

    private HttpServer server;
    private final List<String> spoken = Collections.synchronizedList(new ArrayList<String>());

    /** The synthesis host: 320 bytes of PCM a character. */
    static byte[] pcmFor(String text) {
        byte[] pcm = new byte[text.length() * 320];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (text.charAt(i / 320) + i);
        }
        return pcm;
    }

    @Before
    public void startHost() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/tts", this::synthesize);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopHost() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void synthesize(HttpExchange exchange) throws IOException {
        String text = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("tex=")) {
                text = URLDecoder.decode(pair.substring(4), "UTF-8");
            }
        }
        spoken.add(text);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getResponseHeaders().add("Content-Type", "multipart/form-data; boundary=xyz");
        body.write("--xyz{\"err_no\":0,\"sn\":\"s\",\"idx\":0,\"percent\":100}--xyz".getBytes(StandardCharsets.UTF_8));
        body.write(pcmFor(text));
        body.write("--xyz".getBytes(StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(200, body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }

    @Test
    public void orderAnnouncementIsSynthesizedAndPlayed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener tap = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(tap);
        try {
            TtsEngine.getInstance(context).init();
            String text = "新订单，从国贸到西单";
            assertNotEquals(-1, PlayTaskManager.getInstance(context).enqueue(text, PlayTask.TaskType.TASK_TYPE_ORDER));

            byte[] expected = pcmFor(text);
            long deadline = System.currentTimeMillis() + 10000;
            while (played.size() < expected.length && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(Collections.singletonList(text), spoken);
            byte[] head = new byte[expected.length];
            synchronized (played) {
                assertTrue(played.size() >= expected.length);
                System.arraycopy(played.toByteArray(), 0, head, 0, head.length);
            }
            assertEquals(new String(expected, StandardCharsets.ISO_8859_1), new String(head, StandardCharsets.ISO_8859_1));

            // Once it has played, the next announcement in the queue is spoken.
            String next = "乘客已上车";
            PlayTaskManager.getInstance(context).enqueue(next, PlayTask.TaskType.TASK_TYPE_PUSH_MSG);
            deadline = System.currentTimeMillis() + 10000;
            while (spoken.size() < 2 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(java.util.Arrays.asList(text, next), spoken);
        } finally {
            ShadowAudioTrack.removeAudioDataListener(tap);
            PlayTaskManager.getInstance(context).clearTasks();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static class Events implements PlayTask.PlayStateListener {
        final List<String> events;
        final String name;

        Events(String name, List<String> events) {
            this.name = name;
            this.events = events;
        }

        @Override
        public void onPlayStart(int taskId) {
            events.add(name + " start");
        }

        @Override
        public void onPlayComplete(int taskId, boolean isCanceled) {
            events.add(name + (isCanceled ? " canceled" : " done"));
        }
    }

    /** A task that waits for voice bytes which have not arrived. */
    private static PlayTask waitingTask(Context context, PlayTask.TaskType type, Events events) {
        ArrayList<PlayData> datas = new ArrayList<>();
        datas.add(new PlayData(PlayData.DataType.DATA_TYPE_BYTE));
        return new PlayTask(context, type, datas, events);
    }

    @Test
    public void orderTaskStopsAPushMessageAndBusyQueueRefusesNavigation() {
        Context context = RuntimeEnvironment.getApplication();
        PlayTaskManager manager = PlayTaskManager.getInstance(context);
        List<String> events = new ArrayList<>();

        manager.enqueue(waitingTask(context, PlayTask.TaskType.TASK_TYPE_PUSH_MSG, new Events("push", events)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, manager.enqueue(waitingTask(context, PlayTask.TaskType.TASK_TYPE_NAVI, new Events("navi", events))));
        int order = manager.enqueue(waitingTask(context, PlayTask.TaskType.TASK_TYPE_ORDER, new Events("order", events)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList("push start", "push canceled", "order start"), events);

        // The order's voice will not come: the task ends by itself, not cut short.
        manager.refreshTask(order, null, context, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("order done", events.get(events.size() - 1));
    }
}
