// Stand-in for the shop's server: the deals area. Activity pages (a sale of one top-level category,
// label "cat-<id>") and brand sales (type "partner", label = brand id) with their shelves, filters,
// sort orders and pages (api/v1/activity/detail), and the list of current activities and brand
// sales (api/v1/activity/activitylist). Everything is computed from the catalogue and the store.
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DealsRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("api/v1/activity/detail", DealsRoutes::detail);
        r.add("api/v1/activity/activitylist", DealsRoutes::activityList);
    }

    /** One activity or brand sale: what it is called and which products it holds. */
    static final class Sale {
        String label;
        String title;
        Catalog.Brand brand;
        final List<Catalog.Product> products = new ArrayList<Catalog.Product>();
    }

    /** The top-level categories of the catalogue, as {id, name, children}. */
    static List<Map<String, Object>> topCategories(Catalog c) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object o : c.categories) {
            list.add(StartRoutes.cast(o));
        }
        return list;
    }

    /** The top-level category id a product's category belongs to ("11" belongs to "1"). */
    static String topCategory(Catalog c, Catalog.Product p) {
        for (Map<String, Object> m : topCategories(c)) {
            String id = Catalog.str(m, "id");
            if (p.categoryId.equals(id)) {
                return id;
            }
            for (Object ch : (List<?>) m.get("children")) {
                if (p.categoryId.equals(Catalog.str(StartRoutes.cast(ch), "id"))) {
                    return id;
                }
            }
        }
        return "";
    }

    /** The sale a request names, or null: type "partner" is a brand sale, else label "cat-<id>". */
    static Sale sale(Request req, String type, String label) {
        Sale s = new Sale();
        s.label = label;
        if ("partner".equals(type)) {
            s.brand = req.catalog.brands.get(label);
            if (s.brand == null) {
                return null;
            }
            s.title = s.brand.name + "品牌特卖";
            for (Catalog.Product p : req.catalog.products.values()) {
                if (p.brandId.equals(s.brand.id)) {
                    s.products.add(p);
                }
            }
            return s;
        }
        if (!label.startsWith("cat-")) {
            return null;
        }
        String cat = label.substring("cat-".length());
        for (Map<String, Object> m : topCategories(req.catalog)) {
            if (cat.equals(Catalog.str(m, "id"))) {
                s.title = Catalog.str(m, "name") + "专场";
            }
        }
        if (s.title == null) {
            return null;
        }
        for (Catalog.Product p : req.catalog.products.values()) {
            if (cat.equals(topCategory(req.catalog, p))) {
                s.products.add(p);
            }
        }
        return s;
    }

    /** The deal cards that hold some of the sale's products: its shelves ("楼层"). */
    static List<Map<String, Object>> shelves(Request req, Sale s) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object o : req.catalog.dealCards) {
            Map<String, Object> card = StartRoutes.cast(o);
            for (Catalog.Product p : s.products) {
                if (((List<?>) card.get("items")).contains(p.itemId)) {
                    list.add(card);
                    break;
                }
            }
        }
        return list;
    }

    /** A price band "100-199" or "200-" (yuan) holds the price. */
    static boolean inBand(String band, long price) {
        int dash = band.indexOf('-');
        if (dash < 0) {
            return true;
        }
        String lo = band.substring(0, dash).trim();
        String hi = band.substring(dash + 1).trim();
        return (lo.isEmpty() || price >= Catalog.cents(lo)) && (hi.isEmpty() || price <= Catalog.cents(hi) + 99);
    }

    static List<Object> options(Map<String, String> m) {
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, String> e : m.entrySet()) {
            list.add(Json.obj("value", e.getKey(), "name", e.getValue()));
        }
        return list;
    }

    /** The filter lists of a sale: its brands, categories and effects, and the price bands. */
    static Map<String, Object> filters(Request req, Sale s) {
        Map<String, String> brands = new LinkedHashMap<String, String>();
        Map<String, String> categories = new LinkedHashMap<String, String>();
        Map<String, String> functions = new LinkedHashMap<String, String>();
        for (Catalog.Product p : s.products) {
            brands.put(p.brandId, req.catalog.brands.get(p.brandId).name);
            categories.put(p.categoryId, req.catalog.categoryName(p.categoryId));
            for (String f : p.functionIds) {
                for (Object o : req.catalog.functions) {
                    Map<String, Object> m = StartRoutes.cast(o);
                    if (f.equals(Catalog.str(m, "id"))) {
                        functions.put(f, Catalog.str(m, "name"));
                    }
                }
            }
        }
        Map<String, String> prices = new LinkedHashMap<String, String>();
        prices.put("0-99", "0-99元");
        prices.put("100-199", "100-199元");
        prices.put("200-", "200元以上");
        return Json.obj(
                "brand_ids", new ArrayList<Object>(brands.keySet()),
                "category_ids", new ArrayList<Object>(categories.keySet()),
                "function_ids", new ArrayList<Object>(functions.keySet()),
                "brand_info", Json.obj("title", "品牌", "options", options(brands)),
                "category_info", Json.obj("title", "分类", "options", options(categories)),
                "function_info", Json.obj("title", "功效", "options", options(functions)),
                "price_info", Json.obj("title", "价格", "options", options(prices)));
    }

    /**
     * A page of a sale: type, label, page, item_per_page, sort ("field|order" or "field_order"),
     * shelf_id, filter_brand_id, filter_category_id, filter_function_ids, filter_jumei_price and
     * filter_status ("onsell" keeps what can be bought now). An unknown sale answers its error
     * with an empty item list.
     */
    static Reply detail(Request req) {
        String type = req.p("type");
        String label = req.p("label");
        Sale s = sale(req, type, label);
        if (s == null) {
            return Reply.json(Json.obj("label", label, "error", "活动不存在或已结束", "page", "1",
                    "page_count", "0", "item_count", "0", "item_list", Json.list()));
        }
        String shelf = req.p("shelf_id");
        List<?> shelfCard = null;
        List<Object> shelfList = new ArrayList<Object>();
        for (Map<String, Object> card : shelves(req, s)) {
            shelfList.add(Json.obj("shelf_id", card.get("id"), "name", card.get("title")));
            if (shelf.equals(Catalog.str(card, "id"))) {
                shelfCard = (List<?>) card.get("items");
            }
        }
        String brand = req.p("filter_brand_id");
        String category = req.p("filter_category_id");
        String function = req.p("filter_function_ids");
        String price = req.p("filter_jumei_price");
        boolean onsell = "onsell".equals(req.p("filter_status"));
        List<Catalog.Product> found = new ArrayList<Catalog.Product>();
        for (Catalog.Product p : s.products) {
            if (shelfCard != null && !shelfCard.contains(p.itemId)) {
                continue;
            }
            if (!brand.isEmpty() && !brand.equals(p.brandId)) {
                continue;
            }
            if (!category.isEmpty() && !category.equals(p.categoryId)) {
                continue;
            }
            if (!function.isEmpty() && !p.functionIds.contains(function)) {
                continue;
            }
            if (!price.isEmpty() && !inBand(price, p.price)) {
                continue;
            }
            if (onsell && !"onsell".equals(Shapes.status(req.store, p))) {
                continue;
            }
            found.add(p);
        }
        // Without a sort the default order of item_sorter (popular, descending) applies.
        String sort = req.p("sort").isEmpty() ? "popular_desc" : req.p("sort").replace('|', '_');
        SearchRoutes.sort(found, sort);
        int perPage = Math.max(1, req.i("item_per_page", 20));
        int pages = Math.max(1, (found.size() + perPage - 1) / perPage);
        int page = Math.min(Math.max(1, req.i("page", 1)), pages);
        List<Object> items = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            items.add(Shapes.product(req, found.get(i)));
        }
        long start = Long.MAX_VALUE;
        long end = 0;
        for (Catalog.Product p : s.products) {
            start = Math.min(start, p.start);
            end = Math.max(end, p.end);
        }
        String link = req.url("share/activity/" + label);
        Map<String, Object> ext = Json.obj(
                "description", s.brand != null ? s.brand.name + "：全场正品，限时折扣" : "",
                "main_push", s.title,
                "style_info", Json.obj("show_columns", s.brand != null ? "2" : "1"),
                "share_info", Shapes.shares(link, Shapes.widths(req, "img/activity-" + label + ".png"),
                        s.title, s.title + "，快来看看"),
                "category_info", Json.list());
        if (s.brand != null) {
            ext.put("brand_info", Json.obj("brand_id", s.brand.id, "brand_logo", req.url(s.brand.logo)));
        }
        return Reply.json(Json.obj(
                "activity_id", label,
                "label", label,
                "title", s.title,
                "item_count", String.valueOf(found.size()),
                "item_per_page", String.valueOf(perPage),
                "explain", "<p>" + s.title + "：活动时间内下单享受折扣价，数量有限，售完即止。</p>",
                "start_time", String.valueOf(start),
                "end_time", String.valueOf(end),
                "error", "",
                "focus", Json.obj(
                        "text_ad", Json.obj("content", s.title + "满99元包邮", "url", ""),
                        "image_ad", Json.obj("url", "", "image_url_set", Shapes.widths(req, "img/activity-" + label + ".png"))),
                "shelf_info", Json.obj("title", "推荐楼层", "shelf_list", shelfList),
                "item_filter", filters(req, s),
                "page", String.valueOf(page),
                "page_count", String.valueOf(pages),
                "item_list", items,
                "ext_info", ext,
                "item_sorter", Json.list(
                        Json.obj("title", "人气", "field", "popular", "order", "desc", "is_default", "1"),
                        Json.obj("title", "价格", "field", "price", "order", "asc", "is_default", "0"),
                        Json.obj("title", "价格", "field", "price", "order", "desc", "is_default", "0"),
                        Json.obj("title", "折扣", "field", "discount", "order", "asc", "is_default", "0"))));
    }

    /**
     * The brand sales and category activities running now, as the rows the activity list shows:
     * category (a top-level category id, "all" or none) or card_id (deal card ids, comma
     * separated) narrows them; page and item_per_page page them.
     */
    static Reply activityList(Request req) {
        String category = req.p("category");
        List<String> cards = new ArrayList<String>();
        for (String id : req.p("card_id").split(",")) {
            if (!id.trim().isEmpty()) {
                cards.add(id.trim());
            }
        }
        List<Sale> sales = new ArrayList<Sale>();
        for (Catalog.Brand b : req.catalog.brands.values()) {
            Sale s = sale(req, "partner", b.id);
            if (s != null && !s.products.isEmpty()) {
                sales.add(s);
            }
        }
        for (Map<String, Object> m : topCategories(req.catalog)) {
            Sale s = sale(req, "", "cat-" + Catalog.str(m, "id"));
            if (s != null && !s.products.isEmpty()) {
                sales.add(s);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Sale s : sales) {
            if (!category.isEmpty() && !"all".equals(category) && !holdsCategory(req, s, category)) {
                continue;
            }
            if (!cards.isEmpty() && !holdsCard(req, s, cards)) {
                continue;
            }
            long best = Long.MAX_VALUE;
            long end = 0;
            double discount = 10;
            for (Catalog.Product p : s.products) {
                best = Math.min(best, p.price);
                end = Math.max(end, p.end);
                discount = Math.min(discount, p.price * 10.0 / p.marketPrice);
            }
            String link = s.brand != null
                    ? "jumeimall://page/pop/partner?type=partner&label=" + s.brand.id
                    : "jumeimall://page/activity/detail?type=deal&label=" + s.label;
            rows.add(Json.obj(
                    "label", s.label,
                    "title", s.title,
                    "image", req.url(s.brand != null ? "img/pop-" + s.brand.id + ".png" : "img/activity-" + s.label + ".png"),
                    "url", link,
                    "discount", String.format("%.1f折起", discount),
                    "time", String.valueOf(end),
                    "tag_image", "",
                    "status_image", ""));
        }
        int perPage = Math.max(1, req.i("item_per_page", 20));
        int pages = Math.max(1, (rows.size() + perPage - 1) / perPage);
        int page = Math.min(Math.max(1, req.i("page", 1)), pages);
        List<Object> shown = new ArrayList<Object>(rows.subList(Math.min(rows.size(), (page - 1) * perPage),
                Math.min(rows.size(), page * perPage)));
        return Reply.ok(Json.obj("page", String.valueOf(page), "page_count", String.valueOf(pages), "rows", shown));
    }

    /**
     * The tab bar of the brand sale screen (api/v1/ad/common, position "pop"): "全部" and one tab
     * per top-level category, each an img_url material whose content links to that list of sales.
     */
    static Reply popNav(Request req) {
        List<Object> material = new ArrayList<Object>();
        material.add(popTab(req, "all", "全部"));
        for (Map<String, Object> m : topCategories(req.catalog)) {
            material.add(popTab(req, Catalog.str(m, "id"), Catalog.str(m, "name")));
        }
        return Reply.json(Json.obj("cards", Json.obj("set_nav", Json.obj(
                "id", "set_nav", "type", "set_nav", "title", "", "sort", "1", "material", material))));
    }

    static Map<String, Object> popTab(Request req, String type, String title) {
        return Json.obj("id", type, "type", "img_url", "content", "jumeimall://page/pop/type?typeid=" + type,
                "description", title, "name", title, "img", Shapes.widths(req, "img/nav-pop-" + type + ".png"),
                "words", "", "bi_tag", "pop_nav_" + type);
    }

    static boolean holdsCategory(Request req, Sale s, String category) {
        for (Catalog.Product p : s.products) {
            if (category.equals(topCategory(req.catalog, p)) || category.equals(p.categoryId)) {
                return true;
            }
        }
        return false;
    }

    static boolean holdsCard(Request req, Sale s, List<String> cards) {
        for (Object o : req.catalog.dealCards) {
            Map<String, Object> card = StartRoutes.cast(o);
            if (!cards.contains(Catalog.str(card, "id"))) {
                continue;
            }
            for (Catalog.Product p : s.products) {
                if (((List<?>) card.get("items")).contains(p.itemId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
