package stub;

/** Part of the stand-in monitoring server: the endpoints of the map tab. */
final class MapRoutes {
    static void add(MonitorServer server) {
    }
}
