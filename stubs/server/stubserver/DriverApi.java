// Stand-in server: the driver API endpoints (api/v2/d_*) of sign-in, config, duty, the driver's own
// data and settings, and the web pages; DriverApi.install puts in the other areas (StartScreensApi,
// MainScreenApi, TripApi, OrderApi, MoneyApi, RegisterApi, HostsApi, the route and traffic host, chat and
// speech; StandInServer adds SdkHosts).
// Other parts add theirs with server.api(name, endpoint) in files of their own beside this one.
package stubserver;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DriverApi {
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    /** The app version the update check offers; a test may raise it. */
    public static volatile String latestVersion = "1.0";

    private DriverApi() {
    }

    /** A JSON answer: errno and errmsg first, then the given key/value pairs. */
    public static String answer(int errno, String errmsg, Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("errno", errno);
        map.put("errmsg", errmsg);
        map.putAll(obj(pairs));
        return GSON.toJson(map);
    }

    public static String ok(Object... pairs) {
        return answer(0, "ok", pairs);
    }

    /** A JSON object from key/value pairs. */
    public static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The signed-in driver, or null (then the app gets errno 101, token expired). */
    public static Store.Driver driver(StandInServer server, StandInServer.Request request) {
        return server.store.byToken(request.param("token"));
    }

    /** Texts the app shows from these answers: a phone number with no driver, the review state, the city
     *  of the drivers, the terms page's title. */
    public static final String NO_DRIVER = "该手机号未注册司机";
    public static final String APPROVED = "已通过";
    public static final String UNDER_REVIEW = "审核中";
    static final String CITY_NAME = "北京市";
    public static final String TERMS_TITLE = "服务条款";

    public static final String TOKEN_EXPIRED = answer(101, "请重新登录");

    /** The verify code for a challenge, as the security library (stubs/native/security.c) makes it:
     *  FNV-1a of "driver:" and the challenge, in hex. */
    public static String verifyCode(String challenge) {
        int h = 0x811c9dc5;
        for (byte b : ("driver:" + challenge).getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            h = (h ^ (b & 0xff)) * 0x01000193;
        }
        return String.format("%08x", h);
    }

    interface DriverStep {
        Object apply(Store.Driver d, StandInServer.Request r) throws Exception;
    }

    /** An endpoint for the signed-in driver. */
    static void signedIn(StandInServer server, String name, DriverStep step) {
        server.api(name, r -> {
            Store.Driver d = driver(server, r);
            return d == null ? TOKEN_EXPIRED : step.apply(d, r);
        });
    }

    static void install(StandInServer server) {
        Store store = server.store;

        // The password comes RSA-encrypted with the app's public key; the private key is not to be had,
        // so the stand-in knows a driver by phone number alone. A driver marked needsVerify gets a
        // challenge (1002) that the app answers with the security library's verify code; one marked
        // needsSmsLogin must sign in with an SMS code (1008, then yilogin=2 and yicode) once.
        server.api("d_login", r -> {
            Store.Driver driver = store.drivers.get(String.valueOf(r.param("usr")));
            if (driver == null) {
                return answer(1003, NO_DRIVER);
            }
            if (r.param("pwd") == null || r.param("pwd").isEmpty()) {
                return answer(1004, "密码错误");
            }
            if (driver.needsSmsLogin) {
                String code = StartScreensApi.SMS_CODES.get(driver.phone);
                if (!"2".equals(r.param("yilogin"))) {
                    return answer(1008, "新设备登录，请使用短信验证码");
                }
                if (code == null || !code.equals(r.param("yicode"))) {
                    return StartScreensApi.WRONG_CODE;
                }
                StartScreensApi.SMS_CODES.remove(driver.phone);
                // the device is known from now on
                driver.needsSmsLogin = false;
            }
            if (driver.needsVerify) {
                String vcode = r.param("vcode");
                if (vcode == null || driver.challenge == null || !verifyCode(driver.challenge).equals(vcode)) {
                    driver.challenge = String.valueOf(System.currentTimeMillis() / 1000);
                    return answer(1002, "请输入验证码", "vcode", driver.challenge);
                }
                driver.challenge = null;
            }
            driver.token = store.newToken();
            Map<String, Object> bio = new LinkedHashMap<>();
            bio.put("name", driver.name);
            bio.put("company", driver.company);
            bio.put("license", driver.license);
            bio.put("serial", driver.serial);
            return ok("token", driver.token, "uid", driver.uid, "bio", bio,
                    "freeride", freeRide(server, driver),
                    "districtInfo", obj("cityName", CITY_NAME, "no", driver.cityId, "cityId", driver.cityId));
        });

        server.api("d_getconfig", r -> ok(
                "version", "1",
                "utc", System.currentTimeMillis() / 1000,
                "push_ip", "127.0.0.1",
                "push_port", server.push.port(),
                "new_push_ip", "127.0.0.1",
                "new_push_port", server.push.port(),
                "online_mode", 1,
                "delay", 0,
                "scan_url", server.apiHost() + "scan?",
                "scan_is_open", true,
                // the second grade card's page (the first card's, drivergrade_url, is the app's own default)
                "drivergrade_v2_url", server.apiHost() + "driver/pages/degree/score.htm",
                "open_changephone", 1,
                "open_report", 1,
                "open_comment", 1,
                "deny_order_reason", OrderApi.denyReasons(),
                "real_time_limit", MainScreenApi.DISTANCES_KM,
                "fastcar", obj("display_withdraw", 1, "fastcar_fstrive", obj("show", 1, "default_on", 0)),
                "applist_config", obj("is_listener", 1, "delay_times", 20)));

        signedIn(server, "d_setonlinestatus", (d, r) -> {
            boolean online = "1".equals(r.param("is_online"));
            if (online && !d.online) {
                d.onlineSince = System.currentTimeMillis();
            }
            d.online = online;
            return ok();
        });
        signedIn(server, "d_changemodel", (d, r) -> {
            d.listenModel = (int) OrderApi.num(r, "model");
            return ok("model", d.listenModel);
        });
        signedIn(server, "d_changemodel_for_changeCarStatus", (d, r) -> ok("model", d.listenModel));
        signedIn(server, "d_setprefer", (d, r) -> ok());
        signedIn(server, "d_setprefer/receivedPush", (d, r) -> ok());

        signedIn(server, "d_getdriverinfo", (d, r) -> ok("d_name", d.name, "d_level", 1, "d_exp", 0,
                "d_striveorder_count", String.valueOf(store.ordersOf(d).size()), "d_good_comment_rate", "100%",
                "head_url", "", "balance", d.balanceFen));
        signedIn(server, "d_settings", (d, r) -> ok("data", obj("audit_desc", d.auditStatus == 1 ? APPROVED : UNDER_REVIEW,
                "bankcard_desc", "", "fastcar_desc", "", "abnormity_desc", "", "level", 1, "exp", 0,
                "curr_score", 0, "next_score", 100)));
        // Update check: a newer version than the app's own is offered with its download address; with
        // none newer, the app's own version comes back with no address.
        server.api("d_appupdate", r -> {
            String offered = latestVersion;
            if (compareVersions(offered, r.param("appversion")) <= 0) {
                return ok("version", r.param("appversion"), "is_force", 0, "update_url", "");
            }
            return ok("version", offered, "is_force", 0, "update_url", server.apiHost() + "download/driver-" + offered + ".apk",
                    "update_title", "新版本 " + offered, "update_msg", "发现新版本，建议立即更新", "update_btn", "立即更新",
                    "ignore_btn", "以后再说", "is_offical", 1);
        });
        server.path("/download/", r -> ("APK " + r.path).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The background service reports the position as "lng,lat".
        signedIn(server, "d_reportgeo", (d, r) -> {
            String[] geo = String.valueOf(r.param("geo")).split(",");
            try {
                d.lng = Double.parseDouble(geo[0]);
                d.lat = Double.parseDouble(geo[1]);
            } catch (RuntimeException e) {
                return answer(1, "位置格式应为：经度,纬度");
            }
            return ok();
        });
        signedIn(server, "d_polling", (d, r) -> ok("messages", new ArrayList<>(d.messages)));
        for (String name : new String[] {"d_reportcarstatus", "d_upload_log", "d_app_check", "onlinelog", "d_recommend"}) {
            server.api(name, r -> ok());
        }
        // The phone's app list: type 0 the whole list, 1 an app installed, 2 an app removed.
        server.api("d_applist", r -> {
            Store.Driver d = store.drivers.get(String.valueOf(r.param("phone")));
            if (d == null) {
                return answer(1, NO_DRIVER);
            }
            com.google.gson.JsonObject list = com.google.gson.JsonParser.parseString(String.valueOf(r.param("app_list"))).getAsJsonObject();
            for (com.google.gson.JsonElement app : list.getAsJsonArray("apps")) {
                if (list.get("type").getAsInt() == 2) {
                    d.apps.remove(app.getAsString());
                } else {
                    d.apps.add(app.getAsString());
                }
            }
            return ok();
        });
        server.api("d_getmark_geta", r -> ok("data", obj("a3_mark", Integer.toHexString(String.valueOf(r.param("android_id")).hashCode()))));

        // Web pages the app opens (terms, guide, honour, profile).
        server.api("d_service", r -> page(TERMS_TITLE, "<p>司机同意安全载送乘客。</p>"));
        server.api("d_guide", r -> page("司机指南", "<p>" + (r.param("key") != null ? r.param("key") : "如何使用司机端") + "</p>"));
        server.api("d_honour", r -> page("荣誉", "<p>暂无荣誉。</p>"));
        server.api("d_profile", r -> {
            Store.Driver d = driver(server, r);
            return d == null ? page("个人资料", "<p>请重新登录。</p>")
                    : page("个人资料", "<p>" + d.name + "</p><p>" + d.company + "</p><p>" + d.license + "</p>");
        });

        StartScreensApi.install(server);
        MainScreenApi.install(server);
        TripApi.install(server);
        OrderApi.install(server);
        MoneyApi.install(server);
        RegisterApi.install(server);
        HostsApi.install(server);
        map.RouteHost.install(server);
        server.handler("/im/", server.im);
        server.handler("/tts", new server.chatspeech.SpeechHost());
    }

    /** The free-ride destination the driver set (TripApi's d_setprefer/address), or null. */
    static Map<String, Object> freeRide(StandInServer server, Store.Driver driver) {
        TripApi.Prefer p = server.trips == null ? null : server.trips.prefers.get(driver.phone);
        return p == null ? null : obj("address", p.address, "lat", p.lat, "lng", p.lng);
    }

    /** A plain HTML page for the app's web screens. */
    static StandInServer.Reply page(String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
