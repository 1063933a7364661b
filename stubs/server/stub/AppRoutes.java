package stub;

/** Part of the stand-in monitoring server: the endpoints of feedback, the latest version and its download. */
final class AppRoutes {
    static void add(MonitorServer server) {
    }
}
