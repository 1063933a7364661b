package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the provincial monitoring data server that the app calls at SystemVariable.SERVER_HOST
 * (paths under /hbdc/s/). It serves only the paths the app calls, on 127.0.0.1, answering each one by
 * selecting and ordering the records of the tab-separated files in its data folder (first line: column
 * names) by the request's parameters, in the JSON shapes the app's models parse: {status, data}.
 */
public class MonitorServer {

    private static final Gson GSON = new Gson();
    private final File dataDir;
    private HttpServer server;
    private final AtomicInteger answered = new AtomicInteger();

    public MonitorServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /** The records shipped beside this class. */
    public static File defaultData() {
        return new File("stubs/server/data");
    }

    /** Starts on a free port of 127.0.0.1 and returns the address to give the app as server.host. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("/hbdc/s/main/index/gg", this::notices);
        RankRoutes.add(this);
        ProvinceRoutes.add(this);
        PollutionRoutes.add(this);
        AppRoutes.add(this);
        HomeRoutes.add(this);
        MapRoutes.add(this);
        AccountRoutes.add(this);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** How many requests it has answered. */
    public int answered() {
        return answered.get();
    }

    public void stop() {
        server.stop(0);
    }

    /** main/index/gg?isPublic=N: the notices of that audience, newest start first. */
    List<Map<String, Object>> notices(Map<String, String> query) throws IOException {
        List<Map<String, String>> rows = records("notices.tsv");
        rows.removeIf(r -> query.containsKey("isPublic") && !r.get("isPublic").equals(query.get("isPublic")));
        rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("starttime")).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("gglx", Integer.parseInt(r.get("gglx")));
            notice.put("title", r.get("title"));
            notice.put("content", r.get("content"));
            notice.put("starttime", time(r.get("starttime")));
            notice.put("endtime", time(r.get("endtime")));
            data.add(notice);
        }
        return data;
    }

    /** A server date: {text, time (ms)}. */
    static Map<String, Object> time(String text) {
        Map<String, Object> time = new LinkedHashMap<>();
        time.put("text", text);
        try {
            time.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime());
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date in data: " + text, e);
        }
        return time;
    }

    /** The rows of a records file of the data folder, each a map from column name to value. */
    List<Map<String, String>> records(String name) throws IOException {
        List<String> lines = Files.readAllLines(new File(dataDir, name).toPath(), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\t");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty()) continue;
            String[] values = line.split("\t", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < columns.length; i++) row.put(columns[i], i < values.length ? values[i] : "");
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** The folder of the records files. */
    File dataDir() {
        return dataDir;
    }

    interface Endpoint {
        Object data(Map<String, String> query) throws IOException;
    }

    /**
     * Answers a path (and the paths below it) with {status: "success", data}; a map that holds "status"
     * is sent as the whole body, a byte array as a file. 500 when its records can't be read or the request can't be answered.
     */
    void route(String path, Endpoint endpoint) {
        server.createContext(path, exchange -> {
            int code = 200;
            byte[] bytes;
            String type = "application/json;charset=UTF-8";
            try {
                Map<String, String> query = query(exchange);
                query.put("path", exchange.getRequestURI().getPath());
                Object data = endpoint.data(query);
                if (data instanceof byte[]) {
                    bytes = (byte[]) data;
                    type = "application/octet-stream";
                } else {
                    Map<String, Object> body = new LinkedHashMap<>();
                    if (data instanceof Map && ((Map<?, ?>) data).containsKey("status")) {
                        body.putAll((Map<String, Object>) data);
                    } else {
                        body.put("status", "success");
                        body.put("data", data);
                    }
                    bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
                }
            } catch (RuntimeException | IOException e) {
                code = 500;
                bytes = "{\"status\":\"error\"}".getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
            answered.incrementAndGet();
        });
    }
}
