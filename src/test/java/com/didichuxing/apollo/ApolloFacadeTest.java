package com.didichuxing.apollo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.LoopbackHttp;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApolloFacadeTest {

    private LoopbackHttp http;

    @After
    public void tearDown() {
        if (http != null) {
            http.stop();
        }
    }

    @Test
    public void toggleFetchedFromServerIsCachedAndSurvivesAServerError() throws Exception {
        http = new LoopbackHttp();
        final AtomicInteger calls = new AtomicInteger();
        http.handle("/apollo/v1/config", exchange -> {
            if (calls.incrementAndGet() == 1) {
                LoopbackHttp.reply(exchange, 200, "{\"version\":\"7\",\"toggles\":[{\"name\":\"should_facedetect_enabled\","
                        + "\"allow\":true,\"priority\":2,\"params\":{\"plan\":\"1\"}}]}");
            } else {
                LoopbackHttp.reply(exchange, 500, "down");
            }
        });
        ApolloFacade.init(RuntimeEnvironment.getApplication());
        ApolloFacade.setConfig(() -> http.url() + "/apollo/v1/config");
        ApolloFacade.setPolling(false, 0);
        assertFalse(ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());

        ApolloFacade.start();
        LoopbackHttp.await(() -> ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());

        Toggle toggle = ApolloFacade.getToggle("should_facedetect_enabled");
        assertTrue(toggle.isEnabled());
        assertEquals("1", toggle.getConfig().get("plan", "0"));
        assertFalse(ApolloFacade.getToggle("unknown").isEnabled());

        // A server error keeps the toggles held; a new manager reads them from the cache
        ApolloFacade.refresh();
        LoopbackHttp.await(() -> calls.get() == 2);
        Thread.sleep(100);
        assertTrue(ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());
        ApolloFacade.rebuild(RuntimeEnvironment.getApplication());
        assertTrue(ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());
    }
}
