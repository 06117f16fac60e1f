// Stand-in for the shop's server: the catalogue (brands, categories, products with SKUs, prices
// and stock, deal cards, navigation, search words, ads, promo cards and red envelopes) read from
// catalog.json next to this file, with sale times set relative to the server's start.
package shopserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalog {

    public static final class Brand {
        public String id;
        public String name;
        public String index;
        public String logo;
    }

    public static final class Sku {
        public String sku;
        public String name;
        /** Stock at the server's start; the store keeps the stock left. */
        public int stock;
        public long price;
        public long marketPrice;
        public Product product;
    }

    public static final class Product {
        public String itemId;
        public String productId;
        public String type;
        public String brandId;
        public String categoryId;
        public List<String> functionIds = new ArrayList<String>();
        public String name;
        public String shortName;
        public long price;
        public long marketPrice;
        public int buyerNumber;
        public int wishNumber;
        /** Sale start and end in epoch seconds. */
        public long start;
        public long end;
        public String note;
        /** How the product is used; "" when the catalogue gives none. */
        public String usage;
        /** How it is sold ("normal", "presale") and paid ("directpay" at once, "normal" through the cart). */
        public String sellingForm;
        public String settling;
        /** The deposit a presale asks first. */
        public long deposit;
        public List<Map<String, Object>> properties = new ArrayList<Map<String, Object>>();
        public List<Sku> skus = new ArrayList<Sku>();

        public String image() {
            return "img/p" + productId + ".png";
        }

        public List<String> gallery() {
            List<String> g = new ArrayList<String>();
            g.add(image());
            g.add("img/p" + productId + "-2.png");
            return g;
        }

        public boolean isMall() {
            return type.contains("mall");
        }

        public boolean isGlobal() {
            return type.contains("global");
        }
    }

    public final Map<String, Brand> brands = new LinkedHashMap<String, Brand>();
    public final Map<String, Product> products = new LinkedHashMap<String, Product>();
    public final Map<String, Sku> skus = new LinkedHashMap<String, Sku>();
    public List<Object> categories;
    public List<Object> functions;
    public List<Object> dealCards;
    public List<Object> nav;
    /** Web pages the home page's nav links to, after the nav entries. */
    public List<Object> homeLinks;
    public List<Object> hotWords;
    public Map<String, Object> ads;
    public List<Object> promoCards;
    public List<Object> redEnvelopes;
    /** The wake-up voices of the alarm clock. */
    public List<Object> gods;
    /** The review reports of products: item_id, report_id, nickname, title, rating, valuable,
     * content and the scores of its aspects. */
    public List<Object> reports;
    public long freeShippingOver;
    public long shippingFee;
    /** "on" when an order may ask for an invoice (the checkout's invoice.enabled). */
    public String invoiceEnabled;
    public Map<String, Object> contact;
    /** The questions and answers of the FAQ page. */
    public List<Object> faq;
    /** The server's start in epoch seconds. */
    public final long startedAt = System.currentTimeMillis() / 1000;

    /** Reads catalog.json: the system property shop.catalog, else stubs/shopserver/catalog.json. */
    public static Catalog load() throws IOException {
        String path = System.getProperty("shop.catalog");
        File f = path != null ? new File(path) : locate();
        try (InputStream in = new FileInputStream(f)) {
            return parse(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static File locate() throws IOException {
        // The working directory is the project (Maven, README commands) or below it.
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File f = new File(dir, "stubs/shopserver/catalog.json");
            if (f.isFile()) {
                return f;
            }
            dir = dir.getParentFile();
        }
        throw new IOException("stubs/shopserver/catalog.json not found (set -Dshop.catalog=<file>)");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    static Catalog parse(String text) {
        Map<String, Object> root = (Map<String, Object>) Json.parse(text);
        Catalog c = new Catalog();
        for (Object o : (List<Object>) root.get("brands")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Brand b = new Brand();
            b.id = str(m, "id");
            b.name = str(m, "name");
            b.index = str(m, "index");
            b.logo = str(m, "logo");
            c.brands.put(b.id, b);
        }
        for (Object o : (List<Object>) root.get("products")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Product p = new Product();
            p.itemId = str(m, "item_id");
            p.productId = str(m, "product_id");
            p.type = str(m, "type");
            p.brandId = str(m, "brand_id");
            p.categoryId = str(m, "category_id");
            for (Object f : (List<Object>) m.get("function_ids")) {
                p.functionIds.add(String.valueOf(f));
            }
            p.name = str(m, "name");
            p.shortName = str(m, "short_name");
            p.price = cents(str(m, "price"));
            p.marketPrice = cents(str(m, "market_price"));
            p.buyerNumber = ((Number) m.get("buyer_number")).intValue();
            p.wishNumber = ((Number) m.get("wish_number")).intValue();
            p.start = c.startedAt + ((Number) m.get("start")).longValue() * 86400L;
            p.end = c.startedAt + ((Number) m.get("end")).longValue() * 86400L;
            p.note = str(m, "note");
            p.usage = str(m, "usage");
            p.sellingForm = m.containsKey("selling_forms") ? str(m, "selling_forms") : "normal";
            p.settling = m.containsKey("settling_accounts_forms") ? str(m, "settling_accounts_forms") : "directpay";
            p.deposit = cents(str(m, "deposit"));
            for (Object pr : (List<Object>) m.get("properties")) {
                p.properties.add((Map<String, Object>) pr);
            }
            for (Object so : (List<Object>) m.get("skus")) {
                Map<String, Object> sm = (Map<String, Object>) so;
                Sku s = new Sku();
                s.sku = str(sm, "sku");
                s.name = str(sm, "name");
                s.stock = ((Number) sm.get("stock")).intValue();
                s.price = sm.containsKey("price") ? cents(str(sm, "price")) : p.price;
                s.marketPrice = sm.containsKey("market_price") ? cents(str(sm, "market_price")) : p.marketPrice;
                s.product = p;
                p.skus.add(s);
                c.skus.put(s.sku, s);
            }
            c.products.put(p.itemId, p);
        }
        c.categories = (List<Object>) root.get("categories");
        c.functions = (List<Object>) root.get("functions");
        c.dealCards = (List<Object>) root.get("deal_cards");
        c.nav = (List<Object>) root.get("nav");
        c.homeLinks = root.containsKey("home_links") ? (List<Object>) root.get("home_links") : new ArrayList<Object>();
        c.hotWords = (List<Object>) root.get("hot_words");
        c.ads = (Map<String, Object>) root.get("ads");
        c.promoCards = (List<Object>) root.get("promo_cards");
        c.redEnvelopes = (List<Object>) root.get("red_envelopes");
        c.gods = root.containsKey("gods") ? (List<Object>) root.get("gods") : new ArrayList<Object>();
        c.reports = root.containsKey("reports") ? (List<Object>) root.get("reports") : new ArrayList<Object>();
        Map<String, Object> shipping = (Map<String, Object>) root.get("shipping");
        c.freeShippingOver = cents(str(shipping, "free_over"));
        c.shippingFee = cents(str(shipping, "fee"));
        c.invoiceEnabled = str(root, "invoice_enabled");
        c.contact = (Map<String, Object>) root.get("contact");
        c.faq = root.containsKey("faq") ? (List<Object>) root.get("faq") : new ArrayList<Object>();
        return c;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    /** "199.00" to 19900. */
    public static long cents(String money) {
        if (money == null || money.trim().isEmpty()) {
            return 0;
        }
        return Math.round(Double.parseDouble(money.trim()) * 100);
    }

    /** 19900 to "199.00". */
    public static String money(long cents) {
        return String.format("%d.%02d", cents / 100, Math.abs(cents % 100));
    }

    /** A product by item id, hash id or product id. */
    public Product product(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        Product p = products.get(id);
        if (p != null) {
            return p;
        }
        for (Product q : products.values()) {
            if (q.productId.equals(id)) {
                return q;
            }
        }
        return null;
    }

    public Sku sku(String id) {
        return id == null ? null : skus.get(id);
    }

    /** The catalogue's ads at a position, or none. */
    @SuppressWarnings("unchecked")
    public List<Object> ads(String position) {
        Object v = ads.get(position);
        return v == null ? Collections.emptyList() : (List<Object>) v;
    }

    /** The name of a category or sub-category by id, or "". */
    @SuppressWarnings("unchecked")
    public String categoryName(String id) {
        for (Object o : categories) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (id.equals(str(m, "id"))) {
                return str(m, "name");
            }
            for (Object ch : (List<Object>) m.get("children")) {
                Map<String, Object> cm = (Map<String, Object>) ch;
                if (id.equals(str(cm, "id"))) {
                    return str(cm, "name");
                }
            }
        }
        return "";
    }
}
