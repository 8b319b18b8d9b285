package com.didi.speechsynthesizer;

import com.didi.sdk.LoopbackHttp;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The synthesis host for the speech tests, on loopback behind the JVM proxy: PCM made from the text,
 * 320 bytes a character, in a multipart reply, or the host's error once {@link #failing} is set.
 */
public final class SynthesisHost {
    /** The texts asked for, in order. */
    public final List<String> texts = Collections.synchronizedList(new ArrayList<String>());
    public volatile boolean failing;
    private final LoopbackHttp http;

    public SynthesisHost() throws IOException {
        http = new LoopbackHttp();
        http.handle("/tts", this::synthesize);
        LoopbackHttp.proxyTo(http.server.getAddress().getPort());
    }

    public void stop() {
        LoopbackHttp.clearProxy();
        http.stop();
    }

    /** The text asked for last, or null. */
    public String last() {
        synchronized (texts) {
            return texts.isEmpty() ? null : texts.get(texts.size() - 1);
        }
    }

    public static byte[] pcmFor(String text) {
        byte[] pcm = new byte[text.length() * 320];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (text.charAt(i / 320) + i);
        }
        return pcm;
    }

    private void synthesize(HttpExchange exchange) throws IOException {
        String text = "";
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("tex=")) {
                text = URLDecoder.decode(pair.substring(4), "UTF-8");
            }
        }
        texts.add(text);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (!failing) {
            exchange.getResponseHeaders().add("Content-Type", "multipart/form-data; boundary=xyz");
            body.write("--xyz{\"err_no\":0,\"sn\":\"s1\",\"idx\":0,\"percent\":100}--xyz".getBytes(StandardCharsets.UTF_8));
            body.write(pcmFor(text));
            body.write("--xyz".getBytes(StandardCharsets.UTF_8));
        } else {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            body.write("{\"err_no\":501,\"err_msg\":\"bad text\"}".getBytes(StandardCharsets.UTF_8));
        }
        exchange.sendResponseHeaders(200, body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }
}
