package stub;

/** Part of the stand-in monitoring server: the endpoints of the home, water and flash-report tabs. */
final class HomeRoutes {
    static void add(MonitorServer server) {
    }
}
