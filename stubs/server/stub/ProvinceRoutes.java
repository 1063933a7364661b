package stub;

/** Part of the stand-in monitoring server: the endpoints of the province rankings, year-on-year comparisons, calendar, forecasts and station details. */
final class ProvinceRoutes {
    static void add(MonitorServer server) {
    }
}
