// Stand-in for the chat host: POST /im/send stores a message between the two sides of an order, POST /im/pull hands a user the messages to or from them after a given id.
package server.chatspeech;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImHost implements HttpHandler {

    static final class Message {
        final long id;
        final long from;
        final long to;
        final int businessId;
        final String orderId;
        final String text;
        final long time;

        Message(long id, long from, long to, int businessId, String orderId, String text) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.businessId = businessId;
            this.orderId = orderId;
            this.text = text;
            this.time = System.currentTimeMillis();
        }

        String toJson() {
            return "{\"id\":" + id + ",\"from\":" + from + ",\"to\":" + to + ",\"business_id\":" + businessId
                    + ",\"order_id\":" + quote(orderId) + ",\"text\":" + quote(text) + ",\"time\":" + time + "}";
        }
    }

    private final List<Message> messages = new ArrayList<>();

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /** Lets the stand-in's other side (the passenger) write to a driver. */
    public synchronized Message store(long from, long to, int businessId, String orderId, String text) {
        Message m = new Message(messages.size() + 1, from, to, businessId, orderId, text);
        messages.add(m);
        return m;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = SpeechHost.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        String reply;
        int code = 200;
        try {
            if (form.getOrDefault("token", "").isEmpty()) {
                reply = "{\"errno\":401,\"errmsg\":\"未登录\"}";
            } else if (path.endsWith("/send")) {
                String text = form.getOrDefault("text", "");
                if (text.isEmpty()) {
                    reply = "{\"errno\":400,\"errmsg\":\"消息不能为空\"}";
                } else {
                    Message m = store(Long.parseLong(form.get("from")), Long.parseLong(form.get("to")),
                            Integer.parseInt(form.getOrDefault("business_id", "0")), form.getOrDefault("order_id", ""), text);
                    reply = "{\"errno\":0,\"msg\":" + m.toJson() + "}";
                }
            } else if (path.endsWith("/pull")) {
                long uid = Long.parseLong(form.get("uid"));
                long since = Long.parseLong(form.getOrDefault("since", "0"));
                StringBuilder list = new StringBuilder();
                synchronized (this) {
                    for (Message m : messages) {
                        if (m.id > since && (m.from == uid || m.to == uid)) {
                            list.append(list.length() == 0 ? "" : ",").append(m.toJson());
                        }
                    }
                }
                reply = "{\"errno\":0,\"msgs\":[" + list + "]}";
            } else {
                code = 404;
                reply = "{\"errno\":404}";
            }
        } catch (RuntimeException e) {
            code = 400;
            reply = "{\"errno\":400,\"errmsg\":" + quote(String.valueOf(e.getMessage())) + "}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
