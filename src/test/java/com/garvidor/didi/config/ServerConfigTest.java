package com.garvidor.didi.config;

import static org.junit.Assert.assertEquals;

import com.garvidor.didi.StandInHosts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.DriverApi;
import stubserver.StandInServer;

/** The server config and clock offset fetched from d_getconfig. */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInHosts.start();
        StandInHosts.writeSettings(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void configIsStoredAndClockOffsetTakenAndBadAnswersChangeNothing() throws Exception {
        final AtomicInteger calls = new AtomicInteger();
        final long serverAhead = 3600;
        server.api("d_getconfig", r -> {
            calls.incrementAndGet();
            return DriverApi.ok("version", "7", "utc", System.currentTimeMillis() / 1000 + serverAhead,
                    "new_push_ip", "127.0.0.1", "new_push_port", server.push.port(), "comment_max_num", 40);
        });
        final ServerConfig config = ServerConfig.getInstance();
        config.clearConfig();
        config.syncTimeNow();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "7".equals(config.getVersion());
            }
        });
        assertEquals(serverAhead, config.getTimeOffset(), 5);
        assertEquals(server.push.port(), config.getPushPort());
        assertEquals(40, config.getCommentMaxNum());

        server.api("d_getconfig", r -> {
            calls.incrementAndGet();
            return "{not json";
        });
        final int before = calls.get();
        config.syncTimeNow();
        StandInHosts.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.get() > before;
            }
        });
        // The answer is handled on the main looper after the request thread posts it.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("7", config.getVersion());
        assertEquals(serverAhead, config.getTimeOffset(), 5);
    }
}
