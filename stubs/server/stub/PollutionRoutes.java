package stub;

/** Part of the stand-in monitoring server: the endpoints of the pollution-source pages (over-limit cities and enterprises, compliance, companies and outlets). */
final class PollutionRoutes {
    static void add(MonitorServer server) {
    }
}
