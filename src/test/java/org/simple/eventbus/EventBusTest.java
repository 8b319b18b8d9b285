package org.simple.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    public static class Listener {
        final List<Long> received = new ArrayList<>();
        Thread thread;

        @Subscriber(tag = "im_message_for_update")
        public void onNewIMMessage(Long sessionId) {
            received.add(sessionId);
            thread = Thread.currentThread();
        }
    }

    @Test
    public void postedEventReachesRegisteredSubscriberOnMainThreadUntilUnregistered() {
        EventBus bus = new EventBus("test");
        Listener listener = new Listener();
        bus.register(listener);

        bus.post(7L, "im_message_for_update");
        bus.post(8L, "other_tag");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.received.size());
        assertEquals(Long.valueOf(7L), listener.received.get(0));
        assertTrue(listener.thread == Looper.getMainLooper().getThread());

        bus.unregister(listener);
        bus.post(9L, "im_message_for_update");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.received.size());
    }
}
