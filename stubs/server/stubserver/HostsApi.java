// Stand-in server: the other hosts the app's modules call, reached through the JVM proxy: the
// emergency alarm (alarm.example), protected numbers (mp.example, mpx.example), feature toggles
// (toggle.example), speech statistics (tts-stats.example), downloads (download.example) and the
// static web pages.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubserver.DriverApi.obj;

public final class HostsApi {
    /** Alarms under way, by order id: the token of the one who raised it. */
    public static final Map<String, String> ALARMS = new ConcurrentHashMap<>();
    /** Protected numbers handed out, by caller and number reached. */
    public static final Map<String, String> BINDINGS = new ConcurrentHashMap<>();
    /** Feature toggles the toggle host serves, by name: on or off; a change makes a new config version. */
    public static final Map<String, Boolean> TOGGLES = new ConcurrentHashMap<>();
    /** Speech statistics records received. */
    public static final java.util.List<String> SPEECH_RECORDS = new java.util.concurrent.CopyOnWriteArrayList<>();

    private HostsApi() {
    }

    static String json(Object... pairs) {
        return DriverApi.GSON.toJson(obj(pairs));
    }

    static void install(StandInServer server) {
        // Alarm: raised per order, ended by cancel; the app asks whether one is under way.
        server.path("/passenger/alarm", r -> {
            String oid = r.param("oid");
            if (oid == null || oid.isEmpty()) {
                return json("errno", 1, "errmsg", "No order");
            }
            ALARMS.putIfAbsent(oid, String.valueOf(r.param("token")));
            return json("errno", 0, "errmsg", "ok", "alarming", 1, "period", 10, "duration", 300,
                    "hint", "Help is on the way; the call is being recorded");
        });
        server.path("/passenger/cancelalarm", r -> {
            String raisedBy = ALARMS.remove(String.valueOf(r.param("oid")));
            return raisedBy == null ? json("errno", 2, "errmsg", "No alarm under way")
                    : json("errno", 0, "errmsg", "ok", "alarming", 0);
        });
        server.path("/passenger/isalarming", r -> json("errno", 0, "errmsg", "ok",
                "alarming", ALARMS.containsValue(String.valueOf(r.param("token"))) ? 1 : 0));
        server.path("/passenger/alarmupload", r -> r.body.length == 0 ? json("errno", 3, "errmsg", "No recording")
                : json("errno", 0, "errmsg", "ok"));

        // Protected numbers: the number to reach (bindData: base64 of {"origin": number}) gets a number of
        // the provider's range, one for each caller and number.
        StandInServer.Endpoint bind = r -> {
            String origin = null;
            try {
                String data = new String(java.util.Base64.getMimeDecoder().decode(String.valueOf(r.param("bindData"))),
                        java.nio.charset.StandardCharsets.UTF_8);
                origin = com.google.gson.JsonParser.parseString(data).getAsJsonObject().get("origin").getAsString();
            } catch (RuntimeException e) {
                // no number to protect
            }
            if (origin == null || origin.isEmpty() || r.param("token") == null) {
                return json("code", 1, "msg", "No number to protect");
            }
            String key = r.param("tel") + "/" + origin;
            String virtual = BINDINGS.computeIfAbsent(key,
                    k -> "170" + String.format("%08d", Math.floorMod(k.hashCode(), 100000000)));
            return json("code", 0, "msg", "ok", "data", obj("status", 1, "tel", virtual));
        };
        for (String path : new String[] {"/mp/axb/api/bind", "/mp/axb/ext/queryBindTel", "/mp/axb/ext/subbind",
                "/mp/axb/ext/preCall"}) {
            server.path(path, bind);
        }
        server.path("/mp/axb/api/unbind", r -> json("code", 0, "msg", "ok"));
        server.path("/graveyard/mp/axb/getConf", r -> json("sequence", 1, "showNo", 2,
                "guideText2", "Calls go through a protected number"));
        server.path("/api-mobile-protect/MobileProtect/getConf", r -> json("ret", obj("code", 0, "msg", "ok"),
                "data", DriverApi.GSON.toJson(obj("sequence", 1, "showNo", 2))));
        server.path("/api-mobile-protect/MobileProtect/postCall", r -> json("ret", obj("code", 0, "msg", "ok"), "data", ""));

        // Toggles: the config with every toggle set, versioned by its content.
        server.path("/apollo/v1/config", r -> {
            java.util.List<Object> toggles = new java.util.ArrayList<>();
            new java.util.TreeMap<>(TOGGLES).forEach((name, allow) -> toggles.add(obj("name", name, "allow", allow, "priority", 0)));
            return json("version", Integer.toHexString(toggles.toString().hashCode()), "toggles", toggles);
        });
        server.path("/app/tracelog", r -> r.body.length == 0 ? json("errno", 1, "errmsg", "No log")
                : json("errno", 0, "errmsg", "ok"));
        server.path("/ttsrec", r -> {
            String record = r.param("record");
            if (record == null || record.isEmpty()) {
                return json("err_no", "1", "err_msg", "No record");
            }
            SPEECH_RECORDS.add(record);
            return json("err_no", "0");
        });

        // Static pages: a page named after the file asked for.
        server.path("/", r -> {
            String name = r.path.substring(r.path.lastIndexOf('/') + 1);
            if (name.endsWith(".apk")) {
                return ("APK " + r.host + r.path).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
            if (!name.endsWith(".html") && !name.endsWith(".htm")) {
                return null;
            }
            String title = name.replaceAll("\\.html?$", "").replaceAll("[-_]", " ");
            return DriverApi.page(title, "<p>" + r.host + r.path + "</p>");
        });
    }
}
