// Stand-in for the app's own server, which is not part of this project: a plain JDK HTTP server on
// 127.0.0.1 answering the paths the app calls, computed from an in-memory store seeded from seed.json.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class StandInServer {

    /** The path prefix of the app's API calls (Url.BIZID 459). */
    public static final String API = "api/459/amoy_v2/";

    private final HttpServer server;
    private final Store store;

    private StandInServer(HttpServer server, Store store) {
        this.server = server;
        this.store = store;
    }

    /** The areas' endpoints; each area adds one line here. */
    static void register(Router router) {
        StartApi.register(router);
        MyselfApi.register(router);
        ImApi.register(router);
        LoginApi.register(router);
        WebApi.register(router);
        ShopApi.register(router);
        FansApi.register(router);
        SettingsApi.register(router);
        MainApi.register(router);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with a fresh store from seed.json. */
    public static StandInServer start(int port) throws IOException {
        Store store = Store.fromSeed();
        Router router = new Router(store);
        register(router);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", router);
        server.start();
        return new StandInServer(server, store);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base address the app's custom server setting (ip_zdy_url) takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + s.baseUrl());
    }
}
