// Stand-in for the hosts of the bundled modules: virtual numbers (mp.example, mpx.example), the
// emergency alarm (alarm.example), the face check's risk server (risk.example) and the toggle server
// (toggle.example). Each answers from the state kept here: bindings, alarms and their audio, face
// sessions, toggles.
package stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SdkHosts {

    private static final Gson GSON = new Gson();

    /** A virtual number bound to an order's two parties. */
    public static class Binding {
        public String virtualTel;
        public String driverTel;
        /** 1 bound, 0 to be confirmed by a pre-call. */
        public int status = 1;
    }

    /** An alarm raised for an order, with the recordings uploaded while it lasts. */
    public static class Alarm {
        public String oid;
        public String token;
        public float lat, lng;
        public boolean alarming = true;
        public final List<byte[]> audio = new ArrayList<>();
    }

    /** A face check session: the PIN read aloud and what was uploaded. */
    public static class FaceSession {
        public String token;
        public String pin;
        public byte[] video;
        public String verdict;
    }

    /** One multipart part: its field name, file name if any, and bytes. */
    public static class Part {
        public String name;
        public String fileName;
        public byte[] data;
    }

    public final Map<String, Binding> bindings = new ConcurrentHashMap<>();
    public final Map<String, Alarm> alarms = new ConcurrentHashMap<>();
    public final Map<String, FaceSession> faceSessions = new ConcurrentHashMap<>();
    /** Toggle name to whether it is on. */
    public final Map<String, Boolean> toggles = new ConcurrentHashMap<>();
    /** The face check plan the risk server hands out: 1 PIN video, 2 and 3 liveness actions. */
    public volatile int facePlan = 1;
    private final AtomicLong numbers = new AtomicLong(17000000000L);
    private final AtomicLong configVersion = new AtomicLong(1);

    public static SdkHosts install(StandInServer server) {
        SdkHosts hosts = new SdkHosts();
        hosts.toggles.put("should_facedetect_enabled", true);
        hosts.numbers(server);
        hosts.alarm(server);
        hosts.risk(server);
        hosts.toggle(server);
        return hosts;
    }

    private void numbers(StandInServer server) {
        server.path("/graveyard/mp/axb/getConf", r -> json("sequence", 1, "showNo", 3,
                "guideText1", "对方将通过虚拟号与您联系", "guideText2", "您将通过虚拟号联系对方",
                "guideText3", "您的真实手机号已被隐藏"));
        server.path("/mp/axb/ext/queryBindTel", r -> bindAnswer(r, null));
        server.path("/mp/axb/ext/preCall", r -> bindAnswer(r, null));
        server.path("/mp/axb/ext/subbind", r -> bindAnswer(r, r.param("tempTel")));
        server.path("/mp/axb/api/bind", r -> {
            if (r.param("oid") == null) {
                return json("code", 1, "msg", "缺少订单号");
            }
            bind(r.param("oid"), r.param("drvTel"));
            return json("code", 0, "msg", "ok");
        });
        server.path("/mp/axb/api/unbind", r -> {
            bindings.remove(String.valueOf(r.param("oid")));
            return json("code", 0, "msg", "ok");
        });
    }

    /** The binding of the order the bind data names, made on first ask; a new driver number rebinds. */
    private Object bindAnswer(StandInServer.Request r, String newDriverTel) {
        if (r.param("token") == null || r.param("bindData") == null) {
            return json("code", 401, "msg", "缺少令牌或绑定数据");
        }
        Binding binding = bind(r.param("bindData"), r.param("tel"));
        if (newDriverTel != null) {
            binding.driverTel = newDriverTel;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", binding.status);
        data.put("tel", binding.virtualTel);
        return json("code", 0, "msg", "ok", "data", data);
    }

    /** An order's bind data as the number SDK reads it (the order's virtualData): its binding for the driver. */
    String bindData(Store.Order order) {
        Binding binding = bind(order.oid, order.driverPhone);
        return json("status", binding.status, "tel", binding.virtualTel, "encodeData", order.oid);
    }

    private Binding bind(String key, String driverTel) {
        return bindings.computeIfAbsent(key, k -> {
            Binding binding = new Binding();
            binding.virtualTel = String.valueOf(numbers.incrementAndGet());
            binding.driverTel = driverTel;
            return binding;
        });
    }

    private void alarm(StandInServer server) {
        server.path("/passenger/alarm", r -> {
            if (r.param("token") == null) {
                return json("errno", 101, "errmsg", "请先登录");
            }
            Alarm alarm = alarms.computeIfAbsent(String.valueOf(r.param("oid")), k -> new Alarm());
            alarm.oid = r.param("oid");
            alarm.token = r.param("token");
            alarm.lat = Float.parseFloat(r.params.getOrDefault("lat", "0"));
            alarm.lng = Float.parseFloat(r.params.getOrDefault("lng", "0"));
            alarm.alarming = true;
            return json("errno", 0, "errmsg", "ok", "hint", "已通知紧急联系人", "period", 600, "duration", 5);
        });
        server.path("/passenger/cancelalarm", r -> {
            Alarm alarm = alarms.get(String.valueOf(r.param("oid")));
            if (alarm == null) {
                return json("errno", 1, "errmsg", "没有进行中的报警");
            }
            alarm.alarming = false;
            return json("errno", 0, "errmsg", "ok");
        });
        server.path("/passenger/isalarming", r -> {
            int alarming = 0;
            for (Alarm alarm : alarms.values()) {
                if (alarm.alarming && alarm.token != null && alarm.token.equals(r.param("token"))) {
                    alarming = 1;
                }
            }
            return json("errno", 0, "errmsg", "ok", "alarming", alarming);
        });
        server.path("/passenger/alarmupload", r -> {
            Alarm alarm = alarms.get(String.valueOf(r.param("oid")));
            Part audio = part(r, "alarmaudio");
            if (alarm == null || audio == null || audio.data.length == 0) {
                return json("errno", 1, "errmsg", "没有报警或没有录音");
            }
            alarm.audio.add(audio.data);
            return json("errno", 0, "errmsg", "ok");
        });
    }

    private void risk(StandInServer server) {
        String base = "/sec/risk-gateway/common";
        // the app signs in with a face check before it has a token: it sends the phone number as the token
        server.path(base + "/risk_face_guide", r -> {
            Store.Driver driver = server.store.drivers.get(String.valueOf(field(r, "token")));
            if (driver == null) {
                return face(999999, "请重新登录", null);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("plan_code", facePlan);
            result.put("user_name", driver.name);
            result.put("youtuBrightness", 70);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("face_plus_action", new int[]{1, 3});
            content.put("face_plus_upload", 1);
            result.put("plan_content", content);
            return face(100000, "ok", result);
        });
        server.path(base + "/risk_face_tencent_code", r -> {
            FaceSession session = new FaceSession();
            session.token = field(r, "token");
            session.pin = String.valueOf(1000 + (int) (Math.random() * 9000));
            String id = server.store.newToken();
            faceSessions.put(id, session);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("pin", session.pin);
            result.put("session_id", id);
            return face(0, "ok", result);
        });
        server.path(base + "/risk_face_tencent_compare", r -> {
            String id = field(r, "sessionId");
            FaceSession session = id == null ? null : faceSessions.get(id);
            Part video = part(r, "vedioFn");
            if (session == null) {
                return face(100002, "验证已失效", null);
            }
            if (video == null || video.data.length == 0) {
                session.verdict = "retry";
                return face(100001, "未收到视频，请再试一次", null);
            }
            session.video = video.data;
            session.verdict = "passed";
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("session_id", id);
            return face(100000, "验证通过", result);
        });
        server.path(base + "/risk_face_faceplus_alive", r -> face(0, "ok", null));
        server.path(base + "/risk_face_faceplus_compare", r -> {
            if (part(r, "bestPic") == null && part(r, "actionPic0") == null) {
                return face(100001, "未收到照片，请再试一次", null);
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("session_id", server.store.newToken());
            return face(100000, "验证通过", result);
        });
    }

    private void toggle(StandInServer server) {
        server.path("/apollo/v1/config", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Boolean> toggle : toggles.entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", toggle.getKey());
                item.put("allow", toggle.getValue());
                list.add(item);
            }
            return json("version", String.valueOf(configVersion.get()), "toggles", list);
        });
    }

    /** Changes a toggle; the config version moves on. */
    public void setToggle(String name, boolean on) {
        toggles.put(name, on);
        configVersion.incrementAndGet();
    }

    private static String face(int code, String message, Object result) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("code", code);
        data.put("message", message);
        if (result != null) {
            data.put("result", result);
        }
        return json("data", data);
    }

    private static String json(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return GSON.toJson(map);
    }

    /** A form field, from the query, a url-encoded body or a multipart body. */
    private static String field(StandInServer.Request r, String name) {
        if (r.params.containsKey(name)) {
            return r.params.get(name);
        }
        Part part = part(r, name);
        return part == null ? null : new String(part.data, StandardCharsets.UTF_8);
    }

    /** The multipart part with the given field name, or null. */
    static Part part(StandInServer.Request r, String name) {
        for (Part part : parts(r)) {
            if (name.equals(part.name)) {
                return part;
            }
        }
        return null;
    }

    static List<Part> parts(StandInServer.Request r) {
        List<Part> parts = new ArrayList<>();
        String type = r.headers.get("content-type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = type.substring(at + "boundary=".length()).replace("\"", "");
        byte[] body = r.body;
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length();
            if (text.startsWith("--", headersStart)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(headersStart, headersEnd);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.fileName = attribute(headers, "filename");
            part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            parts.add(part);
            start = next + 2;
        }
        return parts;
    }

    private static String attribute(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int end = headers.indexOf('"', at + key.length());
        return headers.substring(at + key.length(), end);
    }
}
