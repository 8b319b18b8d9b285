package com.garvidor.didi.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
import com.didi.speechsynthesizer.SynthesisHost;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMarkerAudioTrack.class)
public class PlayTaskManagerTest {

    private SynthesisHost host;

    @Before
    public void startHost() throws IOException {
        host = new SynthesisHost();
    }

    @After
    public void stopHost() {
        host.stop();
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

            byte[] expected = SynthesisHost.pcmFor(text);
            long deadline = System.currentTimeMillis() + 10000;
            while (played.size() < expected.length && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(Collections.singletonList(text), host.texts);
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
            while (host.texts.size() < 2 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(java.util.Arrays.asList(text, next), host.texts);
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
