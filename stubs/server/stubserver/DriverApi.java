// Stand-in server: the driver API endpoints (api/v2/d_*) that sign-in, config and duty use. Other
// parts add theirs with server.api(name, endpoint) in files of their own beside this one.
package stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DriverApi {
    private static final Gson GSON = new Gson();

    private DriverApi() {
    }

    /** A JSON answer: errno and errmsg first, then the given key/value pairs. */
    public static String answer(int errno, String errmsg, Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("errno", errno);
        map.put("errmsg", errmsg);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return GSON.toJson(map);
    }

    public static String ok(Object... pairs) {
        return answer(0, "ok", pairs);
    }

    /** The signed-in driver, or null (then the app gets errno 101, token expired). */
    public static Store.Driver driver(StandInServer server, StandInServer.Request request) {
        return server.store.byToken(request.param("token"));
    }

    public static final String TOKEN_EXPIRED = answer(101, "Please sign in again");

    static void install(StandInServer server) {
        Store store = server.store;

        // The password comes RSA-encrypted with the app's public key; the private key is not to be had,
        // so the stand-in knows a driver by phone number alone.
        server.api("d_login", r -> {
            Store.Driver driver = store.drivers.get(String.valueOf(r.param("usr")));
            if (driver == null) {
                return answer(1003, "No driver with this phone number");
            }
            if (r.param("pwd") == null || r.param("pwd").isEmpty()) {
                return answer(1004, "Wrong password");
            }
            driver.token = store.newToken();
            Map<String, Object> bio = new LinkedHashMap<>();
            bio.put("name", driver.name);
            bio.put("company", driver.company);
            bio.put("license", driver.license);
            bio.put("serial", driver.serial);
            return ok("token", driver.token, "uid", driver.uid, "bio", bio);
        });

        server.api("d_getconfig", r -> ok(
                "version", "1",
                "utc", System.currentTimeMillis() / 1000,
                "push_ip", "127.0.0.1",
                "push_port", server.push.port(),
                "new_push_ip", "127.0.0.1",
                "new_push_port", server.push.port(),
                "online_mode", 1,
                "scan_url", server.apiHost() + "scan?",
                "scan_is_open", true));

        server.api("d_setonlinestatus", r -> {
            Store.Driver driver = driver(server, r);
            if (driver == null) {
                return TOKEN_EXPIRED;
            }
            driver.online = "1".equals(r.param("is_online"));
            return ok();
        });
    }
}
