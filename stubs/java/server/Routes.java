// Part of the API server stand-in: hands the server to each area's handlers.
package server;

class Routes {

    static void register(ApiServer s) {
        ShellApi.register(s);
        AccountApi.register(s);
        PackageApi.register(s);
        BookingApi.register(s);
        HistoryApi.register(s);
        MessageApi.register(s);
        InfoApi.register(s);
    }
}
