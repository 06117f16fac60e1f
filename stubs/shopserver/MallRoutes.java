// Stand-in for the shop's server: the mall's home page (mall/home_v2.json) built from the
// catalogue: its banners, a shortcut per category, the recommended brands, the mall products and
// a ranking of them by sales, in the shape JuMeiMallHandler reads.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MallRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("mall/home_v2.json", MallRoutes::home);
    }

    static Reply home(Request req) {
        List<Object> banners = new ArrayList<Object>();
        int i = 1;
        for (Object o : req.catalog.ads("home")) {
            Map<String, Object> a = StartRoutes.cast(o);
            banners.add(Json.obj("id", String.valueOf(i++), "type", Catalog.str(a, "type"),
                    "title", Catalog.str(a, "description"), "img", req.url(Catalog.str(a, "img")),
                    "brand_id", Catalog.str(a, "brand_id"), "hash_id", Catalog.str(a, "hash_id"),
                    "name", Catalog.str(a, "description")));
        }
        List<Object> categories = new ArrayList<Object>();
        for (Object o : req.catalog.categories) {
            Map<String, Object> c = StartRoutes.cast(o);
            categories.add(Json.obj("id", c.get("id"), "type", "category", "title", c.get("name"),
                    "name", c.get("name"), "category_id", c.get("id"),
                    "img", req.url("img/cat-" + c.get("id") + ".png")));
        }
        List<Object> brands = new ArrayList<Object>();
        for (Catalog.Brand b : req.catalog.brands.values()) {
            brands.add(Json.obj("type", "brand", "name", b.name, "img", req.url(b.logo), "brand_id", b.id));
        }
        List<Catalog.Product> mall = new ArrayList<Catalog.Product>();
        for (Catalog.Product p : req.catalog.products.values()) {
            if (p.isMall()) {
                mall.add(p);
            }
        }
        List<Object> items = new ArrayList<Object>();
        for (Catalog.Product p : mall) {
            items.add(Json.obj("id", p.productId, "type", "product", "title", p.shortName, "name", p.name,
                    "img", req.url(p.image()), "product_id", p.productId));
        }
        mall.sort((a, b) -> b.buyerNumber - a.buyerNumber);
        List<Object> top = new ArrayList<Object>();
        for (Catalog.Product p : mall) {
            top.add(Shapes.product(req, p));
        }
        return Reply.ok(Json.obj(
                "search_hint", req.catalog.hotWords.isEmpty() ? "" : String.valueOf(req.catalog.hotWords.get(0)),
                "banners", banners,
                "categories", categories,
                "metros", Json.list(),
                "items", items,
                "brands", brands,
                "top", top,
                "top_lists", Json.list(Json.obj("label", "全部榜单", "products", top))));
    }
}
