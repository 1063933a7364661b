package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in monitoring server: the air readings it holds and the national rules it computes with
 * (HJ 633-2012 individual and overall AQI, primary pollutant, level; the composite index). Records:
 * air_cities.tsv (code, name, groups: sd = this province, 28 = the 2+26 cities, 74, 169; lat, lng), air_stations.tsv
 * (code, city, name, county 0|1, lat, lng) and the readings per place (a city's or a station's code) of
 * air_hours.tsv (hour "yyyy-MM-dd HH:00"), air_days.tsv (day "yyyy-MM-dd", O3 as the day's 8-hour maximum) and
 * air_months.tsv (month "yyyy-MM", with the month's days, good days (AQI <= 100) and heavy days (AQI > 200)).
 * Concentrations are µg/m³, CO mg/m³.
 */
final class Air {
    /** The pollutants in the order of a reading's values. */
    static final String[] POLLUTANTS = {"pm25", "pm10", "so2", "no2", "co", "o3"};
    static final String[] NAMES = {"PM2.5", "PM10", "SO2", "NO2", "CO", "O3"};
    static final String[] LEVELS = {"优", "良", "轻度污染", "中度污染", "重度污染", "严重污染"};

    private static final double[] IAQI = {0, 50, 100, 150, 200, 300, 400, 500};
    /** Breakpoints of the daily (24-hour, O3 8-hour) and of the hourly values, in POLLUTANTS order. */
    private static final double[][] DAY = {
            {0, 35, 75, 115, 150, 250, 350, 500}, {0, 50, 150, 250, 350, 420, 500, 600},
            {0, 50, 150, 475, 800, 1600, 2100, 2620}, {0, 40, 80, 180, 280, 565, 750, 940},
            {0, 2, 4, 14, 24, 36, 48, 60}, {0, 100, 160, 215, 265, 800}};
    private static final double[][] HOUR = {
            DAY[0], DAY[1], {0, 150, 500, 650, 800}, {0, 100, 200, 700, 1200, 2340, 3090, 3840},
            {0, 5, 10, 35, 60, 90, 120, 150}, {0, 160, 200, 300, 400, 800, 1000, 1200}};
    /** The annual standards that the composite index divides by. */
    private static final double[] STANDARD = {35, 70, 60, 40, 4, 160};

    /** A place's readings for one period. */
    static final class Reading {
        String place;
        String period;
        double[] values = new double[POLLUTANTS.length];
        int days;
        int good;
        int heavy;

        double get(String pollutant) {
            for (int i = 0; i < POLLUTANTS.length; i++) if (POLLUTANTS[i].equalsIgnoreCase(pollutant)) return values[i];
            throw new IllegalArgumentException("no pollutant " + pollutant);
        }
    }

    private Air() {
    }

    /** The cities of a group (sd, 28, 74, 169), in code order. */
    static List<Map<String, String>> cities(MonitorServer server, String group) throws IOException {
        List<Map<String, String>> cities = server.records("air_cities.tsv");
        cities.removeIf(c -> !("," + c.get("groups") + ",").contains("," + group + ","));
        return cities;
    }

    /** The readings of a file (air_hours.tsv, air_days.tsv, air_months.tsv) whose period starts with the prefix; an empty value is NaN. */
    static List<Reading> readings(MonitorServer server, String file, String periodPrefix) throws IOException {
        String key = periodColumn(file);
        List<Reading> readings = new ArrayList<>();
        for (Map<String, String> row : server.records(file)) {
            if (!row.get(key).startsWith(periodPrefix)) continue;
            Reading r = new Reading();
            r.place = row.get("place");
            r.period = row.get(key);
            for (int i = 0; i < POLLUTANTS.length; i++) r.values[i] = row.get(POLLUTANTS[i]).isEmpty() ? Double.NaN : Double.parseDouble(row.get(POLLUTANTS[i]));
            if (row.containsKey("days")) {
                r.days = Integer.parseInt(row.get("days"));
                r.good = Integer.parseInt(row.get("good"));
                r.heavy = Integer.parseInt(row.get("heavy"));
            }
            readings.add(r);
        }
        return readings;
    }

    /** The latest period of a readings file. */
    static String latest(MonitorServer server, String file) throws IOException {
        String key = periodColumn(file);
        String latest = "";
        for (Map<String, String> row : server.records(file)) if (row.get(key).compareTo(latest) > 0) latest = row.get(key);
        return latest;
    }

    private static String periodColumn(String file) {
        return file.equals("air_hours.tsv") ? "hour" : file.equals("air_days.tsv") ? "day" : "month";
    }

    /** The mean of readings (of one place over several periods), their day counts summed; null for none. */
    static Reading mean(List<Reading> readings) {
        if (readings.isEmpty()) return null;
        Reading mean = new Reading();
        mean.place = readings.get(0).place;
        for (Reading r : readings) {
            for (int i = 0; i < POLLUTANTS.length; i++) mean.values[i] += r.values[i] / readings.size();
            mean.days += r.days;
            mean.good += r.good;
            mean.heavy += r.heavy;
        }
        return mean;
    }

    /** The individual AQI of pollutant i (POLLUTANTS order) for a daily or an hourly value. */
    static int iaqi(int i, double value, boolean hourly) {
        double[] bp = hourly ? HOUR[i] : DAY[i];
        if (value >= bp[bp.length - 1]) {
            if (hourly && i == 2) return iaqi(i, value, false); // SO2 above the hourly breakpoints: daily ones
            if (!hourly && i == 5) return iaqi(i, value, true); // O3 8-hour above its breakpoints: hourly ones
            return (int) IAQI[bp.length - 1];
        }
        int k = 1;
        while (value > bp[k]) k++;
        return (int) Math.ceil((IAQI[k] - IAQI[k - 1]) / (bp[k] - bp[k - 1]) * (value - bp[k - 1]) + IAQI[k - 1]);
    }

    /** The AQI: the largest individual AQI. */
    static int aqi(double[] values, boolean hourly) {
        int aqi = 0;
        for (int i = 0; i < values.length; i++) aqi = Math.max(aqi, iaqi(i, values[i], hourly));
        return aqi;
    }

    /** The primary pollutants' names (joined by ","), or "" while the AQI is 50 or less. */
    static String primary(double[] values, boolean hourly) {
        int aqi = aqi(values, hourly);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < values.length && aqi > 50; i++) {
            if (iaqi(i, values[i], hourly) == aqi) names.append(names.length() > 0 ? "," : "").append(NAMES[i]);
        }
        return names.toString();
    }

    /** The level of an AQI, 1 (优) to 6 (严重污染). */
    static int level(int aqi) {
        return aqi <= 50 ? 1 : aqi <= 100 ? 2 : aqi <= 150 ? 3 : aqi <= 200 ? 4 : aqi <= 300 ? 5 : 6;
    }

    /** The composite index: the sum of each concentration over its annual standard. */
    static double composite(double[] values) {
        double sum = 0;
        for (int i = 0; i < values.length; i++) sum += values[i] / STANDARD[i];
        return sum;
    }
}
