package stub;

/**
 * Part of the stand-in monitoring server: the endpoints of the account services (logout, device unregister).
 * The app posts them with no parameters and reads nothing back but success, so each answers {status: "success"}.
 */
final class AccountRoutes {
    static void add(MonitorServer server) {
        server.route("/hbdc/s/logout", q -> null);
        server.route("/hbdc/s/device/unregister", q -> null);
    }
}
