package com.didichuxing.apollo;

import static org.junit.Assert.assertFalse;

import com.didi.sdk.LoopbackHttp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/** Toggles from the stand-in server, reached at the toggle host through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class ApolloFacadeTest {

    private StandInServer server;

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    @Test
    public void toggleFetchedFromServerFollowsItsChangesAndSurvivesTheServerGoingDown() throws Exception {
        server = StandInServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ApolloFacade.init(RuntimeEnvironment.getApplication());
        ApolloFacade.setPolling(false, 0);
        assertFalse(ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());

        ApolloFacade.start();
        LoopbackHttp.await(() -> ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());
        // The cache can answer before the first fetch has handed its toggles over
        Thread.sleep(300);
        assertFalse(ApolloFacade.getToggle("unknown").isEnabled());

        server.sdk.setToggle("should_facedetect_enabled", false);
        ApolloFacade.refresh();
        LoopbackHttp.await(() -> !ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());

        // With the server gone the toggles held stay, and a new manager reads them from the cache
        server.sdk.setToggle("should_facedetect_enabled", true);
        server.stop();
        ApolloFacade.refresh();
        Thread.sleep(300);
        assertFalse(ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());
        ApolloFacade.rebuild(RuntimeEnvironment.getApplication());
        assertFalse(ApolloFacade.getToggle("should_facedetect_enabled").isEnabled());
    }
}
