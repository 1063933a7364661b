package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the stand-in monitoring server: the endpoints of the pollution-source pages (over-limit cities and
 * enterprises, compliance, companies and outlets). Records: wry_cities.tsv (city code, name),
 * wry_enterprises.tsv (code, city, name, kind 废水 / 废气 / 污水处理厂, key 1 for a key enterprise, state, lat, lng), wry_outlets.tsv (id, ent,
 * name, device) and wry_readings.tsv (outlet, item, period, value, limit): a period of yyyy-MM is a monthly
 * average, one of yyyy-MM-dd HH:mm an hourly reading. A reading is over its limit when value > limit.
 */
final class PollutionRoutes {
    private static final String COD = "化学需氧量", NH = "氨氮", SO2 = "二氧化硫", NOX = "氮氧化物";
    private final MonitorServer server;
    private Map<String, Map<String, String>> cities, enterprises, outlets;

    private PollutionRoutes(MonitorServer server) {
        this.server = server;
    }

    static void add(MonitorServer server) {
        PollutionRoutes r = new PollutionRoutes(server);
        server.route("/hbdc/s/wry/codCity/echartsData", q -> r.waterCities(q, COD));
        server.route("/hbdc/s/wry/nhCity/echartsData", q -> r.waterCities(q, NH));
        server.route("/hbdc/s/wry/codCity/dTMoblieCod", q -> r.waterEnterprises(q, COD));
        server.route("/hbdc/s/wry/nhCity/detailTableMobileNh", q -> r.waterEnterprises(q, NH));
        server.route("/hbdc/s/wry/po/so2/", q -> r.gasCities(q, SO2));
        server.route("/hbdc/s/wry/po/nox/", q -> r.gasCities(q, NOX));
        server.route("/hbdc/s/wry/po/mobile/tableMobileDetailSo2", q -> r.gasEnterprises(q, SO2));
        server.route("/hbdc/s/wry/po/mobile/tableMobileDetailNox", q -> r.gasEnterprises(q, NOX));
        server.route("/hbdc/s/wry/Citysex/getDate", q -> r.latestMonth());
        server.route("/hbdc/s/wry/Citysex/cityStandardRanking", r::ranking);
        server.route("/hbdc/s/wry/Citysex/wryCount", q -> r.counts());
        server.route("/hbdc/s/wry/Citysex/cityWryCount", r::companies);
        server.route("/hbdc/s/wry/Citysex/entDetailNew", r::outlets);
    }

    /** Reads the cities, enterprises and outlets (the server answers one request at a time). */
    private void load() throws IOException {
        cities = MapRoutes.byKey(server, "wry_cities.tsv", "city");
        enterprises = MapRoutes.byKey(server, "wry_enterprises.tsv", "code");
        outlets = MapRoutes.byKey(server, "wry_outlets.tsv", "id");
    }

    /** The readings of a period and item (null: any) of the enterprises that pass, joined: reading + outlet + enterprise. */
    private List<Map<String, String>> readings(String period, String item, Predicate<Map<String, String>> ent) throws IOException {
        load();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : server.records("wry_readings.tsv")) {
            Map<String, String> row = new LinkedHashMap<>(r);
            Map<String, String> outlet = outlets.get(r.get("outlet"));
            Map<String, String> e = enterprises.get(outlet.get("ent"));
            if ((period != null && !period.equals(r.get("period"))) || (item != null && !item.equals(r.get("item"))) || !ent.test(e)) continue;
            row.put("outletName", outlet.get("name"));
            row.put("device", outlet.get("device"));
            row.put("ent", e.get("code"));
            row.put("entName", e.get("name"));
            row.put("state", e.get("state"));
            row.put("city", e.get("city"));
            row.put("cityName", cities.get(e.get("city")).get("name"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("ent")).thenComparing(r -> Integer.parseInt(r.get("outlet"))));
        return rows;
    }

    private static boolean over(Map<String, String> r) {
        return Double.parseDouble(r.get("value")) > Double.parseDouble(r.get("limit"));
    }

    private static Predicate<Map<String, String>> kind(String kind) {
        return e -> e.get("kind").equals(kind);
    }

    private static String waterKind(Map<String, String> q) {
        return "2".equals(q.get("waterType")) ? "污水处理厂" : "废水";
    }

    /** Per city that has readings of the item in the month: how many of its enterprises were over the limit, most first. */
    private List<Map<String, Object>> overCities(String month, String item, String kind, String nameKey, String numKey) throws IOException {
        Map<String, Set<String>> over = new LinkedHashMap<>();
        for (Map<String, String> r : readings(month, item, kind(kind))) {
            Set<String> ents = over.computeIfAbsent(r.get("city"), c -> new LinkedHashSet<>());
            if (over(r)) ents.add(r.get("ent"));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (String city : cities.keySet()) {
            if (!over.containsKey(city)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(nameKey, cities.get(city).get("name"));
            row.put(numKey, over.get(city).size());
            data.add(row);
        }
        data.sort(Comparator.comparing(row -> -(Integer) row.get(numKey)));
        return data;
    }

    /** codCity|nhCity/echartsData?txtDate&waterType (1 enterprises, 2 sewage plants). */
    private Object waterCities(Map<String, String> q, String item) throws IOException {
        return overCities(q.get("txtDate"), item, waterKind(q), "C0003_STNAME", "num");
    }

    /** wry/po/so2|nox/{month}. */
    private Object gasCities(Map<String, String> q, String item) throws IOException {
        String path = q.get("path");
        return overCities(path.substring(path.lastIndexOf('/') + 1), item, "废气", "cName", "cbNum");
    }

    /** A reading's 超标倍数: its excess over the limit in times the limit, to 2 decimals. */
    static double ratio(Map<String, String> r) {
        double limit = Double.parseDouble(r.get("limit"));
        return Math.round((Double.parseDouble(r.get("value")) - limit) * 100 / limit) / 100.0;
    }

    /** dTMoblieCod / detailTableMobileNh?txtDate&cName&waterType: the city's over-limit readings of the month. */
    private Object waterEnterprises(Map<String, String> q, String item) throws IOException {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> r : readings(q.get("txtDate"), item, kind(waterKind(q)))) {
            if (!r.get("cityName").equals(q.get("cName")) || !over(r)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("stname", item);
            row.put("subname", r.get("outletName"));
            row.put("stid", Integer.parseInt(r.get("outlet")));
            row.put("city", r.get("cityName"));
            row.put("qyname", r.get("entName"));
            row.put("stime", Integer.parseInt(r.get("period").substring(5, 7)) + "月");
            row.put("bzval", Integer.parseInt(r.get("limit")));
            row.put("avgval", Double.parseDouble(r.get("value")));
            row.put("cbbs", ratio(r));
            data.add(row);
        }
        return data;
    }

    /** tableMobileDetailSo2 / tableMobileDetailNox?txtDate&cName: the city's over-limit waste-gas readings of the month. */
    private Object gasEnterprises(Map<String, String> q, String item) throws IOException {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> r : readings(q.get("txtDate"), item, kind("废气"))) {
            if (!r.get("cityName").equals(q.get("cName")) || !over(r)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("0003_STNAME", r.get("cityName"));
            row.put("PName", r.get("entName"));
            row.put("subname", r.get("outletName"));
            row.put("cbVal", Double.parseDouble(r.get("value")));
            row.put("bzval", Integer.parseInt(r.get("limit")));
            row.put("txtDate", r.get("period"));
            row.put("cbbs", ratio(r));
            data.add(row);
        }
        return data;
    }

    /** Citysex/getDate: the latest month with monthly readings. */
    private Object latestMonth() throws IOException {
        String latest = "";
        for (Map<String, String> r : server.records("wry_readings.tsv")) {
            String p = r.get("period");
            if (p.length() == 7 && p.compareTo(latest) > 0) latest = p;
        }
        return latest;
    }

    /**
     * Citysex/cityStandardRanking?date: per city, the share (%) of its enterprises, and of its key enterprises (key 1),
     * whose every reading of the month kept to its limit; lowest enterprise share first (the list shows it reversed).
     */
    private Object ranking(Map<String, String> q) throws IOException {
        Map<String, Map<String, Boolean>> ents = new LinkedHashMap<>(), keys = new LinkedHashMap<>();
        for (Map<String, String> r : readings(q.get("date"), null, e -> true)) {
            ents.computeIfAbsent(r.get("cityName"), c -> new LinkedHashMap<>()).merge(r.get("ent"), !over(r), Boolean::logicalAnd);
            Map<String, Boolean> key = keys.computeIfAbsent(r.get("cityName"), c -> new LinkedHashMap<>());
            if (enterprises.get(r.get("ent")).get("key").equals("1")) key.merge(r.get("ent"), !over(r), Boolean::logicalAnd);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (String city : ents.keySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CITYNAME", city);
            row.put("enterCbSum", share(ents.get(city)));
            row.put("subCbSum", share(keys.get(city)));
            data.add(row);
        }
        data.sort(Comparator.comparing((Map<String, Object> row) -> (Double) row.get("enterCbSum")).thenComparing(row -> (Double) row.get("subCbSum")));
        return data;
    }

    private static double share(Map<String, Boolean> kept) {
        if (kept.isEmpty()) return 0;
        long n = kept.values().stream().filter(b -> b).count();
        return Math.round(n * 10000.0 / kept.size()) / 100.0;
    }

    /** Citysex/wryCount: per city, its enterprises and outlets. */
    private Object counts() throws IOException {
        load();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> city : cities.values()) {
            int ent = 0, pfk = 0;
            for (Map<String, String> e : enterprises.values()) {
                if (!e.get("city").equals(city.get("city"))) continue;
                ent++;
                for (Map<String, String> o : outlets.values()) if (o.get("ent").equals(e.get("code"))) pfk++;
            }
            if (ent == 0) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("city", Integer.parseInt(city.get("city")));
            row.put("name", city.get("name"));
            row.put("ent", ent);
            row.put("pfk", pfk);
            data.add(row);
        }
        return data;
    }

    /** Citysex/cityWryCount?city: the city's enterprises. */
    private Object companies(Map<String, String> q) throws IOException {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> e : server.records("wry_enterprises.tsv")) {
            if (!e.get("city").equals(q.get("city"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", e.get("code"));
            row.put("name", e.get("name"));
            data.add(row);
        }
        data.sort(Comparator.comparing(row -> (String) row.get("code")));
        return data;
    }

    /** Citysex/entDetailNew?entCode: each outlet of the enterprise with its readings of its latest hour and the statuses. */
    private Object outlets(Map<String, String> q) throws IOException {
        load();
        Map<String, List<Map<String, String>>> latest = MapRoutes.latestSourceHour(server);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> o : outlets.values()) {
            if (!o.get("ent").equals(q.get("entCode"))) continue;
            List<Map<String, Object>> values = new ArrayList<>();
            for (Map<String, String> r : latest.getOrDefault(o.get("id"), List.of())) {
                Map<String, Object> v = new LinkedHashMap<>();
                v.put("iName", r.get("item"));
                v.put("dataVal", Double.parseDouble(r.get("value")));
                v.put("stdVal", Double.parseDouble(r.get("limit")));
                v.put("dateTime", r.get("period") + ":00");
                values.add(v);
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("pkId", o.get("id"));
            row.put("pkName", o.get("name"));
            row.put("data", values);
            row.put("status", Arrays.asList(status("企业状态", enterprises.get(o.get("ent")).get("state")), status("设备状态", o.get("device"))));
            data.add(row);
        }
        return data;
    }

    private static Map<String, String> status(String type, String value) {
        Map<String, String> s = new LinkedHashMap<>();
        s.put("statusType", type);
        s.put("status", value);
        return s;
    }
}
