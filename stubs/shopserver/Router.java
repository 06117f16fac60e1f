// Stand-in for the shop's server: maps each path the app calls to the route that answers it, reads
// the query and form parameters and the cookies, and writes the answer. Requests are answered one
// at a time against the store, so a change (a cart item added) is seen by the next call.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.zip.InflaterInputStream;

public final class Router implements HttpHandler {

    /** Answers one path. */
    public interface Route {
        Reply handle(Request req) throws Exception;
    }

    private final Map<String, Route> routes = new TreeMap<String, Route>();
    private final Map<String, Route> prefixes = new LinkedHashMap<String, Route>();
    private final Store store;
    private final Catalog catalog;

    public Router(Store store, Catalog catalog) {
        this.store = store;
        this.catalog = catalog;
    }

    /** Registers a path such as "cart/add.json" or "v1/address/add" (no leading slash). */
    public void add(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    /** Registers a route for every path that starts with the prefix, such as "img/". */
    public void addPrefix(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    public boolean has(String path) {
        return routes.containsKey(path);
    }

    public Iterable<String> paths() {
        return routes.keySet();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = dispatch(ex);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.fail("500", "服务器内部错误");
            reply.status = 500;
        }
        for (Map.Entry<String, String> c : reply.cookies.entrySet()) {
            ex.getResponseHeaders().add("Set-Cookie", c.getKey() + "=" + c.getValue() + "; Path=/");
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        byte[] body = reply.body == null ? new byte[0] : reply.body;
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
        ex.close();
    }

    private Reply dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = ex.getLocalAddress().getHostString() + ":" + ex.getLocalAddress().getPort();
        }
        Request req = new Request(ex.getRequestMethod(), path, "http://" + host, store, catalog);
        req.addForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if ("deflate".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = readAll(new InflaterInputStream(new ByteArrayInputStream(body)));
        }
        req.body = new String(body, StandardCharsets.UTF_8);
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            req.addForm(new String(body, StandardCharsets.UTF_8));
        }
        for (String c : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
            req.addCookies(c);
        }
        Route route = routes.get(path);
        if (route == null) {
            for (Map.Entry<String, Route> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    route = e.getValue();
                    break;
                }
            }
        }
        if (route == null) {
            System.err.println("shopserver: no route for " + ex.getRequestMethod() + " /" + path);
            Reply r = Reply.fail("404", "接口不存在");
            r.status = 404;
            return r;
        }
        Reply reply;
        try {
            synchronized (store) {
                reply = route.handle(req);
            }
        } catch (ShopError e) {
            reply = path.endsWith(".json") ? Reply.fail(e.code, e.getMessage()) : Reply.v1Fail(e.code, e.getMessage());
        }
        // Every client gets a session cookie on its first call; a guest cart hangs on it.
        if (!req.cookies.containsKey("PHPSESSID") && !reply.cookies.containsKey("PHPSESSID")) {
            reply.cookie("PHPSESSID", UUID.randomUUID().toString().replace("-", ""));
        }
        return reply;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
