// Stand-in for the shop's server: the JSON forms that several answers share: pictures keyed by
// screen width, a product as the app's list parsers read it (CommonProductParser), the product
// page (ProductInfoHandler2), an ad (AdListResponse) and an address (AddressHandler).
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Shapes {

    private Shapes() {
    }

    /** Widths the app asks pictures for (it picks the key closest to the screen width). */
    private static final String[] WIDTHS = {"320", "480", "640", "720", "750", "1080"};

    /** {"320": url, "480": url, ...} for one picture on this server. */
    public static Map<String, Object> widths(Request req, String rel) {
        Map<String, Object> m = Json.obj();
        String url = req.url(rel);
        for (String w : WIDTHS) {
            m.put(w, url);
        }
        return m;
    }

    public static String status(Store store, Catalog.Product p) {
        long now = store.now();
        if (now < p.start) {
            return "wish";
        }
        if (now > p.end) {
            return "expired";
        }
        int left = 0;
        for (Catalog.Sku s : p.skus) {
            left += store.stockLeft(s.sku);
        }
        return left > 0 ? "onsell" : "soldout";
    }

    public static String discount(long price, long market) {
        if (market <= 0) {
            return "";
        }
        return String.format("%.1f", price * 10.0 / market);
    }

    /** A product in the list form (deal cards, search, recommendations). */
    public static Map<String, Object> product(Request req, Catalog.Product p) {
        Catalog.Brand b = req.catalog.brands.get(p.brandId);
        List<Object> gallery = new ArrayList<Object>();
        for (String g : p.gallery()) {
            gallery.add(widths(req, g));
        }
        Map<String, Object> m = Json.obj(
                "type", p.type,
                "item_id", p.itemId,
                "hash_id", p.itemId,
                "product_id", p.productId,
                "status", status(req.store, p),
                "name", p.name,
                "short_name", p.shortName,
                "brand_id", p.brandId,
                "brand_name", b == null ? "" : b.name,
                "category_id", p.categoryId,
                "function_ids", new ArrayList<Object>(p.functionIds),
                "popular", String.valueOf(p.buyerNumber),
                "is_sellable", "1",
                "discount", discount(p.price, p.marketPrice),
                "jumei_price", Catalog.money(p.price),
                "market_price", Catalog.money(p.marketPrice),
                "display_price", Catalog.money(p.price),
                "buyer_number", String.valueOf(p.buyerNumber),
                "wish_number", String.valueOf(p.wishNumber + req.store.likeCount(p.itemId, false)),
                "image_url_set", Json.obj(
                        "single", Json.obj("url", widths(req, p.image()), "rgb", "ffffff"),
                        "single_thumb", Json.obj("url", widths(req, p.image())),
                        "gallery", gallery),
                // The label image the lists show on a deal that is on sale.
                "tag", widths(req, "img/tag-" + p.type + ".png"),
                "start_time", String.valueOf(p.start),
                "end_time", String.valueOf(p.end),
                "is_combination", "0",
                "selling_forms", p.sellingForm,
                "settling_accounts_forms", p.settling,
                "presale_price", p.deposit > 0 ? Catalog.money(p.deposit) : "",
                "rating", "4.8",
                "is_publish_price", "1",
                "second_kill_time", "",
                "platform", "",
                "sku_no", p.skus.isEmpty() ? "" : p.skus.get(0).sku,
                "sku_name", p.skus.isEmpty() ? "" : p.skus.get(0).name);
        return m;
    }

    /** The product page: the list form plus sizes with stock, properties and texts. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> productDetail(Request req, Catalog.Product p, Store.Account user) {
        Map<String, Object> m = product(req, p);
        // The product page's parser reads each gallery picture's widths under "url".
        List<Object> gallery = new ArrayList<Object>();
        for (String g : p.gallery()) {
            gallery.add(Json.obj("url", widths(req, g)));
        }
        ((Map<String, Object>) m.get("image_url_set")).put("gallery", gallery);
        List<Object> sizes = new ArrayList<Object>();
        String defaultSku = "";
        for (Catalog.Sku s : p.skus) {
            int left = req.store.stockLeft(s.sku);
            if (defaultSku.isEmpty() && left > 0) {
                defaultSku = s.sku;
            }
            sizes.add(Json.obj(
                    "sku", s.sku,
                    "name", s.name,
                    "stock", String.valueOf(left),
                    "jumei_price", Catalog.money(s.price),
                    "market_price", Catalog.money(s.marketPrice),
                    "discount", discount(s.price, s.marketPrice)));
        }
        List<Object> props = new ArrayList<Object>();
        int i = 1;
        for (Map<String, Object> pr : p.properties) {
            props.add(Json.obj("property_id", String.valueOf(i++), "name", pr.get("name"), "value", pr.get("value")));
        }
        m.put("size", sizes);
        m.put("default_sku", defaultSku);
        m.put("show_sku", p.skus.size() > 1);
        m.put("properties", props);
        m.put("note", p.note);
        m.put("product_note", p.note);
        m.put("show_category", req.catalog.categoryName(p.categoryId));
        m.put("is_wish_to_buy", user != null && req.store.wishes(user.uid).contains(p.itemId));
        m.put("refund_policy", "支持30天无条件退货");
        // The guarantees under the price; each opens the help page of its label.
        List<Object> guarantees = new ArrayList<Object>();
        for (String label : new String[] {"aca_detail", "refund_30"}) {
            String[] page = StartRoutes.HELP.get(label).split("\\|");
            guarantees.add(Json.obj("img", widths(req, "img/guarantee-" + label + ".png"),
                    "name", page[0], "text", page[1], "label", label));
        }
        m.put("guarantee", guarantees);
        m.put("shipping_time", "下单后48小时内发货");
        m.put("wuliu_text", "满" + Catalog.money(req.catalog.freeShippingOver) + "元包邮");
        m.put("baoyou_text", "满" + Catalog.money(req.catalog.freeShippingOver) + "元包邮");
        m.put("fare", Catalog.money(req.catalog.shippingFee));
        m.put("praise_rate", "98%");
        m.put("product_reports_number", String.valueOf(ProductRoutes.reports(req, p).size()));
        // The product page asks the review host for the reports of the id it reads from here.
        m.put("shopname", p.productId);
        m.put("comment", "");
        m.put("description_url_set", Json.obj(
                "product", widths(req, "img/desc-" + p.productId + ".png")));
        // The usage page, for a product whose catalogue entry has usage text.
        if (!p.usage.isEmpty()) {
            ((Map<String, Object>) m.get("description_url_set")).put("usage", widths(req, "usage/" + p.productId));
        }
        // The product's page link, which the share panel sends with the name.
        m.put("app_url", req.url("share/" + p.itemId));
        m.put("share_info", shares((String) m.get("app_url"), widths(req, p.image()), p.name, p.note));
        return m;
    }

    /** An ad as AdListResponse and the card parsers read it; hash_id/product_id also fill link. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> ad(Request req, Object raw) {
        Map<String, Object> a = (Map<String, Object>) raw;
        Map<String, Object> m = Json.obj(
                "type", Catalog.str(a, "type"),
                "content", Catalog.str(a, "description"),
                "description", Catalog.str(a, "description"),
                "img", req.url(Catalog.str(a, "img")),
                "hash_id", Catalog.str(a, "hash_id"),
                "product_id", Catalog.str(a, "product_id"),
                "brand_id", Catalog.str(a, "brand_id"),
                "link", "",
                "label", "",
                "name", Catalog.str(a, "description"));
        return m;
    }

    /** An address as AddressHandler reads it. */
    public static Map<String, Object> address(Store.Address a) {
        return Json.obj(
                "app", "jumei",
                "address_id", a.id,
                "uid", a.uid,
                "receiver_name", a.receiverName,
                "hp", a.hp,
                "address", a.address,
                "id_card_num", a.idCardNum,
                "structured_code", a.streetCode,
                "province_code", a.provinceCode,
                "city_code", a.cityCode,
                "district_code", a.districtCode,
                "street_code", a.streetCode,
                "postalcode", a.postalcode,
                "locx", "",
                "locy", "",
                "is_default", a.isDefault ? "1" : "0",
                "date_added", String.valueOf(a.dateAdded));
    }

    /**
     * The share entries of a page, one per channel the share panel tells apart: "weibo", "wechat",
     * "sms", "email" and "default" (更多). The panel sends the text on its own, so the link ends it.
     */
    static List<Object> shares(String link, Object images, String title, String text) {
        List<Object> list = new ArrayList<Object>();
        for (String platform : new String[] {"weibo", "wechat", "sms", "email", "default"}) {
            list.add(Json.obj("platform", platform, "link", link, "image_url_set", Json.obj("url", images),
                    "title", title, "text", text + " " + link));
        }
        return list;
    }
}
