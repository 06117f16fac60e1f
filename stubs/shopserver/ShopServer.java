// Stand-in for the shop's server. The app's own server cannot be had, so this small program on the
// JDK's com.sun.net.httpserver answers the paths the app calls, bound to 127.0.0.1, from the
// catalogue file next to it (catalog.json) and an in-memory store. Its port comes from the
// setting the app ships (src/main/resources/server.properties, key "server"), from the system
// property shop.server, or from the command line; tests start it in their own JVM on a free port.
//
//   java -cp <classes> shopserver.ShopServer [port]
package shopserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ShopServer {

    /** Every group of paths; a new area adds its class here. */
    static Routes[] routes() {
        return new Routes[] {
                new ImageRoutes(),
                new StartRoutes(),
                new HomeRoutes(),
                new ProductRoutes(),
                new SearchRoutes(),
                new CartRoutes(),
                new OrderRoutes(),
                new AccountRoutes(),
                new AddressRoutes(),
                new LikeRoutes(),
                new ApmRoutes(),
                new ClockRoutes(),
                new MallRoutes(),
                new MagicRoutes(),
                new ShareRoutes(),
                new DealsRoutes(),
                new CheckoutRoutes(),
                new DnsRoutes(),
        };
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static Catalog catalog;
    private static Router router;

    private ShopServer() {
    }

    /**
     * Starts the server on 127.0.0.1 at the given port (0 picks a free one) with a fresh store and
     * returns the port. A running server is stopped first.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        // The picture codes are drawn with java.awt, which needs no screen.
        System.setProperty("java.awt.headless", "true");
        catalog = Catalog.load();
        store = new Store(catalog);
        router = new Router(store, catalog);
        for (Routes r : routes()) {
            r.register(router);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", router);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "shopserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    /** Starts on the port of the shipped setting (or shop.server). */
    public static int start() throws IOException {
        return start(configuredPort());
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the form of the app's "server" setting. */
    public static String url() {
        return "http://127.0.0.1:" + port();
    }

    public static Store store() {
        return store;
    }

    public static Catalog catalog() {
        return catalog;
    }

    public static Router router() {
        return router;
    }

    /** The port of shop.server, else of "server" in server.properties, else 8090. */
    public static int configuredPort() {
        String setting = System.getProperty("shop.server");
        if (setting == null || setting.isEmpty()) {
            Properties p = new Properties();
            try (InputStream in = openSetting()) {
                if (in != null) {
                    p.load(in);
                }
            } catch (IOException e) {
                // no setting: the default below
            }
            setting = p.getProperty("server", "");
        }
        try {
            int port = URI.create(setting.trim()).getPort();
            return port > 0 ? port : 8090;
        } catch (IllegalArgumentException e) {
            return 8090;
        }
    }

    private static InputStream openSetting() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/server.properties");
        if (in != null) {
            return in;
        }
        File f = new File("src/main/resources/server.properties");
        return f.isFile() ? new FileInputStream(f) : null;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : configuredPort();
        int bound = start(port);
        System.out.println("shop stand-in server on http://127.0.0.1:" + bound + "/");
        // The server's threads are daemons; the command keeps running until it is stopped.
        Thread.currentThread().join();
    }
}
