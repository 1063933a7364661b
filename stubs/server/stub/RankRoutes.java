package stub;

/** Part of the stand-in monitoring server: the endpoints of the national city rankings (2+26, 74 and 169 cities) and the city list. */
final class RankRoutes {
    static void add(MonitorServer server) {
    }
}
