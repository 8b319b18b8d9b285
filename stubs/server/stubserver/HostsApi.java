// Stand-in server: the hosts the app calls besides the API and the modules' hosts (SdkHosts): speech
// statistics (tts-stats.example), the action log upload, downloads (download.example, kept files) and the static
// web pages, reached through the JVM proxy.
package stubserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubserver.DriverApi.obj;

public final class HostsApi {
    /** Speech statistics records received. */
    public static final List<String> SPEECH_RECORDS = new CopyOnWriteArrayList<>();

    private HostsApi() {
    }

    static String json(Object... pairs) {
        return DriverApi.GSON.toJson(obj(pairs));
    }

    static void install(StandInServer server) {
        server.path("/ttsrec", r -> {
            String record = r.param("record");
            if (record == null || record.isEmpty()) {
                return json("err_no", "1", "err_msg", "没有记录");
            }
            SPEECH_RECORDS.add(record);
            return json("err_no", "0");
        });
        server.path("/app/tracelog", r -> r.body.length == 0 ? json("errno", 1, "errmsg", "没有日志")
                : json("errno", 0, "errmsg", "ok"));

        // Kept files (server.store.files), whole or from the start a Range header asks for.
        server.path("/files/", r -> {
            byte[] file = server.store.files.get(r.path);
            String range = r.param("range");
            int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
            if (file == null) {
                return new StandInServer.Reply(404, "text/plain", "文件不存在".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return from == 0 ? file : new StandInServer.Reply(206, "application/octet-stream",
                    java.util.Arrays.copyOfRange(file, Math.min(from, file.length), file.length));
        });
        // Static pages: a page named after the file asked for; a download: the file's name as its bytes.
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
