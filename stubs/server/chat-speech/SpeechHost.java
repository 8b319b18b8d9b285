// Stand-in for the online speech synthesis host (POST /tts): it makes 16 kHz 16-bit mono PCM from the text it gets, one short tone a character, and answers in the multipart form the app parses.
package server.chatspeech;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SpeechHost implements HttpHandler {
    static final int SAMPLE_RATE = 16000;
    static final int SAMPLES_PER_CHAR = SAMPLE_RATE / 10;

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** One tone a character, its pitch taken from the character, at the volume asked for. */
    static byte[] synthesize(String text, int volume) {
        byte[] pcm = new byte[text.length() * SAMPLES_PER_CHAR * 2];
        double amplitude = Math.min(32000, 20000.0 * volume / 100);
        for (int c = 0; c < text.length(); c++) {
            double freq = 200 + text.charAt(c) % 600;
            for (int i = 0; i < SAMPLES_PER_CHAR; i++) {
                short s = (short) (amplitude * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
                int at = (c * SAMPLES_PER_CHAR + i) * 2;
                pcm[at] = (byte) s;
                pcm[at + 1] = (byte) (s >> 8);
            }
        }
        return pcm;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String text = form.getOrDefault("tex", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (text.isEmpty()) {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            body.write("{\"err_no\":501,\"err_msg\":\"文本为空\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            int volume = 100;
            try {
                volume = Integer.parseInt(form.getOrDefault("vol", "100"));
            } catch (NumberFormatException ignored) {
            }
            String boundary = "tts" + Long.toHexString(System.nanoTime());
            exchange.getResponseHeaders().add("Content-Type", "multipart/form-data; boundary=" + boundary);
            String json = "{\"err_no\":0,\"sn\":\"" + boundary + "\",\"idx\":" + form.getOrDefault("idx", "0") + ",\"percent\":100}";
            body.write(("--" + boundary).getBytes(StandardCharsets.UTF_8));
            body.write(json.getBytes(StandardCharsets.UTF_8));
            body.write(("--" + boundary).getBytes(StandardCharsets.UTF_8));
            body.write(synthesize(text, volume));
            body.write(("--" + boundary).getBytes(StandardCharsets.UTF_8));
        }
        exchange.sendResponseHeaders(200, body.size());
        try (OutputStream out = exchange.getResponseBody()) {
            body.writeTo(out);
        }
    }
}
