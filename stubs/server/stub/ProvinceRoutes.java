package stub;

import java.io.IOException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in monitoring server: the endpoints of the province rankings, year-on-year comparisons, calendar,
 * forecasts and station details. Everything is computed from the shared air readings (Air) of the province's cities
 * (group sd) and stations; the areas the cities are grouped in (province_areas.tsv: code, area, in display order),
 * the regional trend forecasts (province_tendency.tsv: date, unit, doc with "\n" between paragraphs) and the city
 * forecasts (province_forecasts.tsv: city, day, low, high, primary AQI forecast) are records of their own. A period
 * after the last one of the readings is answered with the last one.
 */
final class ProvinceRoutes {
    private static final String[] SHORT_LEVELS = {"优", "良", "轻度", "中度", "重度", "严重"};

    private final MonitorServer server;

    private ProvinceRoutes(MonitorServer server) {
        this.server = server;
    }

    static void add(MonitorServer server) {
        ProvinceRoutes r = new ProvinceRoutes(server);
        server.route("/hbdc/s/air/poluRank/hourMaxDate", q -> latestDate(server, "air_hours.tsv", ""));
        server.route("/hbdc/s/air/poluRank/maxDate", q -> latestDate(server, "air_months.tsv", "-01 00:00"));
        server.route("/hbdc/s/gisaqi/city17OfAirForHomePage1", r::realTime);
        server.route("/hbdc/s/air/poluRank/getCurrentData", r::thisMonth);
        server.route("/hbdc/s/air/poluRank/allPluRankChecked", r::ranking);
        server.route("/hbdc/s/air/poluRank/airExcellDay", r::ranking);
        server.route("/hbdc/s/air/poluRank/17cityPollCompareCheck", r::compare);
        server.route("/hbdc/s/air/poluRank/17cityPollCompareCheckYlts", r::compare);
        server.route("/hbdc/s/air/cityAirAqi/mobileAirAqi/", r::calendar);
        server.route("/hbdc/s/air/forecast/tendency", q -> r.tendency());
        server.route("/hbdc/s/air/forecast/city", q -> r.cityForecast());
        server.route("/hbdc/s/airstation/stationDataList", q -> r.stationHours(q, false));
        server.route("/hbdc/s/airstation/stationDataListCounty", q -> r.stationHours(q, true));
        server.route("/hbdc/s/air/sddc/stationAirQuality/24hour", q -> r.stationSeries(q, false, true));
        server.route("/hbdc/s/air/sddc/stationAirQuality/24hourCounty", q -> r.stationSeries(q, true, true));
        server.route("/hbdc/s/air/sddc/stationAirQuality/30day", q -> r.stationSeries(q, false, false));
        server.route("/hbdc/s/air/sddc/stationAirQuality/30dayCounty", q -> r.stationSeries(q, true, false));
    }

    /** gisaqi/city17OfAirForHomePage1?polu=aqi|pm25|...: the cities at the latest hour, lowest value first. */
    private Object realTime(Map<String, String> q) throws IOException {
        String polu = q.get("polu");
        Map<String, Air.Reading> latest = HomeRoutes.lastHour(server, null);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> city : Air.cities(server, "sd")) {
            Air.Reading r = latest.get(city.get("code"));
            if (r == null) continue;
            Map<String, Object> row = pollutants(r);
            row.put("name", city.get("name"));
            row.put("AQI", String.valueOf(Air.aqi(r.values, true)));
            row.put("sort", "aqi".equals(polu) ? Air.aqi(r.values, true) : r.get(polu));
            rows.add(row);
        }
        return sorted(rows, "asc");
    }

    /** poluRank/getCurrentData?txtDate=yyyy-MM&polu=&orderType=: each city's mean of the month's days so far. */
    private Object thisMonth(Map<String, String> q) throws IOException {
        String month = clamp(q.get("txtDate"), Air.latest(server, "air_days.tsv"));
        Map<String, Air.Reading> means = means(Air.readings(server, "air_days.tsv", month));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> city : Air.cities(server, "sd")) {
            Air.Reading r = means.get(city.get("code"));
            if (r == null) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cName", city.get("name"));
            row.put("val", round(r.get(q.get("polu")), 2));
            row.put("sort", row.get("val"));
            rows.add(row);
        }
        return sorted(rows, q.get("orderType"));
    }

    /**
     * poluRank/allPluRankChecked and airExcellDay ?txtDate=&endDate=&dateType=1 (months txtDate..endDate, or the one
     * month) | 2 (the year txtDate) &polu=&orderType=: each city over those months; a pollutant gives all six means
     * (cName), an indicator (yll good-day rate, ylts good days, zwrts heavy days, zhzs composite index) its value (name).
     */
    private Object ranking(Map<String, String> q) throws IOException {
        String polu = q.get("polu");
        List<String> months = months(q.get("txtDate"), q.get("endDate"), "2".equals(q.get("dateType")));
        Map<String, Air.Reading> means = monthMeans(months);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> city : Air.cities(server, "sd")) {
            Air.Reading r = means.get(city.get("code"));
            if (r == null) continue;
            Map<String, Object> row;
            if (pollutant(polu) >= 0) {
                row = pollutants(r);
                row.put("cName", city.get("name"));
                row.put("sort", r.get(polu));
            } else {
                row = new LinkedHashMap<>();
                row.put("name", city.get("name"));
                row.put("valu", indicator(r, polu));
                row.put("sort", row.get("valu"));
            }
            rows.add(row);
        }
        return sorted(rows, q.get("orderType"));
    }

    /**
     * poluRank/17cityPollCompareCheck(Ylts)?date=&endDate=&type=1 (months) | 2 (year)&predate=&monitorId=: each
     * city's value in the period (newVal) and in the same months a year before (oldVal, "--" without readings), and
     * the change (val): percent for concentrations and the composite index, points for the good-day rate (100), days
     * for good (1) and heavy (101) days. Best change first.
     */
    private Object compare(Map<String, String> q) throws IOException {
        String id = q.get("monitorId");
        List<String> months = months(q.get("date"), q.get("endDate"), "2".equals(q.get("type")));
        int back = Integer.parseInt(q.get("date").substring(0, 4)) - Integer.parseInt(q.get("predate").substring(0, 4));
        List<String> before = new ArrayList<>();
        for (String m : months) before.add(YearMonth.parse(m).minusYears(back).toString());
        Map<String, Air.Reading> now = monthMeans(months);
        Map<String, Air.Reading> then = monthMeans(before);
        String key = "100".equals(id) ? "yll" : "1".equals(id) ? "ylts" : "101".equals(id) ? "zwrts" : "98".equals(id) ? "zhzs" : null;
        boolean higherIsBetter = "100".equals(id) || "1".equals(id);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> city : Air.cities(server, "sd")) {
            Air.Reading r = now.get(city.get("code"));
            if (r == null) continue;
            Air.Reading old = then.get(city.get("code"));
            Number newVal;
            Number oldVal = null;
            if (key != null) {
                newVal = indicator(r, key);
                if (old != null) oldVal = indicator(old, key);
            } else {
                int i = HomeRoutes.pollutant(id);
                newVal = shown(i, r.values[i]);
                if (old != null) oldVal = shown(i, old.values[i]);
            }
            double change = 0;
            if (oldVal != null) {
                double difference = newVal.doubleValue() - oldVal.doubleValue();
                boolean inPercent = key == null || "zhzs".equals(key);
                change = !inPercent ? difference : oldVal.doubleValue() == 0 ? 0 : difference / oldVal.doubleValue() * 100;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", city.get("name"));
            row.put("oldVal", oldVal == null ? "--" : String.valueOf(oldVal));
            row.put("newVal", newVal);
            row.put("val", round(change, 1));
            row.put("sort", round(change, 1));
            rows.add(row);
        }
        return sorted(rows, higherIsBetter ? "desc" : "asc");
    }

    /**
     * air/cityAirAqi/mobileAirAqi/{yyyy-MM}?polu=1 (AQI) | pollutant id &type=1 (mean of all the city's stations) | 2
     * (the city's own reading, from its national stations): per city (grouped by area) one cell per day of the month,
     * value "AQI-primary" or the concentration, valueIAQI the AQI or the pollutant's IAQI; "0" for a day without readings.
     */
    private Object calendar(Map<String, String> q) throws IOException {
        String path = q.get("path");
        String month = clamp(path.substring(path.lastIndexOf('/') + 1), Air.latest(server, "air_days.tsv"));
        int i = HomeRoutes.pollutant(q.get("polu"));
        List<Air.Reading> days = Air.readings(server, "air_days.tsv", month);
        Map<String, String> cityOf = new HashMap<>();
        for (Map<String, String> s : server.records("air_stations.tsv")) cityOf.put(s.get("code"), s.get("city"));
        Map<String, List<Air.Reading>> byCityDay = new HashMap<>();
        for (Air.Reading r : days) {
            String city = "1".equals(q.get("type")) ? cityOf.get(r.place) : cityOf.containsKey(r.place) ? null : r.place;
            if (city != null) byCityDay.computeIfAbsent(city + r.period, k -> new ArrayList<>()).add(r);
        }
        int total = YearMonth.parse(month).lengthOfMonth();
        Map<String, String> names = new HashMap<>();
        for (Map<String, String> city : Air.cities(server, "sd")) names.put(city.get("code"), city.get("name"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, String> area : server.records("province_areas.tsv")) {
            List<Map<String, String>> cells = new ArrayList<>();
            boolean any = false;
            for (int d = 1; d <= total; d++) {
                String day = YearMonth.parse(month).atDay(d).toString();
                Air.Reading r = Air.mean(byCityDay.getOrDefault(area.get("code") + day, List.of()));
                Map<String, String> cell = new LinkedHashMap<>();
                cell.put("data", day.replace("-", ""));
                if (r == null) {
                    cell.put("value", "0");
                    cell.put("valueIAQI", "0");
                } else if (i < 0) {
                    String primary = Air.primary(r.values, false);
                    cell.put("value", Air.aqi(r.values, false) + (primary.isEmpty() ? "" : "-" + primary));
                    cell.put("valueIAQI", String.valueOf(Air.aqi(r.values, false)));
                } else {
                    cell.put("value", String.valueOf(shown(i, r.values[i])));
                    cell.put("valueIAQI", String.valueOf(Air.iaqi(i, r.values[i], false)));
                }
                any |= r != null;
                cells.add(cell);
            }
            if (!any) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("NAME", names.get(area.get("code")));
            row.put("area", area.get("area"));
            row.put("rowNumber", rows.size() + 1);
            row.put("calendar", cells);
            rows.add(row);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("total", rows.isEmpty() ? 0 : total);
        body.put("data", rows);
        return body;
    }

    /** air/forecast/tendency: the trend forecasts, newest first. */
    private Object tendency() throws IOException {
        List<Map<String, String>> rows = server.records("province_tendency.tsv");
        rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("date")).reversed());
        List<Map<String, String>> data = new ArrayList<>();
        for (Map<String, String> r : rows) {
            data.add(Map.of("FORECASTDATE", r.get("date"), "PRODUCTUNIT", r.get("unit"), "DOC", r.get("doc").replace("\\n", "\n")));
        }
        return data;
    }

    /**
     * air/forecast/city: per city (grouped by area) its forecast days from the first day on, level from the AQI range
     * ("良" or "良-轻度"); type "2" with data7 when every city has seven days, data always holds the first two.
     */
    private Object cityForecast() throws IOException {
        Map<String, List<Map<String, String>>> byCity = new LinkedHashMap<>();
        for (Map<String, String> f : server.records("province_forecasts.tsv")) {
            byCity.computeIfAbsent(f.get("city"), k -> new ArrayList<>()).add(f);
        }
        Map<String, String> names = new HashMap<>();
        for (Map<String, String> city : Air.cities(server, "sd")) names.put(city.get("code"), city.get("name"));
        String[] dayKeys = {"NEXTIME", "AFTERTIME", "AFTERTIME2", "AFTERTIME3", "AFTERTIME4", "AFTERTIME5", "AFTERTIME6"};
        List<Map<String, Object>> data = new ArrayList<>();
        List<Map<String, Object>> data7 = new ArrayList<>();
        boolean week = true;
        for (Map<String, String> area : server.records("province_areas.tsv")) {
            List<Map<String, String>> days = byCity.get(area.get("code"));
            if (days == null) continue;
            days.sort(Comparator.comparing(d -> d.get("day")));
            week &= days.size() >= 7;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CNAME", names.get(area.get("code")));
            row.put("ZNAME", area.get("area"));
            for (int n = 0; n < Math.min(7, days.size()); n++) {
                Map<String, String> d = days.get(n);
                int low = Integer.parseInt(d.get("low"));
                int high = Integer.parseInt(d.get("high"));
                LocalDate day = LocalDate.parse(d.get("day"));
                row.put(dayKeys[n], day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
                row.put("LEVEL" + (n + 1), Air.level(low) == Air.level(high) ? Air.LEVELS[Air.level(low) - 1]
                        : SHORT_LEVELS[Air.level(low) - 1] + "-" + SHORT_LEVELS[Air.level(high) - 1]);
                row.put("LOW" + (n + 1), low);
                row.put("HIGH" + (n + 1), high);
                row.put("FIRSTPOLL" + (n + 1), d.get("primary"));
            }
            data7.add(row);
            Map<String, Object> two = new LinkedHashMap<>(row);
            two.keySet().removeIf(k -> k.matches("\\D+[3-7]") || k.startsWith("AFTERTIME") && !k.equals("AFTERTIME"));
            data.add(two);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("type", week && !data.isEmpty() ? "2" : "1");
        body.put("data", data);
        if (week) body.put("data7", data7);
        return body;
    }

    /**
     * airstation/stationDataList(County)?stationId=&date=yyyy-MM-dd&monitorId=0 (AQI, primary pollutants) | pollutant
     * id: the station's hours of that day, latest first, with its readings and the AQI or that pollutant's IAQI.
     */
    private Object stationHours(Map<String, String> q, boolean county) throws IOException {
        Map<String, String> station = station(q.get("stationId"), county);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (station != null) {
            String day = clamp(q.get("date"), Air.latest(server, "air_hours.tsv"));
            int i = HomeRoutes.pollutant(q.get("monitorId"));
            String cityName = null;
            for (Map<String, String> city : Air.cities(server, "sd")) if (city.get("code").equals(station.get("city"))) cityName = city.get("name");
            for (Air.Reading r : readingsOf(station.get("code"), "air_hours.tsv", day)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("NAME", station.get("name"));
                row.put("CONTROL_LEVEL", county ? "" : "1");
                for (int p = 0; p < Air.POLLUTANTS.length; p++) {
                    row.put(Air.POLLUTANTS[p].toUpperCase(), String.valueOf(shown(p, r.values[p])));
                }
                row.put("AQI", i < 0 ? Air.aqi(r.values, true) : Air.iaqi(i, r.values[i], true));
                row.put("fispolu", Air.primary(r.values, true));
                row.put("stime", r.period + ":00");
                row.put("hours", r.period.substring(11, 13));
                row.put("cname", cityName);
                row.put("START_TIME", date(r.period));
                rows.add(row);
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("data", rows);
        return body;
    }

    /**
     * air/sddc/stationAirQuality/24hour|30day(County)?stationId=: the station's AQI of its last 24 hours or 30 days,
     * latest first (an empty AQI where the record has no values), and maxNumber, the top of the chart (the highest AQI
     * rounded up to 50).
     */
    private Object stationSeries(Map<String, String> q, boolean county, boolean hours) throws IOException {
        Map<String, String> station = station(q.get("stationId"), county);
        List<Map<String, String>> rows = new ArrayList<>();
        int max = 0;
        if (station != null) {
            List<Air.Reading> readings = readingsOf(station.get("code"), hours ? "air_hours.tsv" : "air_days.tsv", "");
            for (Air.Reading r : readings.subList(0, Math.min(hours ? 24 : 30, readings.size()))) {
                int aqi = Air.aqi(r.values, hours);
                max = Math.max(max, aqi);
                rows.add(Map.of("AQI", Double.isNaN(r.values[0]) ? "" : String.valueOf(aqi), "stime", r.period,
                        "timeStr", hours ? r.period.substring(11, 13) + "时" : r.period.substring(5)));
            }
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("maxNumber", String.valueOf(Math.max(50, (max + 49) / 50 * 50)));
        body.put("data", rows);
        return body;
    }

    private Map<String, String> station(String code, boolean county) throws IOException {
        for (Map<String, String> s : server.records("air_stations.tsv")) {
            if (s.get("code").equals(code) && s.get("county").equals(county ? "1" : "0")) return s;
        }
        return null;
    }

    /** A place's readings of a file whose period starts with the prefix, latest first. */
    private List<Air.Reading> readingsOf(String place, String file, String prefix) throws IOException {
        List<Air.Reading> readings = Air.readings(server, file, prefix);
        readings.removeIf(r -> !r.place.equals(place));
        readings.sort(Comparator.comparing((Air.Reading r) -> r.period).reversed());
        return readings;
    }

    /** A period, or the same length of the last period when it comes after it: "2027" and "2026-11-05" give "2026". */
    private static String clamp(String period, String last) {
        String latest = last.substring(0, Math.min(period.length(), last.length()));
        return period.compareTo(latest) > 0 ? latest : period;
    }

    /** The months start..end (or start alone when end is empty), or those of the year start; none after the last. */
    private List<String> months(String start, String end, boolean year) throws IOException {
        YearMonth last = YearMonth.parse(Air.latest(server, "air_months.tsv"));
        YearMonth from;
        YearMonth to;
        if (year) {
            from = YearMonth.of(Math.min(Integer.parseInt(start.substring(0, 4)), last.getYear()), 1);
            to = from.withMonth(12);
        } else {
            from = YearMonth.parse(start.substring(0, 7));
            to = end == null || end.isEmpty() ? from : YearMonth.parse(end.substring(0, 7));
            if (from.isAfter(last)) from = to = last;
        }
        List<String> months = new ArrayList<>();
        for (YearMonth m = from; !m.isAfter(to) && !m.isAfter(last); m = m.plusMonths(1)) months.add(m.toString());
        return months;
    }

    /** Each place's mean over the given months of air_months.tsv. */
    private Map<String, Air.Reading> monthMeans(List<String> months) throws IOException {
        List<Air.Reading> readings = Air.readings(server, "air_months.tsv", "");
        readings.removeIf(r -> !months.contains(r.period));
        return means(readings);
    }

    private static Map<String, Air.Reading> means(List<Air.Reading> readings) {
        Map<String, List<Air.Reading>> byPlace = new HashMap<>();
        for (Air.Reading r : readings) byPlace.computeIfAbsent(r.place, k -> new ArrayList<>()).add(r);
        Map<String, Air.Reading> means = new HashMap<>();
        byPlace.forEach((place, list) -> means.put(place, Air.mean(list)));
        return means;
    }

    private static int pollutant(String name) {
        for (int i = 0; i < Air.POLLUTANTS.length; i++) if (Air.POLLUTANTS[i].equalsIgnoreCase(name)) return i;
        return -1;
    }

    /** yll: good-day rate (%), ylts: good days, zwrts: heavy days, zhzs: composite index. */
    private static Number indicator(Air.Reading r, String key) {
        switch (key) {
            case "yll":
                return round(r.days == 0 ? 0 : r.good * 100.0 / r.days, 1);
            case "ylts":
                return r.good;
            case "zwrts":
                return r.heavy;
            default:
                return round(Air.composite(r.values), 2);
        }
    }

    /** The six readings under the names pm25 ... o3, with one decimal (CO two). */
    private static Map<String, Object> pollutants(Air.Reading r) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < Air.POLLUTANTS.length; i++) row.put(Air.POLLUTANTS[i], round(r.values[i], i == 4 ? 2 : 1));
        return row;
    }

    /** The rows ordered by their "sort" value (ascending unless "desc"), which is then dropped. */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String order) {
        Comparator<Map<String, Object>> bySort = Comparator.comparingDouble(r -> ((Number) r.get("sort")).doubleValue());
        rows.sort("desc".equals(order) ? bySort.reversed() : bySort);
        for (Map<String, Object> row : rows) row.remove("sort");
        return rows;
    }

    /** A concentration as the app shows it: CO with one decimal, the others whole. */
    private static Number shown(int pollutant, double value) {
        return pollutant == 4 ? (Number) round(value, 1) : (Number) Math.round(value);
    }

    private static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    /** The latest period of the readings file (with the suffix) as a list of one date, or an empty list while there are no readings. */
    private static List<Object> latestDate(MonitorServer server, String file, String suffix) throws IOException {
        String latest = Air.latest(server, file);
        return latest.isEmpty() ? List.of() : List.of(Map.of("time", date(latest + suffix)));
    }

    /** A server date of "yyyy-MM-dd HH:mm": {text, time} and its parts (year in full, month from 0, day of month). */
    static Map<String, Object> date(String text) {
        Map<String, Object> date = MonitorServer.time(text);
        date.put("text", text + ":00");
        date.put("year", Integer.parseInt(text.substring(0, 4)));
        date.put("month", Integer.parseInt(text.substring(5, 7)) - 1);
        date.put("day", Integer.parseInt(text.substring(8, 10)));
        date.put("hours", Integer.parseInt(text.substring(11, 13)));
        date.put("minutes", 0);
        date.put("seconds", 0);
        return date;
    }
}
