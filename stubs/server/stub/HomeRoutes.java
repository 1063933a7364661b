package stub;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in monitoring server: the endpoints of the home, water and flash-report tabs.
 * Air: the shared air_*.tsv readings (see Air); the home page names the province's cities by the short
 * id of its city tabs (370100 → "1", 371300 → "13"). home_controls.tsv lists the national (国控) air
 * stations, home_forecast.tsv the cities' 48-hour forecast. Water: water_stations.tsv (code, city,
 * name, river, control 1 国/2 省, lat, lng) and water_readings.tsv (station, time: "yyyy-MM-dd HH:00"
 * every 4 hours or a day's mean "yyyy-MM-dd"; mg/L), assessed against the class III limits of
 * GB 3838-2002; home_detections.tsv holds the sections' detections that the flash reports list (day,
 * report type, section, river, item, measured, the section's target). The flash reports' pollution-source
 * tables read the enterprises' monthly readings of PollutionRoutes (wry_*.tsv).
 */
final class HomeRoutes {
    /** The home page's pollutant codes (monitorId) in Air.POLLUTANTS order; 1 (or 0 for stations) is the AQI. */
    private static final String[] MONITOR_IDS = {"4", "5", "9", "13", "15", "10"};
    private static final int CO = 4;

    /** Water indicators: code, name, column, limits of classes I to V. */
    static final String[][] WATER_ITEMS = {
            {"316", "化学需氧量", "cod", "15", "15", "20", "30", "40"},
            {"311", "氨氮", "nh3n", "0.15", "0.5", "1.0", "1.5", "2.0"},
            {"314", "高锰酸盐指数", "codmn", "2", "4", "6", "10", "15"},
            {"466", "总氮", "tn", "0.2", "0.5", "1.0", "1.5", "2.0"},
            {"313", "总磷", "tp", "0.02", "0.1", "0.2", "0.3", "0.4"}};
    private static final String[] CLASSES = {"Ⅰ类", "Ⅱ类", "Ⅲ类", "Ⅳ类", "Ⅴ类", "劣Ⅴ类"};

    private HomeRoutes() {
    }

    static void add(MonitorServer server) {
        server.route("/hbdc/s/gisaqi/city17OfAirForHomePage", q -> cities(server, "sd"));
        server.route("/hbdc/s/gisaqi/city17OfAirForCountry", q -> cities(server, "169"));
        server.route("/hbdc/s/air/sddc/aqi24hour", q -> series(server, q, "air_hours.tsv", 24));
        server.route("/hbdc/s/air/sddc/aqi30day", q -> series(server, q, "air_days.tsv", 30));
        server.route("/hbdc/s/air/sddc/forecast", q -> forecast(server, q));
        server.route("/hbdc/s/airstation/stationAQIof17", q -> stations(server, q, "0"));
        server.route("/hbdc/s/airstation/stationAQIof17County", q -> stations(server, q, "1"));
        server.route("/hbdc/s/air/sddc/getCityInform", q -> waterCities(server));
        server.route("/hbdc/s/wstation/waterdataNew", q -> waterData(server, q));
        server.route("/hbdc/s/wstation/water24hour", q -> waterSeries(server, q, true));
        server.route("/hbdc/s/wstation/water30day", q -> waterSeries(server, q, false));
        server.route("/hbdc/s/wstation/waterOverStatistics", q -> waterOver(server));
        server.route("/hbdc/s/overprool/detection", q -> detections(server, q));
        server.route("/hbdc/s/wry/Citysex/airollTable", q -> sourceReport(server, q, "废气"));
        server.route("/hbdc/s/wry/Citysex/waterPollTable", q -> sourceReport(server, q, "污水处理厂"));
    }

    // ---------------------------------------------------------------- air

    /** The short id the home page gives a city of the province ("1" … "17"), or the code of any other city. */
    static String cityId(String code) {
        return code.startsWith("37") ? String.valueOf(Integer.parseInt(code.substring(2, 4))) : code;
    }

    /** The province's city with that short id, or null. */
    static Map<String, String> city(MonitorServer server, String id) throws IOException {
        for (Map<String, String> c : Air.cities(server, "sd")) if (cityId(c.get("code")).equals(id)) return c;
        return null;
    }

    /**
     * The readings of the latest hour held on or before the day asked ("yyyy-MM-dd"; null: the latest
     * hour held), by place. A day after the records is answered with their latest hour.
     */
    static Map<String, Air.Reading> lastHour(MonitorServer server, String day) throws IOException {
        List<Air.Reading> all = Air.readings(server, "air_hours.tsv", "");
        String last = "";
        for (Air.Reading r : all) {
            if ((day == null || r.period.compareTo(day + "~") < 0) && r.period.compareTo(last) > 0) last = r.period;
        }
        Map<String, Air.Reading> byPlace = new HashMap<>();
        for (Air.Reading r : all) if (r.period.equals(last)) byPlace.put(r.place, r);
        return byPlace;
    }

    /** A value as the server writes it: no trailing zeros ("72", "1.26"). */
    static String num(double value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * city17OfAirForHomePage (group sd) / city17OfAirForCountry (group 169): each city's values of the
     * latest hour, with its hourly AQI and primary pollutant; cities without a reading are left out.
     */
    private static List<Map<String, Object>> cities(MonitorServer server, String group) throws IOException {
        Map<String, Air.Reading> hour = lastHour(server, null);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> c : Air.cities(server, group)) {
            Air.Reading r = hour.get(c.get("code"));
            if (r == null) continue;
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("name", c.get("name"));
            city.put("CITY_ID", cityId(c.get("code")));
            city.put("AQI", String.valueOf(Air.aqi(r.values, true)));
            city.put("stime", r.period + ":00");
            city.put("fispolu", Air.primary(r.values, true));
            for (int i = 0; i < Air.POLLUTANTS.length; i++) city.put(Air.POLLUTANTS[i], num(r.values[i]));
            city.put("cityCode", c.get("code"));
            data.add(city);
        }
        return data;
    }

    /** The pollutant index of a home-page monitorId, or -1 for the AQI. */
    static int pollutant(String monitorId) {
        for (int i = 0; i < MONITOR_IDS.length; i++) if (MONITOR_IDS[i].equals(monitorId)) return i;
        return -1;
    }

    /**
     * aqi24hour / aqi30day?cityId=&monitorIds=: the city's last 24 hours or 30 days, newest first. AQI
     * holds the value charted (the AQI, or the pollutant's concentration), IAQI its individual AQI;
     * maxNumber is the next step of 50 (1 for CO) above the largest value.
     */
    private static Map<String, Object> series(MonitorServer server, Map<String, String> q, String file, int count) throws IOException {
        Map<String, String> city = city(server, q.get("cityId"));
        if (city == null) throw new IllegalArgumentException("no city " + q.get("cityId"));
        boolean hourly = file.equals("air_hours.tsv");
        int p = pollutant(q.get("monitorIds"));
        List<Air.Reading> readings = Air.readings(server, file, "");
        readings.removeIf(r -> !r.place.equals(city.get("code")));
        readings.sort(Comparator.comparing((Air.Reading r) -> r.period).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        double max = 0;
        for (Air.Reading r : readings.subList(0, Math.min(count, readings.size()))) {
            int aqi = Air.aqi(r.values, hourly);
            double value = p < 0 ? aqi : r.values[p];
            max = Math.max(max, value);
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("cityId", q.get("cityId"));
            point.put("IAQI", String.valueOf(p < 0 ? aqi : Air.iaqi(p, value, hourly)));
            point.put("name", city.get("name"));
            point.put("stime", hourly ? r.period + ":00" : r.period + " 00:00:00");
            point.put("AQI", num(value));
            point.put("cName", city.get("name"));
            point.put("timeStr", hourly ? r.period.substring(11) : r.period.substring(5));
            data.add(point);
        }
        int step = p == CO ? 1 : 50;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("maxNumber", String.valueOf(((int) (max / step) + 1) * step));
        body.put("data", data);
        return body;
    }

    /** forecast?cityId=: the city's forecast periods in time order, with the level of their AQI range. */
    private static List<Map<String, Object>> forecast(MonitorServer server, Map<String, String> q) throws IOException {
        Map<String, String> city = city(server, q.get("cityId"));
        List<Map<String, String>> rows = server.records("home_forecast.tsv");
        rows.removeIf(r -> city == null || !r.get("city").equals(city.get("code")));
        rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("day")).thenComparing(r -> r.get("period").equals("夜间")));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> r : rows) {
            String low = Air.LEVELS[Air.level(Integer.parseInt(r.get("low"))) - 1];
            String high = Air.LEVELS[Air.level(Integer.parseInt(r.get("high"))) - 1];
            Map<String, Object> period = new LinkedHashMap<>();
            period.put("TIME_DATE", r.get("day").substring(5, 7) + "月" + r.get("day").substring(8) + "日 " + r.get("period"));
            period.put("AQI_TYPE", low.equals(high) ? low : low + "至" + high);
            period.put("AQI_LOW", r.get("low"));
            period.put("AQI_HIGH", r.get("high"));
            period.put("POLLUTANT", r.get("pollutant"));
            data.add(period);
        }
        return data;
    }

    /**
     * stationAQIof17 (city stations) / stationAQIof17County (county stations)?date=&order=&monitorId=&cityId=:
     * the city's stations at the latest hour of the day asked, ordered by the AQI (monitorId 0) or the
     * pollutant's concentration, asc or desc.
     */
    private static List<Map<String, Object>> stations(MonitorServer server, Map<String, String> q, String county) throws IOException {
        Map<String, String> city = city(server, q.get("cityId"));
        Map<String, Air.Reading> hour = lastHour(server, q.get("date"));
        List<String> national = new ArrayList<>();
        for (Map<String, String> r : server.records("home_controls.tsv")) national.add(r.get("station"));
        int p = pollutant(q.get("monitorId"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> s : server.records("air_stations.tsv")) {
            Air.Reading r = hour.get(s.get("code"));
            if (city == null || r == null || !s.get("city").equals(city.get("code")) || !s.get("county").equals(county)) continue;
            Map<String, Object> station = new LinkedHashMap<>();
            int aqi = Air.aqi(r.values, true);
            station.put("AQI", String.valueOf(aqi));
            station.put("fispolu", Air.primary(r.values, true));
            station.put("stime", r.period + ":00");
            station.put("STATION_ID", s.get("code"));
            station.put("CITY_ID", q.get("cityId"));
            station.put("cname", city.get("name"));
            station.put("NAME", s.get("name"));
            station.put("CONTROL_LEVEL", national.contains(s.get("code")) ? "1" : "");
            station.put("START_TIME", ProvinceRoutes.date(r.period));
            for (int i = 0; i < Air.POLLUTANTS.length; i++) station.put(Air.POLLUTANTS[i].toUpperCase(), num(r.values[i]));
            station.put("sort", p < 0 ? aqi : r.values[p]);
            data.add(station);
        }
        return ProvinceRoutes.sorted(data, q.get("order"));
    }

    // ---------------------------------------------------------------- water

    /** The class (1 … 6 for Ⅰ … 劣Ⅴ) of indicator item's value. */
    static int waterClass(String[] item, double value) {
        int c = 1;
        while (c <= 5 && value > Double.parseDouble(item[2 + c])) c++;
        return c;
    }

    /** The latest 4-hourly reading of each water station, by station. */
    static Map<String, Map<String, String>> lastWater(MonitorServer server) throws IOException {
        Map<String, Map<String, String>> last = new HashMap<>();
        for (Map<String, String> r : server.records("water_readings.tsv")) {
            Map<String, String> held = last.get(r.get("station"));
            if (r.get("time").length() > 10 && (held == null || r.get("time").compareTo(held.get("time")) > 0)) last.put(r.get("station"), r);
        }
        return last;
    }

    /** getCityInform: the province's cities that have water stations, with their codes. */
    private static List<Map<String, Object>> waterCities(MonitorServer server) throws IOException {
        List<String> withStations = new ArrayList<>();
        for (Map<String, String> s : server.records("water_stations.tsv")) withStations.add(s.get("city"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> c : Air.cities(server, "sd")) {
            if (!withStations.contains(c.get("code"))) continue;
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("name", c.get("name"));
            city.put("CITY_ID", cityId(c.get("code")));
            city.put("cityCode", c.get("code"));
            data.add(city);
        }
        return data;
    }

    /** waterdataNew?cityId=<city code>: each of the city's stations with its latest value of each indicator and the limit. */
    private static List<Map<String, Object>> waterData(MonitorServer server, Map<String, String> q) throws IOException {
        Map<String, Map<String, String>> last = lastWater(server);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> s : server.records("water_stations.tsv")) {
            Map<String, String> r = last.get(s.get("code"));
            if (!s.get("city").equals(q.get("cityId")) || r == null) continue;
            for (String[] item : WATER_ITEMS) {
                double value = Double.parseDouble(r.get(item[2]));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("C0007_PNAME", s.get("river") + s.get("name"));
                row.put("name", s.get("name"));
                row.put("C1705_DATETIME", MonitorServer.time(r.get("time")));
                row.put("status", CLASSES[waterClass(item, value) - 1]);
                row.put("cityCode", s.get("city"));
                row.put("stval", item[5]);
                row.put("item", item[1]);
                row.put("itemCode", item[0]);
                row.put("val", r.get(item[2]));
                data.add(row);
            }
        }
        return data;
    }

    /**
     * water24hour / water30day?cityCode=&monitorIds=<indicator>: the indicator's 4-hourly values of the
     * 24 hours up to the latest one, or its last 30 daily means, for each station of the city in turn, newest first.
     */
    private static List<Map<String, Object>> waterSeries(MonitorServer server, Map<String, String> q, boolean hours) throws IOException {
        String[] item = null;
        for (String[] i : WATER_ITEMS) if (i[0].equals(q.get("monitorIds"))) item = i;
        if (item == null) throw new IllegalArgumentException("no indicator " + q.get("monitorIds"));
        List<Map<String, String>> readings = server.records("water_readings.tsv");
        readings.removeIf(r -> (r.get("time").length() > 10) != hours);
        readings.sort(Comparator.comparing((Map<String, String> r) -> r.get("time")).reversed());
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> s : server.records("water_stations.tsv")) {
            if (!s.get("city").equals(q.get("cityCode"))) continue;
            int n = 0;
            long latest = 0;
            for (Map<String, String> r : readings) {
                if (!r.get("station").equals(s.get("code"))) continue;
                long at = hours ? (Long) MonitorServer.time(r.get("time")).get("time") : 0;
                if (n == 0) latest = at;
                if (hours ? at <= latest - 24 * 3600000L : n == 30) break;
                Map<String, Object> point = new LinkedHashMap<>();
                point.put("num", String.format("%02d", ++n));
                point.put("dateTime", r.get("time").substring(5));
                point.put("dataVal", r.get(item[2]));
                point.put("substionId", s.get("code"));
                point.put("pname", s.get("name"));
                data.add(point);
            }
        }
        return data;
    }

    /**
     * waterOverStatistics: the stations whose latest value of an indicator is over its class III limit,
     * the largest excess first. The flash page reads the limit as a whole number, so indicators with a
     * fractional limit (总磷 0.2) are not counted.
     */
    private static List<Map<String, Object>> waterOver(MonitorServer server) throws IOException {
        Map<String, Map<String, String>> last = lastWater(server);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> s : server.records("water_stations.tsv")) {
            Map<String, String> r = last.get(s.get("code"));
            for (String[] item : WATER_ITEMS) {
                double limit = Double.parseDouble(item[5]);
                if (r == null || limit != Math.rint(limit)) continue;
                double value = Double.parseDouble(r.get(item[2]));
                if (value <= limit) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("C1705_DATETIME", MonitorServer.time(r.get("time")));
                row.put("item", item[1]);
                row.put("itemCode", Integer.parseInt(item[0]));
                row.put("rsname", s.get("river"));
                row.put("stname", s.get("name"));
                row.put("name", s.get("name"));
                row.put("stval", (int) limit);
                row.put("cbbs", (value - limit) / limit);
                row.put("val", value);
                data.add(row);
            }
        }
        data.sort(Comparator.comparing((Map<String, Object> row) -> (Double) row.get("cbbs")).reversed());
        for (int i = 0; i < data.size(); i++) data.get(i).put("rnum", i + 1);
        return data;
    }

    // ---------------------------------------------------------------- flash reports

    /**
     * overprool/detection?date=&express=<report: 14 超标快报, 13 应急快报>: the water sections' detections
     * of that day and report, the largest excess over the section's target first.
     */
    private static List<Map<String, Object>> detections(MonitorServer server, Map<String, String> q) throws IOException {
        List<Map<String, String>> rows = server.records("home_detections.tsv");
        rows.removeIf(r -> !r.get("day").equals(q.get("date")) || !r.get("type").equals(q.get("express")));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> r : rows) {
            double measured = Double.parseDouble(r.get("measured"));
            int target = Integer.parseInt(r.get("target"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("PNAME", r.get("section"));
            row.put("RNAME", r.get("river"));
            row.put("STNAME", r.get("section"));
            row.put("jcxm", r.get("item"));
            row.put("scsz", measured);
            row.put("zdmb", target);
            row.put("cbbs", (measured - target) / target);
            data.add(row);
        }
        data.sort(Comparator.comparing((Map<String, Object> row) -> (Double) row.get("cbbs")).reversed());
        for (int i = 0; i < data.size(); i++) data.get(i).put("rowNumber", i + 1);
        return data;
    }

    /**
     * wry/Citysex/airollTable (waste gas) / waterPollTable?type=2 (sewage plants)
     * ?txtDate=<a day>&express=<report>: the outlets' monthly readings of that day's month over their limit,
     * for the over-limit report (14) all of them, for the emergency report (13) those at 1.5 times the
     * limit or more; the most over first (cbbs: the excess over the limit in times the limit, to 2 decimals).
     */
    private static List<Map<String, Object>> sourceReport(MonitorServer server, Map<String, String> q, String kind) throws IOException {
        double least = "13".equals(q.get("express")) ? 1.5 : 1;
        Map<String, Map<String, String>> outlets = MapRoutes.byKey(server, "wry_outlets.tsv", "id");
        Map<String, Map<String, String>> enterprises = MapRoutes.byKey(server, "wry_enterprises.tsv", "code");
        Map<String, Map<String, String>> cities = MapRoutes.byKey(server, "wry_cities.tsv", "city");
        String month = q.get("txtDate").substring(0, 7);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> r : server.records("wry_readings.tsv")) {
            Map<String, String> outlet = outlets.get(r.get("outlet"));
            Map<String, String> e = enterprises.get(outlet.get("ent"));
            double value = Double.parseDouble(r.get("value"));
            double limit = Double.parseDouble(r.get("limit"));
            if (!r.get("period").equals(month) || !e.get("kind").equals(kind) || value / limit <= 1 || value / limit < least) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cityName", cities.get(e.get("city")).get("name"));
            row.put("enterName", e.get("name"));
            row.put("subname", outlet.get("name"));
            row.put("C0007_SUBSTATION_ID", outlet.get("id"));
            row.put("stdVal", (int) Math.round(limit));
            row.put("average", (int) Math.round(value));
            row.put("cbbs", PollutionRoutes.ratio(r));
            row.put("jcxm", r.get("item"));
            row.put("monitorTime", MonitorServer.time(month + "-01 00:00"));
            data.add(row);
        }
        data.sort(Comparator.comparing((Map<String, Object> row) -> (Double) row.get("cbbs")).reversed());
        return data;
    }
}
