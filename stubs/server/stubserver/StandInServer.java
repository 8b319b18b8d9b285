// Stand-in for the app's servers: the driver API (api/v2/d_*), the push channel and the other hosts
// the jobs call. One program on loopback, answering from the state it keeps.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: the answer body for a request, or null for 404. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** What a handler sees of a request: host, path, query and form parameters, body. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            String value = params.get(name);
            return value != null ? value : headers.get(name);
        }
    }

    /** A reply with its own status, content type and bytes. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    public final Store store = new Store();
    public final PushChannel push;
    /** The trip and main-screen state beside the store's orders (set by their install). */
    public TripApi trips;
    public MainScreenApi mainScreen;
    /** The chat host: a test writes as the passenger through im.store(...). */
    public final server.chatspeech.ImHost im = new server.chatspeech.ImHost();
    public final SdkHosts sdk;
    private final HttpServer http;
    private final Map<String, Endpoint> api = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> paths = new ConcurrentHashMap<>();

    private StandInServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        push = new PushChannel(loopback, store);
        DriverApi.install(this);
        sdk = SdkHosts.install(this);
    }

    /** Starts the server and the push channel on free loopback ports. */
    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        server.push.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        push.stop();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL of the API as the app's api_host setting takes it. */
    public String apiHost() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** An API endpoint: api/v2/{name}, on any host. */
    public void api(String name, Endpoint endpoint) {
        api.put(name, endpoint);
    }

    /** Any other path (longest prefix first; a null answer passes the request on), on any host: reached
     *  through the JVM proxy setting. */
    public void path(String prefix, Endpoint endpoint) {
        paths.put(prefix, endpoint);
    }

    /** A host written as a plain HttpHandler, for every request whose path starts with the prefix. */
    public void handler(String prefix, com.sun.net.httpserver.HttpHandler handler) {
        http.createContext(prefix, handler);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        try {
            URI uri = exchange.getRequestURI();
            request.method = exchange.getRequestMethod();
            request.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            request.path = uri.getPath();
            exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            parseForm(uri.getRawQuery(), request.params);
            request.body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
            } else if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
                // the text parts count as parameters; the file parts stay in the body
                String body = new String(request.body, StandardCharsets.ISO_8859_1);
                for (String part : body.split(java.util.regex.Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
                    int name = part.indexOf("name=\""), blank = part.indexOf("\r\n\r\n");
                    if (name >= 0 && blank > name && !part.substring(0, blank).contains("filename=")) {
                        String value = part.substring(blank + 4, Math.max(blank + 4, part.length() - 2));
                        request.params.put(part.substring(name + 6, part.indexOf('"', name + 6)),
                                new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    }
                }
            } else if (type != null && type.startsWith("application/json") && request.body.length > 0) {
                // top-level values of a JSON object body count as parameters
                try {
                    com.google.gson.JsonParser.parseString(new String(request.body, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> request.params.putIfAbsent(e.getKey(),
                                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
                } catch (RuntimeException ignored) {
                    // not an object: the handler reads the body itself
                }
            }
            Object answer = route(request);
            Reply reply;
            if (answer == null) {
                reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Reply) {
                reply = (Reply) answer;
            } else if (answer instanceof byte[]) {
                reply = new Reply(200, "application/octet-stream", (byte[]) answer);
            } else {
                reply = new Reply(200, "application/json; charset=utf-8",
                        answer.toString().getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, text.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(text);
            }
        } finally {
            exchange.close();
        }
    }

    private Object route(Request request) throws Exception {
        int at = request.path.indexOf("/api/v2/");
        if (at >= 0) {
            String name = request.path.substring(at + "/api/v2/".length());
            Endpoint endpoint = api.get(name);
            if (endpoint != null) {
                return endpoint.answer(request);
            }
        }
        // longest prefix first; a handler that answers null leaves the request to the next one
        java.util.List<String> prefixes = new java.util.ArrayList<>(paths.keySet());
        prefixes.sort((a, b) -> b.length() - a.length());
        for (String prefix : prefixes) {
            if (request.path.startsWith(prefix)) {
                Object answer = paths.get(prefix).answer(request);
                if (answer != null) {
                    return answer;
                }
            }
        }
        return null;
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
