package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in monitoring server: the endpoints of the map tab, from the shared air records
 * (air_cities.tsv, air_stations.tsv, the latest hour of air_hours.tsv) and the water records of
 * HomeRoutes (water_stations.tsv, water_readings.tsv); the pollution sources are the enterprises, outlets and
 * hourly readings of PollutionRoutes (wry_*.tsv), each outlet at its enterprise's position.
 */
final class MapRoutes {
    /** The map's pollutant names (singleItemData?item=) in Air.POLLUTANTS order. */
    private static final String[] ITEMS = {"PM25", "PM10", "SO2", "NO2", "CO", "O3"};
    /** The codes by which the map's live-data filters name the pollution sources' items. */
    private static final Map<String, String> SOURCE_ITEMS = Map.of("二氧化硫", "201", "氮氧化物", "203", "化学需氧量", "316", "氨氮", "311");
    /** The map's kind of each pollution source (pollCode). */
    private static final Map<String, Integer> KINDS = Map.of("废水", 1, "废气", 2, "污水处理厂", 3);

    private MapRoutes() {
    }

    static void add(MonitorServer server) {
        server.route("/hbdc/s/gisaqi/map", q -> cities(server));
        server.route("/hbdc/s/gisaqi/mapStation", q -> stations(server, null));
        server.route("/hbdc/s/gisaqi/singlStationData", q -> station(server, q));
        server.route("/hbdc/s/gisaqi/singleItemData", q -> item(server, q));
        server.route("/hbdc/s/water/analysis/airMapStation", q -> nearAir(server, q));
        server.route("/hbdc/s/water/analysis/waterMapStation", q -> nearWater(server, q));
        server.route("/hbdc/s/water/analysis/realWryTodayDataNew", q -> sourceToday(server, q));
    }

    /** gisaqi/map: the province's cities at the latest hour, with each pollutant's individual AQI. */
    private static List<Map<String, Object>> cities(MonitorServer server) throws IOException {
        Map<String, Air.Reading> hour = HomeRoutes.lastHour(server, null);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> c : Air.cities(server, "sd")) {
            Air.Reading r = hour.get(c.get("code"));
            if (r == null) continue;
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("NAME", c.get("name"));
            city.put("LA", Double.parseDouble(c.get("lat")));
            city.put("LO", Double.parseDouble(c.get("lng")));
            city.put("stime", r.period + ":00");
            city.put("AQI", Air.aqi(r.values, true));
            for (int i = 0; i < Air.POLLUTANTS.length; i++) {
                city.put(Air.POLLUTANTS[i], r.values[i]);
                city.put(Air.POLLUTANTS[i] + "IAQI", Air.iaqi(i, r.values[i], true));
            }
            data.add(city);
        }
        return data;
    }

    /**
     * gisaqi/mapStation: every air station at the latest hour (stationType: 0 city, 1 county station),
     * or only those within limit metres of (lat, lng) when near holds them.
     */
    private static List<Map<String, Object>> stations(MonitorServer server, Map<String, String> near) throws IOException {
        Map<String, Air.Reading> hour = HomeRoutes.lastHour(server, null);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> s : server.records("air_stations.tsv")) {
            Air.Reading r = hour.get(s.get("code"));
            if (r == null || near != null && !within(s, near)) continue;
            Map<String, Object> station = new LinkedHashMap<>();
            station.put("stationId", s.get("code"));
            station.put("stationType", s.get("county"));
            station.put("AQI", Air.aqi(r.values, true));
            station.put("latitude", Double.parseDouble(s.get("lat")));
            station.put("longtitude", Double.parseDouble(s.get("lng")));
            data.add(station);
        }
        return data;
    }

    /** gisaqi/singlStationData?id=&stationType=: the station's latest values and primary pollutant. */
    private static List<Map<String, Object>> station(MonitorServer server, Map<String, String> q) throws IOException {
        Map<String, Air.Reading> hour = HomeRoutes.lastHour(server, null);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> s : server.records("air_stations.tsv")) {
            Air.Reading r = hour.get(s.get("code"));
            if (r == null || !s.get("code").equals(q.get("id")) || !s.get("county").equals(q.get("stationType"))) continue;
            Map<String, Object> station = new LinkedHashMap<>();
            station.put("NAME", s.get("name"));
            station.put("fispolu", Air.primary(r.values, true));
            for (int i = 0; i < ITEMS.length; i++) station.put(ITEMS[i], HomeRoutes.num(r.values[i]));
            station.put("START_TIME", MonitorServer.time(r.period));
            data.add(station);
        }
        return data;
    }

    /** gisaqi/singleItemData?item=PM25|PM10|SO2|NO2|CO|O3: every station's latest value of that pollutant and its individual AQI. */
    private static List<Map<String, Object>> item(MonitorServer server, Map<String, String> q) throws IOException {
        int p = java.util.Arrays.asList(ITEMS).indexOf(q.get("item"));
        if (p < 0) throw new IllegalArgumentException("no item " + q.get("item"));
        Map<String, Air.Reading> hour = HomeRoutes.lastHour(server, null);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> s : server.records("air_stations.tsv")) {
            Air.Reading r = hour.get(s.get("code"));
            if (r == null) continue;
            Map<String, Object> station = new LinkedHashMap<>();
            station.put("NAME", s.get("name"));
            station.put("val", r.values[p]);
            station.put("IAQI", Air.iaqi(p, r.values[p], true));
            station.put("GISLATITUDE", Double.parseDouble(s.get("lat")));
            station.put("GISLONGTITUDE", Double.parseDouble(s.get("lng")));
            Map<String, Object> start = MonitorServer.time(r.period);
            start.put("day", Integer.parseInt(r.period.substring(8, 10)));
            start.put("hours", Integer.parseInt(r.period.substring(11, 13)));
            station.put("START_TIME", start);
            data.add(station);
        }
        return data;
    }

    /** Whether a place (lat, lng) lies within limit metres of the point (lat, lng) asked. */
    private static boolean within(Map<String, String> place, Map<String, String> q) {
        double lat1 = Math.toRadians(Double.parseDouble(place.get("lat")));
        double lat2 = Math.toRadians(Double.parseDouble(q.get("lat")));
        double dLng = Math.toRadians(Double.parseDouble(place.get("lng")) - Double.parseDouble(q.get("lng")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a)) <= Double.parseDouble(q.get("limit"));
    }

    /** water/analysis/airMapStation?lng=&lat=&limit=<metres>: the air stations around the point. */
    private static Map<String, Object> nearAir(MonitorServer server, Map<String, String> q) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("air", stations(server, q));
        data.put("gas", sources(server, q, "废气"));
        return data;
    }

    /**
     * water/analysis/waterMapStation?lng=&lat=&limit=<metres>: the water stations around the point, with
     * the class (1 … 6) of their latest reading: the worst of its indicators.
     */
    private static Map<String, Object> nearWater(MonitorServer server, Map<String, String> q) throws IOException {
        Map<String, Map<String, String>> last = HomeRoutes.lastWater(server);
        List<Map<String, Object>> water = new ArrayList<>();
        for (Map<String, String> s : server.records("water_stations.tsv")) {
            Map<String, String> r = last.get(s.get("code"));
            if (r == null || !within(s, q)) continue;
            int level = 1;
            for (String[] item : HomeRoutes.WATER_ITEMS) level = Math.max(level, HomeRoutes.waterClass(item, Double.parseDouble(r.get(item[2]))));
            Map<String, Object> station = new LinkedHashMap<>();
            station.put("C0007_PNAME", s.get("river") + s.get("name"));
            station.put("latitude", Double.parseDouble(s.get("lat")));
            station.put("longtitude", Double.parseDouble(s.get("lng")));
            station.put("level", level);
            station.put("adminCode", Integer.parseInt(s.get("control")));
            station.put("aDateStr", r.get("time"));
            water.add(station);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("water", water);
        data.put("waste", sources(server, q, "废水"));
        data.put("factory", sources(server, q, "污水处理厂"));
        return data;
    }

    /** The rows of a records file by the value of a column. */
    static Map<String, Map<String, String>> byKey(MonitorServer server, String file, String key) throws IOException {
        Map<String, Map<String, String>> rows = new LinkedHashMap<>();
        for (Map<String, String> r : server.records(file)) rows.put(r.get(key), r);
        return rows;
    }

    /** Each outlet's readings of the latest hour it has (wry_readings.tsv periods yyyy-MM-dd HH:mm), by outlet id. */
    static Map<String, List<Map<String, String>>> latestSourceHour(MonitorServer server) throws IOException {
        List<Map<String, String>> hourly = server.records("wry_readings.tsv");
        hourly.removeIf(r -> r.get("period").length() <= 7);
        Map<String, String> latest = new HashMap<>();
        for (Map<String, String> r : hourly) latest.merge(r.get("outlet"), r.get("period"), (a, b) -> a.compareTo(b) > 0 ? a : b);
        Map<String, List<Map<String, String>>> byOutlet = new HashMap<>();
        for (Map<String, String> r : hourly) {
            if (r.get("period").equals(latest.get(r.get("outlet")))) byOutlet.computeIfAbsent(r.get("outlet"), o -> new ArrayList<>()).add(r);
        }
        return byOutlet;
    }

    /**
     * The outlets of the enterprises of a kind (废水, 废气, 污水处理厂) within limit metres of (lat, lng), each with
     * the reading of its latest hour that is the most over (or nearest to) its limit, and its city's point.
     */
    private static List<Map<String, Object>> sources(MonitorServer server, Map<String, String> q, String kind) throws IOException {
        Map<String, Map<String, String>> enterprises = byKey(server, "wry_enterprises.tsv", "code");
        Map<String, Map<String, String>> cities = byKey(server, "air_cities.tsv", "code");
        Map<String, List<Map<String, String>>> latest = latestSourceHour(server);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> o : server.records("wry_outlets.tsv")) {
            Map<String, String> e = enterprises.get(o.get("ent"));
            if (!e.get("kind").equals(kind) || !within(e, q)) continue;
            Map<String, String> worst = null;
            for (Map<String, String> r : latest.getOrDefault(o.get("id"), new ArrayList<>())) {
                if (worst == null || ratio(r) > ratio(worst)) worst = r;
            }
            Map<String, String> city = cities.get(e.get("city"));
            Map<String, Object> source = new LinkedHashMap<>();
            source.put("cityName", city.get("name"));
            source.put("cla", Double.parseDouble(city.get("lat")));
            source.put("clo", Double.parseDouble(city.get("lng")));
            source.put("latitude", Double.parseDouble(e.get("lat")));
            source.put("longtitude", Double.parseDouble(e.get("lng")));
            if (worst != null) {
                source.put("bzval", worst.get("limit"));
                source.put("avgval", worst.get("value"));
            }
            source.put("pollCode", KINDS.get(kind));
            source.put("subCode", o.get("id"));
            data.add(source);
        }
        return data;
    }

    private static double ratio(Map<String, String> reading) {
        return Double.parseDouble(reading.get("value")) / Double.parseDouble(reading.get("limit"));
    }

    /**
     * water/analysis/realWryTodayDataNew?filter=<outlet>,<item code>,…: the outlet's readings of its latest hour
     * of the items named (201 SO2, 203 NOx, 316 COD, 311 ammonia).
     */
    private static Map<String, Object> sourceToday(MonitorServer server, Map<String, String> q) throws IOException {
        List<String> filter = java.util.Arrays.asList(q.get("filter").split(","));
        Map<String, String> outlet = byKey(server, "wry_outlets.tsv", "id").get(filter.get(0));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, String> r : latestSourceHour(server).getOrDefault(filter.get(0), new ArrayList<>())) {
            if (!filter.subList(1, filter.size()).contains(SOURCE_ITEMS.get(r.get("item")))) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("iName", r.get("item"));
            item.put("dataVal", Double.parseDouble(r.get("value")));
            item.put("stdVal", Double.parseDouble(r.get("limit")));
            item.put("dateTime", r.get("period"));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pkName", outlet == null ? null : outlet.get("name"));
        data.put("data", items);
        return data;
    }
}
