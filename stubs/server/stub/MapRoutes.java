package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in monitoring server: the endpoints of the map tab, from the shared air records
 * (air_cities.tsv, air_stations.tsv, the latest hour of air_hours.tsv) and the water records of
 * HomeRoutes (water_stations.tsv, water_readings.tsv).
 */
final class MapRoutes {
    /** The map's pollutant names (singleItemData?item=) in Air.POLLUTANTS order. */
    private static final String[] ITEMS = {"PM25", "PM10", "SO2", "NO2", "CO", "O3"};

    private MapRoutes() {
    }

    static void add(MonitorServer server) {
        server.route("/hbdc/s/gisaqi/map", q -> cities(server));
        server.route("/hbdc/s/gisaqi/mapStation", q -> stations(server, null));
        server.route("/hbdc/s/gisaqi/singlStationData", q -> station(server, q));
        server.route("/hbdc/s/gisaqi/singleItemData", q -> item(server, q));
        server.route("/hbdc/s/water/analysis/airMapStation", q -> nearAir(server, q));
        server.route("/hbdc/s/water/analysis/waterMapStation", q -> nearWater(server, q));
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
        data.put("gas", new ArrayList<>());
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
        data.put("waste", new ArrayList<>());
        data.put("factory", new ArrayList<>());
        return data;
    }
}
