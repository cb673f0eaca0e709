package kr.co.rennovel.stub;

/** The stand-in server's route sets, one per area of the app; each registers the paths it answers. */
final class Routes {

    private Routes() {
    }

    static void registerAll(StandInServer server) {
        LoginRoutes.register(server);
        CoreRoutes.register(server);
        TimetableRoutes.register(server);
        NetFunnelServer.register(server);
        MainRoutes.register(server);
        BeldenixRoutes.register(server);
        BasketRoutes.register(server);
    }
}
