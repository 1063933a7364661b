package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the stand-in monitoring server: the endpoints of the national city rankings (2+26, 74 and 169 cities) and the city list.
 * Every ranking is computed from the air records (Air) for the period and pollutant asked: the cities of the group, their
 * reading for the hour or day, or their mean over the month, the months of a range or year, or the heating season (October
 * to March), ordered from the lowest value up and ranked. The heating-season targets of the 2+26 cities (percent that the
 * PM2.5 mean and the heavy-pollution days are to fall, year on year) are in rank_targets.tsv.
 */
final class RankRoutes {
    private RankRoutes() {
    }

    static void add(MonitorServer server) {
        server.route("/hbdc/s/city/list", q -> cityList(server));
        server.route("/hbdc/s/airQuality/maxDate", q -> Arrays.asList(maxDate(Air.latest(server, "air_days.tsv")),
                maxDate(Air.latest(server, "air_months.tsv")), maxDate(Air.latest(server, "air_months.tsv").substring(0, 4))));
        server.route("/hbdc/s/airQuality/maxDateOf74", q -> Arrays.asList(maxDate(Air.latest(server, "air_months.tsv")),
                maxDate(Air.latest(server, "air_months.tsv").substring(0, 4))));
        server.route("/hbdc/s/airQualityNew/maxDate", q -> maxDate(Air.latest(server, "air_days.tsv")));
        server.route("/hbdc/s/airQualityNew/maxDateHour", q -> maxDate(Air.latest(server, "air_hours.tsv")));
        // curDateType: hour | day (2+26 cities), 3 (hour) | 4 (day) (74 cities)
        server.route("/hbdc/s/airQualityNew/air28CityHourData", q -> hourDay(server, "28", q, "hour".equals(q.get("curDateType"))));
        server.route("/hbdc/s/airQualityNew/airCityHourData", q -> hourDay(server, "74", q, "3".equals(q.get("curDateType"))));
        server.route("/hbdc/s/airQuality/air28CityYearData", q -> monthYear(server, "28", q));
        server.route("/hbdc/s/airQuality/airCityYearData", q -> monthYear(server, "74", q));
        server.route("/hbdc/s/airQuality/airCityMonthData", q -> {
            q.put("curDateType", "1");
            q.put("monitor", "98");
            return monthYear(server, "169", q);
        });
        server.route("/hbdc/s/airQuality/airCityData", q -> twoCities(server, q));
        server.route("/hbdc/s/airQuality/improve28city", q -> heatingSeason(server, false));
        server.route("/hbdc/s/airQuality/heavy7city", q -> heatingSeason(server, true));
    }

    /** city/list: the province's own cities {id, name}. */
    private static List<Map<String, Object>> cityList(MonitorServer server) throws IOException {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, String> c : Air.cities(server, "sd")) {
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("id", Integer.parseInt(c.get("code")));
            city.put("name", c.get("name"));
            data.add(city);
        }
        return data;
    }

    private static Map<String, String> maxDate(String date) {
        return Collections.singletonMap("MAXDATE", date);
    }

    /**
     * The mean reading of each city of a group (by name, in code order) over the periods of a file that start with the
     * prefix and pass the filter; a city without such readings is left out.
     */
    private static Map<String, Air.Reading> means(MonitorServer server, String group, String file, String prefix,
                                                  Predicate<String> periods) throws IOException {
        Map<String, List<Air.Reading>> byPlace = new HashMap<>();
        for (Air.Reading r : Air.readings(server, file, prefix)) {
            if (periods.test(r.period)) byPlace.computeIfAbsent(r.place, p -> new ArrayList<>()).add(r);
        }
        Map<String, Air.Reading> means = new LinkedHashMap<>();
        for (Map<String, String> c : Air.cities(server, group)) {
            if (byPlace.containsKey(c.get("code"))) means.put(c.get("name"), Air.mean(byPlace.get(c.get("code"))));
        }
        return means;
    }

    /** The value ranked for a monitor code: aqi, 98 (composite index), 4 or pm2.5 (PM2.5), or a pollutant's name. */
    private static double value(Air.Reading r, String monitor, boolean hourly) {
        switch (monitor) {
            case "aqi":
                return Air.aqi(r.values, hourly);
            case "98":
                return Air.composite(r.values);
            case "4":
            case "pm2.5":
                return r.get("pm25");
            default:
                return r.get(monitor);
        }
    }

    /** Rows {CITYNAME, val, num} from the lowest value up; num is the rank (equal values share it). */
    private static List<Map<String, Object>> ranked(Map<String, Air.Reading> means, String monitor, boolean hourly) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Air.Reading> e : means.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("CITYNAME", e.getKey());
            row.put("val", value(e.getValue(), monitor, hourly));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> (double) r.get("val")));
        for (Map<String, Object> row : rows) {
            row.put("num", 1 + (int) rows.stream().filter(r -> (double) r.get("val") < (double) row.get("val")).count());
        }
        return rows;
    }

    /** An hour's (date "yyyy-MM-dd HH:00") or a day's ranking: {CITYNAME, val (text), grade, firstpolu}. */
    private static List<Map<String, Object>> hourDay(MonitorServer server, String group, Map<String, String> q, boolean hourly)
            throws IOException {
        String date = q.get("date");
        Map<String, Air.Reading> means = means(server, group, hourly ? "air_hours.tsv" : "air_days.tsv", date, date::equals);
        List<Map<String, Object>> rows = ranked(means, q.get("monitor"), hourly);
        for (Map<String, Object> row : rows) {
            double[] values = means.get(row.get("CITYNAME")).values;
            double val = (double) row.remove("val");
            row.remove("num");
            row.put("val", "co".equals(q.get("monitor")) ? String.format(Locale.ROOT, "%.1f", val) : String.valueOf(Math.round(val)));
            row.put("grade", Air.LEVELS[Air.level(Air.aqi(values, hourly)) - 1]);
            String primary = Air.primary(values, hourly);
            row.put("firstpolu", primary.isEmpty() ? "--" : primary);
        }
        return rows;
    }

    /**
     * curDateType 1: the month "date" (to the month "endDate" when one is given); 2: the year "date". Rows {CITYNAME, val,
     * num}, the value the mean over those months.
     */
    private static List<Map<String, Object>> monthYear(MonitorServer server, String group, Map<String, String> q)
            throws IOException {
        String date = q.get("date");
        String end = q.getOrDefault("endDate", "").isEmpty() ? date : q.get("endDate");
        Predicate<String> months = "2".equals(q.get("curDateType")) ? m -> true : m -> m.compareTo(date) >= 0 && m.compareTo(end) <= 0;
        List<Map<String, Object>> rows = ranked(means(server, group, "air_months.tsv", "2".equals(q.get("curDateType")) ? date : "", months),
                q.get("monitor"), false);
        for (Map<String, Object> row : rows) row.put("val", Math.round((double) row.get("val") * 100) / 100.0);
        return rows;
    }

    /**
     * airCityData?date=yyyy&monitor: the ranks among the 74 cities of the province's cities that are among them, for each month
     * of the year and (month 13) for the year's mean: rows {CITYNAME, val, num, month}.
     */
    private static List<Map<String, Object>> twoCities(MonitorServer server, Map<String, String> q) throws IOException {
        List<String> own = new ArrayList<>();
        for (Map<String, String> c : Air.cities(server, "sd")) if (("," + c.get("groups") + ",").contains(",74,")) own.add(c.get("name"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (int month = 1; month <= 13; month++) {
            String period = month == 13 ? q.get("date") : String.format(Locale.ROOT, "%s-%02d", q.get("date"), month);
            Map<String, Air.Reading> means = means(server, "74", "air_months.tsv", period, m -> true);
            if (means.isEmpty()) continue;
            for (Map<String, Object> row : ranked(means, q.get("monitor"), false)) {
                if (!own.contains(row.get("CITYNAME"))) continue;
                row.put("month", month);
                data.add(row);
            }
        }
        return data;
    }

    /**
     * The 2+26 cities in the heating season that holds the latest month (from its October up to that month; outside a season
     * the last whole one), against the same months a year before. improve28city: {month "yyyy.MM", data [{RANK, CITY,
     * PMAVG, PMGOAL, GOAL, RATE}]} ordered by the PM2.5 mean's change; heavy7city: {month (its last day), data [{name, now,
     * pre, goal, mbts, xjbl}]} ordered by the change of the heavy-pollution days.
     */
    private static Map<String, Object> heatingSeason(MonitorServer server, boolean heavy) throws IOException {
        String latest = Air.latest(server, "air_months.tsv");
        int year = Integer.parseInt(latest.substring(0, 4)) - (latest.compareTo(latest.substring(0, 4) + "-10") < 0 ? 1 : 0);
        String start = year + "-10";
        String end = latest.compareTo((year + 1) + "-03") < 0 ? latest : (year + 1) + "-03";
        String lastStart = (year - 1) + "-10";
        String lastEnd = (Integer.parseInt(end.substring(0, 4)) - 1) + end.substring(4);
        Map<String, Air.Reading> now = means(server, "28", "air_months.tsv", "", m -> m.compareTo(start) >= 0 && m.compareTo(end) <= 0);
        Map<String, Air.Reading> last = means(server, "28", "air_months.tsv", "", m -> m.compareTo(lastStart) >= 0 && m.compareTo(lastEnd) <= 0);
        Map<String, Map<String, String>> targets = new HashMap<>();
        for (Map<String, String> t : server.records("rank_targets.tsv")) targets.put(t.get("place"), t);
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<Map<String, Object>, Double> change = new IdentityHashMap<>();
        for (Map.Entry<String, Air.Reading> e : now.entrySet()) {
            Air.Reading r = e.getValue();
            Air.Reading b = last.get(e.getKey());
            if (b == null || !targets.containsKey(r.place)) continue;
            int goal = Integer.parseInt(targets.get(r.place).get(heavy ? "heavy" : "pm25"));
            Map<String, Object> row = new LinkedHashMap<>();
            if (heavy) {
                row.put("name", e.getKey());
                row.put("now", r.heavy);
                row.put("pre", b.heavy);
                row.put("goal", goal);
                row.put("mbts", String.valueOf(Math.round(b.heavy * (100 - goal) / 100.0)));
                row.put("xjbl", b.heavy == 0 ? "--" : Math.round((r.heavy - b.heavy) * 100.0 / b.heavy) + "%");
                change.put(row, b.heavy == 0 ? r.heavy : (r.heavy - b.heavy) / (double) b.heavy);
            } else {
                double rate = (r.get("pm25") - b.get("pm25")) * 100 / b.get("pm25");
                row.put("CITY", e.getKey());
                row.put("PMAVG", String.valueOf(Math.round(r.get("pm25"))));
                row.put("PMGOAL", String.valueOf(Math.round(b.get("pm25") * (100 - goal) / 100)));
                row.put("GOAL", "-" + goal + "%");
                row.put("RATE", String.format(Locale.ROOT, "%.1f%%", rate));
                change.put(row, rate);
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(change::get));
        for (int i = 0; i < rows.size() && !heavy; i++) rows.get(i).put("RANK", i + 1);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "success");
        body.put("month", heavy ? java.time.YearMonth.parse(end).atEndOfMonth() + " 00:00:00" : end.replace('-', '.'));
        body.put("data", rows);
        return body;
    }
}
