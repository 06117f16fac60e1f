// Stand-in for the shop's server: the paths of sharing, scanning and the app's services: what a
// scanned code gives (a deal put into the cart, a promo card given away, nothing for an unknown
// code), the check of a scanned web address, the upgrade check against the latest release, the
// region list's update check, and the files the app downloads (the app package, the region list).
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ShareRoutes implements Routes {

    /** The latest release of the app; an older client_v is offered the update. */
    static final String LATEST_VERSION = "3.174";
    /** A client older than this must update. */
    static final String OLDEST_SUPPORTED = "3.0";
    /** The version of the region list the server offers. */
    static final String ADDRESS_TS = "20160501";
    /** The region list the app ships is the one offered. */
    static final String ADDRESS_DB = "src/main/res/raw/address.db";

    /** A code that opens a promo card: this prefix and the card's id in the catalogue. */
    static final String CARD_CODE = "JM-CARD-";

    @Override
    public void register(Router r) {
        r.add("magic_box/surprise.json", ShareRoutes::surprise);
        r.add("magic_box/scan.json", ShareRoutes::scan);
        r.add("api/v1/common/address", ShareRoutes::address);
        r.addPrefix("download/", ShareRoutes::download);
    }

    /**
     * What a scanned code gives the signed-in user: an item id puts the item into the cart (a
     * deal); a card code gives the promo card once (a surprise); any other code is refused as a
     * "火星码".
     */
    static Reply surprise(Request req) {
        Store.Account a = req.user();
        if (a == null) {
            throw ShopError.notLoggedIn();
        }
        String code = req.p("code");
        if (code.startsWith(CARD_CODE)) {
            Map<String, Object> card = card(req, code.substring(CARD_CODE.length()));
            if (card != null) {
                return givePromoCard(req, a, card);
            }
        }
        Catalog.Product p = req.catalog.product(code);
        if (p != null && !p.skus.isEmpty()) {
            String msg = "";
            String status = "success";
            try {
                req.store.addToCart(a.uid, p.skus.get(0), 1);
            } catch (ShopError e) {
                status = "fail";
                msg = e.getMessage();
            }
            return Reply.ok(Json.obj("category", "deal", "status", status, "msg", msg,
                    "jumeimall_url", "", "item_id", p.itemId, "name", p.name));
        }
        return Reply.fail("30001", "火星码");
    }

    private static Map<String, Object> card(Request req, String id) {
        for (Object o : req.catalog.promoCards) {
            Map<String, Object> m = StartRoutes.cast(o);
            if (id.equals(m.get("id"))) {
                return m;
            }
        }
        return null;
    }

    private static Reply givePromoCard(Request req, Store.Account a, Map<String, Object> m) {
        String id = (String) m.get("id");
        // Only a card that a scan gave counts: the welcome cards of the same kind stay apart.
        for (Store.Coupon c : a.promoCards) {
            if (c.id.equals(id + "-scan-" + a.uid)) {
                return Reply.ok(Json.obj("category", "surprise", "status", "fail",
                        "msg", "这张现金券你已经领过了", "jumeimall_url", ""));
            }
        }
        Store.Coupon c = new Store.Coupon();
        c.templateId = id;
        c.id = id + "-scan-" + a.uid;
        c.name = (String) m.get("name");
        c.amount = Catalog.cents((String) m.get("amount"));
        c.limit = Catalog.cents((String) m.get("limit"));
        c.issuedAt = req.store.now();
        c.expiresAt = c.issuedAt + ((Number) m.get("days")).longValue() * 86400L;
        a.promoCards.add(c);
        return Reply.ok(Json.obj("category", "surprise", "status", "success", "jumeimall_url", "",
                "type", "promo_card", "prize_name", c.name, "user_number", "1",
                "expire_time", String.valueOf(c.expiresAt), "off_amount", Catalog.money(c.amount)));
    }

    /**
     * A scanned web address: one of the shop's own pages (this server, or a shop.example host) is
     * answered with the address to open; any other is refused.
     */
    static Reply scan(Request req) {
        String text = req.p("text");
        String host;
        try {
            URI uri = URI.create(text);
            host = uri.getHost() == null ? "" : uri.getHost();
            if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
                host = "";
            }
        } catch (IllegalArgumentException e) {
            host = "";
        }
        boolean own = host.equals(URI.create(req.base).getHost()) || host.equals("shop.example")
                || host.endsWith(".shop.example");
        if (!own) {
            throw new ShopError("30002", "暂不支持打开该链接");
        }
        return Reply.ok(text);
    }

    /**
     * The upgrade check: a client_v (cookie) older than the latest release is offered the
     * update, forced below the oldest supported one.
     */
    static Reply checkForUpdate(Request req) {
        String v = req.cookies.containsKey("client_v") ? req.cookies.get("client_v") : req.p("client_v");
        if (v == null || v.isEmpty() || compareVersions(v, LATEST_VERSION) >= 0) {
            return Reply.ok(Json.obj("has_update", "0", "force_update", "0", "url", "", "text", "当前已是最新版本"));
        }
        return Reply.ok(Json.obj("has_update", "1",
                "force_update", compareVersions(v, OLDEST_SUPPORTED) < 0 ? "1" : "0",
                "url", req.url("download/jumei-" + LATEST_VERSION + ".apk"),
                "text", "新版本" + LATEST_VERSION + "：分享与扫码更顺畅"), "发现新版本");
    }

    /** Compares dotted versions part by part as numbers: 3.174 is newer than 3.20. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The region list's update check: a client list ("cts") older than the server's is offered
     * the zipped list with its md5.
     */
    static Reply address(Request req) throws IOException {
        String cts = req.p("cts");
        byte[] zip = addressZip();
        boolean update = zip != null && (cts.isEmpty() || cts.compareTo(ADDRESS_TS) < 0);
        return Reply.json(Json.obj(
                "need_update", update ? "1" : "0",
                "latest_ts", ADDRESS_TS,
                "client_ts", cts,
                "idontknowcode", "000", "idontknowtext", "我不知道",
                "repo_url", update ? req.url("download/address.zip") : "",
                "md5", update ? md5(zip) : "",
                "addr_missed_text", ""));
    }

    /** The files to download: the app package of the latest release and the zipped region list. */
    static Reply download(Request req) throws IOException {
        String name = req.path.substring(req.path.indexOf("download/") + "download/".length());
        if (name.equals("address.zip")) {
            byte[] zip = addressZip();
            if (zip != null) {
                return Reply.bytes("application/zip", zip);
            }
        } else if (name.equals("jumei-" + LATEST_VERSION + ".apk")) {
            return Reply.bytes("application/vnd.android.package-archive",
                    ("stand-in package of release " + LATEST_VERSION).getBytes("UTF-8"));
        }
        Reply r = Reply.fail("404", "文件不存在");
        r.status = 404;
        return r;
    }

    /** The region list zipped as address.db; null when the list is not there. */
    public static byte[] addressZip() throws IOException {
        File db = new File(ADDRESS_DB);
        if (!db.isFile()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry("address.db");
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(Files.readAllBytes(db.toPath()));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
