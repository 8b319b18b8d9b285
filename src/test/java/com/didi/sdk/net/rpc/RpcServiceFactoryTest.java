package com.didi.sdk.net.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.didi.sdk.LoopbackHttp;
import com.didi.sdk.io.FormSerializer;
import com.didi.sdk.io.JsonDeserializer;
import com.didi.sdk.net.rpc.annotation.BodyParameter;
import com.didi.sdk.net.rpc.annotation.Deserialization;
import com.didi.sdk.net.rpc.annotation.Path;
import com.didi.sdk.net.rpc.annotation.QueryParameter;
import com.didi.sdk.net.rpc.annotation.Serialization;
import com.didi.sdk.net.rpc.http.annotation.Post;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RpcServiceFactoryTest {

    public static class Echo {
        String echo;
        int n;
    }

    @Path("/svc")
    public interface EchoService extends RpcService {
        @Post
        @Path("/echo")
        @Serialization(FormSerializer.class)
        @Deserialization(JsonDeserializer.class)
        void echo(@QueryParameter("q") String q, @BodyParameter("n") int n, RpcCallback<Echo> callback);
    }

    private LoopbackHttp http;

    @Before
    public void setUp() throws Exception {
        http = new LoopbackHttp();
    }

    @After
    public void tearDown() {
        http.stop();
    }

    private void call(final AtomicReference<Object> result, final AtomicReference<Thread> thread) {
        EchoService service = new RpcServiceFactory(RuntimeEnvironment.getApplication())
                .newRpcService(EchoService.class, http.url());
        service.echo("hi there", 7, new RpcCallback<Echo>() {
            @Override
            public void onSuccess(Object tag, Echo value) {
                thread.set(Thread.currentThread());
                result.set(value);
            }

            @Override
            public void onFailure(Object tag, Throwable error) {
                thread.set(Thread.currentThread());
                result.set(error);
            }
        });
    }

    @Test
    public void postsQueryAndFormBodyAndParsesTheAnswerOnTheMainThread() throws Exception {
        http.handle("/svc/echo", exchange -> {
            String body = new String(LoopbackHttp.read(exchange.getRequestBody()), "UTF-8");
            String q = exchange.getRequestURI().getQuery();
            LoopbackHttp.reply(exchange, 200, "{\"echo\":\"" + q + "|" + body + "\",\"n\":"
                    + exchange.getRequestMethod().length() + "}");
        });
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        call(result, thread);
        LoopbackHttp.await(() -> result.get() != null);

        Echo echo = (Echo) result.get();
        assertEquals("q=hi there|n=7", echo.echo);
        assertEquals(4, echo.n);
        assertEquals(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void badAnswerAndUnreachableServerGoToOnFailure() throws Exception {
        http.handle("/svc/echo", exchange -> LoopbackHttp.reply(exchange, 500, "<html>oops</html>"));
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        call(result, thread);
        LoopbackHttp.await(() -> result.get() != null);
        assertEquals(500, ((RpcException) result.get()).getCode());

        http.stop();
        result.set(null);
        call(result, thread);
        LoopbackHttp.await(() -> result.get() != null);
        assertTrue(result.get() instanceof java.io.IOException);
    }

    @Test(expected = com.didi.sdk.net.UnsupportedSchemeException.class)
    public void unknownSchemeIsRefused() {
        assertNull(new RpcServiceFactory(RuntimeEnvironment.getApplication())
                .newRpcService(EchoService.class, "ftp://127.0.0.1/"));
    }
}
