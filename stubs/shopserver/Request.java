// Stand-in for the shop's server: one request as the routes see it: the path, the query and form
// parameters together, the cookies, and the store and catalogue that every answer is computed from.
package shopserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, String> cookies = new LinkedHashMap<String, String>();
    public final Store store;
    public final Catalog catalog;
    /** http://host:port of this server as the client reached it, for image links. */
    public final String base;
    /** The body of a request that is not a form (the monitoring SDK's JSON report), as text. */
    public String body = "";

    public Request(String method, String path, String base, Store store, Catalog catalog) {
        this.method = method;
        this.path = path;
        this.base = base;
        this.store = store;
        this.catalog = catalog;
    }

    /** Adds "a=1&b=2" (URL-encoded) to the parameters; a later value for a name wins. */
    public void addForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    public void addCookies(String header) {
        if (header == null) {
            return;
        }
        for (String part : header.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The parameter, trimmed, or "" when it is absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The first of the given parameters that is present and not empty, or "". */
    public String first(String... names) {
        for (String n : names) {
            String v = p(n);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The session token the client sent: a parameter, else the tk or PHPSESSID cookie. */
    public String token() {
        String t = first("tk", "token");
        if (t.isEmpty()) {
            t = cookies.containsKey("tk") ? cookies.get("tk") : "";
        }
        if (t.isEmpty() && cookies.containsKey("PHPSESSID")) {
            t = cookies.get("PHPSESSID");
        }
        return t;
    }

    /** The signed-in account, or null. */
    public Store.Account user() {
        return store.sessionUser(token());
    }

    /** Whose cart this is: the account when signed in, else the session cookie the server gave. */
    public String owner() {
        Store.Account a = user();
        if (a != null) {
            return a.uid;
        }
        String s = cookies.get("PHPSESSID");
        return s == null || s.isEmpty() ? "guest" : "guest:" + s;
    }

    /** Makes a catalogue link such as "img/p1.png" absolute on this server. */
    public String url(String rel) {
        if (rel == null || rel.isEmpty() || rel.startsWith("http")) {
            return rel == null ? "" : rel;
        }
        return base + "/" + rel;
    }
}
