// Stand-in for the shop's server: the product page and what it asks for around it: stock by SKU,
// sales recommendations, promotions, and the browsing history it records.
package shopserver;

import java.util.ArrayList;
import java.util.List;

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
                    "title", s.name,
                    "subtitle", p.shortName,
                    "image", req.url(p.image()),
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

    /** The products this client looked at, newest first. */
    static Reply history(Request req) {
        List<Object> rows = new ArrayList<Object>();
        for (String id : req.store.history(req.owner())) {
            Catalog.Product p = req.catalog.product(id);
            if (p != null) {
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
        }
        return Reply.ok(Json.obj("page_count", rows.isEmpty() ? "0" : "1", "rows", rows));
    }
}
