// Stand-in for the shop's server: the product page and what it asks for around it: stock by SKU,
// sales recommendations, promotions, the browsing history it records, the review reports and the
// usage pages.
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ProductRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("api/v1/product/detail", ProductRoutes::detail);
        r.add("api/v1/product/combination", req -> Reply.json(Json.obj(
                "result", 0, "error", Store.E_PRODUCT, "message", "该组合商品不存在")));
        r.add("api/v1/product/stock", ProductRoutes::stock);
        r.add("api/v1/recommend/sale", ProductRoutes::recommend);
        // The catalogue runs no promotions.
        r.add("api/v1/promo/sales", req -> Reply.ok(Json.obj("item_id", req.p("item_id"), "promotions", Json.list())));
        r.add("deal/history.json", ProductRoutes::history);
        r.add("reports_aggregate.json", ProductRoutes::reportsPage);
        r.add("report_info.json", ProductRoutes::reportInfo);
        r.addPrefix("usage/", ProductRoutes::usage);
    }

    /** The review reports of a product, in catalogue order. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> reports(Request req, Catalog.Product p) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Object o : req.catalog.reports) {
            Map<String, Object> m = (Map<String, Object>) o;
            if (p.itemId.equals(Catalog.str(m, "item_id"))) {
                list.add(m);
            }
        }
        return list;
    }

    /** The review host's envelope: code "1" with data, else the code and message alone. */
    static Reply review(String code, String message, Object data) {
        return Reply.json(Json.obj("code", code, "message", message, "data", data));
    }

    /**
     * One page of a product's reports with its average rating, the share of good ones (rating 4
     * or more) and the average score of each aspect. rate, when given, keeps the reports of that
     * rating only.
     */
    @SuppressWarnings("unchecked")
    static Reply reportsPage(Request req) {
        Catalog.Product p = req.catalog.product(req.first("product_id", "item_id", "hash_id"));
        if (p == null) {
            return review("10404", "没有该商品的口碑信息", Json.obj());
        }
        List<Map<String, Object>> all = reports(req, p);
        List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : all) {
            if (req.p("rate").isEmpty() || req.p("rate").equals(Catalog.str(m, "rating"))) {
                shown.add(m);
            }
        }
        double sum = 0;
        int good = 0;
        Map<String, double[]> scores = new LinkedHashMap<String, double[]>();
        for (Map<String, Object> m : all) {
            double rating = Double.parseDouble(Catalog.str(m, "rating"));
            sum += rating;
            if (rating >= 4) {
                good++;
            }
            for (Object so : (List<Object>) m.get("scores")) {
                Map<String, Object> sm = (Map<String, Object>) so;
                double[] acc = scores.computeIfAbsent(Catalog.str(sm, "name"), k -> new double[2]);
                acc[0] += Double.parseDouble(Catalog.str(sm, "score"));
                acc[1]++;
            }
        }
        List<Object> split = new ArrayList<Object>();
        for (Map.Entry<String, double[]> e : scores.entrySet()) {
            split.add(Json.obj("name", e.getKey(), "score", String.format("%.1f", e.getValue()[0] / e.getValue()[1])));
        }
        int perPage = Math.max(1, req.i("rows_per_page", 10));
        int page = Math.max(1, req.i("page", 1));
        int pages = (shown.size() + perPage - 1) / perPage;
        List<Object> rows = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i < Math.min(shown.size(), page * perPage); i++) {
            Map<String, Object> m = shown.get(i);
            rows.add(Json.obj(
                    "report_id", Catalog.str(m, "report_id"),
                    "title", Catalog.str(m, "title"),
                    "nickname", Catalog.str(m, "nickname"),
                    "content_abstract", Catalog.str(m, "content").replaceAll("<[^>]*>", ""),
                    "rating", Catalog.str(m, "rating"),
                    "valuable", Catalog.str(m, "valuable")));
        }
        return review("1", "", Json.obj(
                "rating", all.isEmpty() ? "0" : String.format("%.1f", sum / all.size()),
                "good_rate", all.isEmpty() ? "0" : String.format("%.4f", good * 1.0 / all.size()),
                "comment_count", String.valueOf(all.size()),
                "report_count", String.valueOf(shown.size()),
                "page", String.valueOf(page),
                "page_count", String.valueOf(pages),
                "splitratings", split,
                "rows", rows));
    }

    /** One report in full, as the review detail page reads it. */
    static Reply reportInfo(Request req) {
        for (Object o : req.catalog.reports) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) o;
            if (req.p("report_id").equals(Catalog.str(m, "report_id"))) {
                Catalog.Product p = req.catalog.product(Catalog.str(m, "item_id"));
                return review("1", "", Json.obj(
                        "report_id", Catalog.str(m, "report_id"),
                        "nickname", Catalog.str(m, "nickname"),
                        "product_short_name", p == null ? "" : p.shortName,
                        "rating", Catalog.str(m, "rating"),
                        "title", Catalog.str(m, "title"),
                        "content", Catalog.str(m, "content"),
                        "is_valuable", Catalog.str(m, "valuable")));
            }
        }
        return review("10404", "该口碑报告不存在", Json.obj());
    }

    /** The usage page of a product (usage/<product id>): its name and usage text. */
    static Reply usage(Request req) {
        Catalog.Product p = req.catalog.product(req.path.substring(req.path.indexOf("usage/") + "usage/".length()));
        if (p == null || p.usage.isEmpty()) {
            Reply r = Reply.fail("404", "页面不存在");
            r.status = 404;
            return r;
        }
        return Reply.bytes("text/html; charset=utf-8", ("<html><head><title>使用方法</title></head><body><h1>" + p.name
                + "</h1><p>" + p.usage + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Catalog.Product find(Request req) {
        Catalog.Product p = req.catalog.product(req.first("item_id", "hash_id", "product_id"));
        if (p == null) {
            throw new ShopError(Store.E_PRODUCT, "商品不存在");
        }
        return p;
    }

    /** The product itself is the answer's root; a non-empty message means "not found". */
    static Reply detail(Request req) {
        Catalog.Product p = req.catalog.product(req.first("item_id", "hash_id", "product_id"));
        if (p == null) {
            return Reply.json(Json.obj("result", 0, "error", Store.E_PRODUCT, "message", "商品不存在"));
        }
        req.store.recordView(req.owner(), p.itemId);
        return Reply.json(Shapes.productDetail(req, p, req.user()));
    }

    /** Stock left of each SKU. */
    static Reply stock(Request req) {
        Catalog.Product p = find(req);
        List<Object> skus = new ArrayList<Object>();
        for (Catalog.Sku s : p.skus) {
            skus.add(Json.obj(
                    "sku", s.sku,
                    "subtitle", s.name,
                    "price", Catalog.money(s.price),
                    "original_price", Catalog.money(s.marketPrice),
                    "stock", String.valueOf(req.store.stockLeft(s.sku))));
        }
        String status = Shapes.status(req.store, p);
        return Reply.ok(Json.obj(
                "item_id", p.itemId, "name", p.name, "type", p.type, "status", status,
                "is_sellable", "onsell".equals(status) ? "1" : "0",
                "skus", skus));
    }

    /** Other products of the same brand or category that are on sale. */
    static Reply recommend(Request req) {
        Catalog.Product p = find(req);
        List<Object> list = new ArrayList<Object>();
        for (Catalog.Product q : req.catalog.products.values()) {
            if (q != p && (q.brandId.equals(p.brandId) || q.categoryId.substring(0, 1).equals(p.categoryId.substring(0, 1)))
                    && "onsell".equals(Shapes.status(req.store, q))) {
                list.add(Shapes.product(req, q));
            }
        }
        return Reply.json(Json.obj("item_list", list));
    }

    /** The products this client looked at, newest first; search keeps those whose name holds it. */
    static Reply history(Request req) {
        List<Catalog.Product> seen = new ArrayList<Catalog.Product>();
        for (String id : req.store.history(req.owner())) {
            Catalog.Product p = req.catalog.product(id);
            if (p != null && p.name.contains(req.p("search"))) {
                seen.add(p);
            }
        }
        int perPage = Math.max(1, req.i("rows_per_page", 10));
        int page = Math.max(1, req.i("page", 1));
        List<Object> rows = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i < Math.min(seen.size(), page * perPage); i++) {
            Catalog.Product p = seen.get(i);
            rows.add(Json.obj(
                    "product_id", p.productId,
                    "hash_id", p.itemId,
                    "item_id", p.itemId,
                    "type", p.type,
                    "name", p.name,
                    "image", req.url(p.image()),
                    "price", Catalog.money(p.price),
                    "discount", Shapes.discount(p.price, p.marketPrice),
                    "status", Shapes.status(req.store, p)));
        }
        return Reply.ok(Json.obj("page_count", String.valueOf((seen.size() + perPage - 1) / perPage), "rows", rows));
    }
}
