// Stand-in for the shop's server: what a signed-in account keeps: liked products and brands,
// wishes (a sale notice wanted for a product) and subscriptions to a product's sale start. Wishes
// and subscriptions need a bound mobile to send their notices to.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LikeRoutes implements Routes {

    /** The app opens the subscription settings (to bind a mobile) on these codes. */
    static final String WISH_NEEDS_MOBILE = "31400";
    static final String SUBSCRIBE_NEEDS_MOBILE = Store.E_NO_MOBILE;

    @Override
    public void register(Router r) {
        r.add("v1/like/add", req -> like(req, true));
        r.add("v1/like/remove", req -> like(req, false));
        r.add("v1/like/check", LikeRoutes::check);
        r.add("v1/like/likes", LikeRoutes::likes);
        r.add("api/v1/like/brand", req -> {
            Catalog.Brand b = req.catalog.brands.get(req.p("brand_id"));
            if (b == null) {
                throw new ShopError(Store.E_PRODUCT, "品牌不存在");
            }
            // MyEnjoyActivity.handleBrandJump reads a "search" target as key=value pairs joined by "&".
            return Reply.json(Json.obj("act", "search", "target", "brand_id=" + b.id));
        });
        r.add("v1/wish/add", LikeRoutes::wishAdd);
        r.add("v1/wish/remove", req -> {
            Store.Account a = AccountRoutes.need(req);
            if (!req.store.wishes(a.uid).remove(req.first("wish_id", "item_id"))) {
                throw new ShopError(Store.E_PRODUCT, "心愿单中没有该商品");
            }
            return flag(true, "已删除");
        });
        r.add("v1/wish/wishes", LikeRoutes::wishes);
        r.add("v1/subscription/subscribe", req -> subscribe(req, true));
        r.add("v1/subscription/cancel", req -> subscribe(req, false));
        r.add("v1/subscription/sublist", LikeRoutes::subscriptions);
    }

    /** {code "0", result true}: the form the wish and favourite handlers read. */
    static Reply flag(boolean value, String message) {
        return Reply.json(Json.obj("code", "0", "message", message, "result", value));
    }

    static boolean isBrand(Request req) {
        return "brand".equals(req.p("label")) || (!req.p("brand_id").isEmpty() && req.p("product_id").isEmpty());
    }

    static String target(Request req, boolean brand) {
        if (brand) {
            Catalog.Brand b = req.catalog.brands.get(req.p("brand_id"));
            if (b == null) {
                throw new ShopError(Store.E_PRODUCT, "品牌不存在");
            }
            return b.id;
        }
        Catalog.Product p = req.catalog.product(req.first("product_id", "item_id"));
        if (p == null) {
            throw new ShopError(Store.E_PRODUCT, "商品不存在");
        }
        return p.itemId;
    }

    static Reply like(Request req, boolean add) {
        Store.Account a = AccountRoutes.need(req);
        boolean brand = isBrand(req);
        String id = target(req, brand);
        Set<String> set = brand ? req.store.likedBrands(a.uid) : req.store.likedProducts(a.uid);
        if (add) {
            set.add(id);
        } else {
            set.remove(id);
        }
        return flag(true, add ? "已喜欢" : "已取消喜欢");
    }

    static Reply check(Request req) {
        Store.Account a = req.user();
        boolean brand = isBrand(req);
        String id = target(req, brand);
        boolean fav = a != null && (brand ? req.store.likedBrands(a.uid) : req.store.likedProducts(a.uid)).contains(id);
        return Reply.v1(Json.obj(
                brand ? "brand_id" : "product_id", id,
                "fav_number", String.valueOf(req.store.likeCount(id, brand)),
                "is_fav", fav));
    }

    static Reply likes(Request req) {
        Store.Account a = AccountRoutes.need(req);
        boolean brand = isBrand(req);
        List<Object> items = new ArrayList<Object>();
        for (String id : brand ? req.store.likedBrands(a.uid) : req.store.likedProducts(a.uid)) {
            if (brand) {
                Catalog.Brand b = req.catalog.brands.get(id);
                int deals = 0;
                int mall = 0;
                for (Catalog.Product p : req.catalog.products.values()) {
                    if (p.brandId.equals(id)) {
                        if (p.isMall()) {
                            mall++;
                        } else {
                            deals++;
                        }
                    }
                }
                items.add(Json.obj("brand_id", b.id, "brand_name", b.name, "image", req.url(b.logo),
                        "deal_count", String.valueOf(deals), "mall_count", String.valueOf(mall)));
            } else {
                Catalog.Product p = req.catalog.product(id);
                items.add(Json.obj(
                        "item_id", p.itemId,
                        "product_id", p.productId,
                        "type", p.type,
                        "name", p.name,
                        "title", p.shortName,
                        "image", req.url(p.image()),
                        "image_type", "single",
                        "badge", "",
                        "small_badge", "",
                        "bg_color", "ffffff",
                        "jumei_price", Catalog.money(p.price),
                        "market_price", Catalog.money(p.marketPrice),
                        "status", Shapes.status(req.store, p)));
            }
        }
        Map<String, Object> page = page(req, brand ? "brand" : "product", items);
        // "1" on the last page: the favourites screen then drops its loading footer.
        page.put("page_flag", Integer.parseInt((String) page.get("page")) >= Integer.parseInt((String) page.get("page_count")) ? "1" : "0");
        return Reply.v1(page);
    }

    /** One page of a list with its counts. */
    static Map<String, Object> page(Request req, String label, List<Object> all) {
        int perPage = Math.max(1, req.i("item_per_page", 20));
        int page = Math.max(1, req.i("page", 1));
        List<Object> items = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            items.add(all.get(i));
        }
        return Json.obj(
                "label", label,
                "page", String.valueOf(page),
                "page_count", String.valueOf((all.size() + perPage - 1) / perPage),
                "item_count", String.valueOf(all.size()),
                "item_per_page", String.valueOf(perPage),
                "item_list", items);
    }

    static Reply wishAdd(Request req) {
        Store.Account a = AccountRoutes.need(req);
        if (a.mobile.isEmpty()) {
            // An error status: the app's wish callbacks take this refusal in showErrorDialog.
            Reply r = Reply.v1Fail(WISH_NEEDS_MOBILE, "请先绑定手机，开售时我们将短信通知您");
            r.status = 400;
            return r;
        }
        List<CartRoutes.Entry> entries = CartRoutes.parseItems(req, req.p("items"));
        for (CartRoutes.Entry e : entries) {
            Catalog.Product p = e.sku != null ? e.sku.product : req.catalog.product(e.id);
            if (p == null) {
                throw new ShopError(Store.E_PRODUCT, "商品不存在");
            }
            req.store.wishes(a.uid).add(p.itemId);
        }
        return flag(true, "已加入心愿单");
    }

    /**
     * The wishes after the cursor end_wish_id (how many were listed before; 0 for the first page)
     * and the cursor that ends them, so the page after the last one is empty.
     */
    static Reply wishes(Request req) {
        Store.Account a = AccountRoutes.need(req);
        int after = Math.max(0, req.i("end_wish_id", 0));
        List<Object> items = new ArrayList<Object>();
        int n = 0;
        for (String id : req.store.wishes(a.uid)) {
            if (n++ < after) {
                continue;
            }
            Map<String, Object> m = Shapes.product(req, req.catalog.product(id));
            m.put("wish_id", id);
            items.add(m);
        }
        return Reply.v1(Json.obj("end_wish_id", Math.max(after, n), "item_list", items));
    }

    static Reply subscribe(Request req, boolean add) {
        Store.Account a = AccountRoutes.need(req);
        Catalog.Product p = req.catalog.product(req.first("product_id", "item_id"));
        if (p == null) {
            throw new ShopError(Store.E_PRODUCT, "商品不存在");
        }
        if (add) {
            if (a.mobile.isEmpty()) {
                throw new ShopError(SUBSCRIBE_NEEDS_MOBILE, "请先绑定手机，开售时我们将短信通知您");
            }
            req.store.subscriptions(a.uid).add(p.itemId);
        } else if (!req.store.subscriptions(a.uid).remove(p.itemId)) {
            throw new ShopError(Store.E_PRODUCT, "没有订阅该商品");
        }
        return Reply.v1(Json.obj("product_id", p.productId, "item_id", p.itemId), add ? "订阅成功" : "已取消订阅");
    }

    /** The subscribed products, in the form of SubscriptionListHandler. */
    static Reply subscriptions(Request req) {
        Store.Account a = AccountRoutes.need(req);
        List<Object> all = new ArrayList<Object>();
        for (String id : req.store.subscriptions(a.uid)) {
            Catalog.Product p = req.catalog.product(id);
            all.add(Json.obj(
                    "product_id", p.productId,
                    "item_id", p.itemId,
                    "name", p.name,
                    "image", req.url(p.image()),
                    "image_type", "single",
                    "status", Shapes.status(req.store, p),
                    "status_image", "",
                    "bg_color", "ffffff"));
        }
        Map<String, Object> page = page(req, "subscription", all);
        return Reply.v1(Json.obj(
                "count", String.valueOf(all.size()),
                "member_level", "普通会员",
                "page_index", page.get("page"),
                "page_count", page.get("page_count"),
                "rows", page.get("item_list")));
    }
}
