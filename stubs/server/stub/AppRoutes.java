package stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Part of the stand-in monitoring server: the endpoints of feedback, the latest version and its download. */
final class AppRoutes {
    static void add(MonitorServer server) {
        server.route("/hbdc/s/ly/feedback", q -> feedback(server, q));
        server.route("/hbdc/s/version/latest", q -> latest(server));
        server.route("/hbdc/s/app/download/", q -> download(server, q));
    }

    /** ly/feedback?advice=text: stores the message as a line of app_feedback.tsv (time, advice). */
    private static Object feedback(MonitorServer server, Map<String, String> q) throws IOException {
        String advice = q.get("advice");
        if (advice == null || advice.trim().isEmpty()) throw new IllegalArgumentException("no advice");
        String line = "\n" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()) + "\t"
                + advice.replaceAll("[\t\r\n]", " ");
        Files.write(new File(server.dataDir(), "app_feedback.tsv").toPath(), line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return null;
    }

    /** version/latest: {data: {version, content, path, forceupdate}} of the newest release by version. */
    private static Object latest(MonitorServer server) throws IOException {
        Map<String, String> newest = releases(server).get(0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("version", newest.get("version"));
        data.put("content", newest.get("content"));
        data.put("path", newest.get("path"));
        data.put("forceupdate", Integer.parseInt(newest.get("forceupdate")));
        return data;
    }

    /** The file at a release's path: a stand-in package built from that release's record. */
    private static Object download(MonitorServer server, Map<String, String> q) throws IOException {
        for (Map<String, String> r : releases(server)) {
            if (r.get("path").endsWith(q.get("path"))) {
                StringBuilder file = new StringBuilder();
                while (file.length() < 64 * 1024) file.append(r.get("version")).append('\t').append(r.get("content")).append('\n');
                return file.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("no release at " + q.get("path"));
    }

    /** The releases, newest version first (compared part by part as numbers). */
    private static List<Map<String, String>> releases(MonitorServer server) throws IOException {
        List<Map<String, String>> rows = server.records("app_releases.tsv");
        rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("version"), AppRoutes::compareVersions).reversed());
        return rows;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }
}
