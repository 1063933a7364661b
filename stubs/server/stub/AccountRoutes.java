package stub;

/** Part of the stand-in monitoring server: the endpoints of the account services (logout, device unregister). */
final class AccountRoutes {
    static void add(MonitorServer server) {
    }
}
