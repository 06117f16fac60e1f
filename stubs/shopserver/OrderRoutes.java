// Stand-in for the shop's server: the signed-in account's orders: the list by tab, the detail,
// the recent one, the count of unpaid orders, cancelling (stock and coupons go back), logistics
// (none: nothing ships while unpaid) and comments.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OrderRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("v1/order/orderlist", OrderRoutes::list);
        r.add("v1/order/detail", OrderRoutes::detail);
        r.add("order/order.json", req -> {
            Store.Account a = AccountRoutes.need(req);
            return Reply.ok(full(req, req.store.order(a, req.p("order_id"))));
        });
        r.add("v1/order/recent", OrderRoutes::recent);
        r.add("order/cancel.json", OrderRoutes::cancel);
        r.add("order/quantity_by_status.json", req -> {
            Store.Account a = AccountRoutes.need(req);
            int n = 0;
            for (Store.Order o : req.store.orders(a)) {
                if (inTab(o, "1".equals(req.p("status")) ? "wait_pay" : "all")) {
                    n++;
                }
            }
            return Reply.ok(Json.obj("num", String.valueOf(n)));
        });
        r.add("order/logistics.json", req -> {
            Store.Account a = AccountRoutes.need(req);
            req.store.order(a, req.p("order_id"));
            return Reply.ok(Json.obj(
                    "logistic_info", Json.obj("logistic_track_no", "", "phone", "", "web", "", "name", ""),
                    "shipping_info", Json.list()), "订单尚未发货");
        });
        r.add("order/comment_order.json", req -> {
            Store.Account a = AccountRoutes.need(req);
            Store.Order o = req.store.order(a, req.p("order_id"));
            if (!"paid".equals(o.paymentStatus)) {
                throw new ShopError(Store.E_ORDER_STATE, "订单完成后才能评价");
            }
            return Reply.ok(Json.obj(), "评价成功");
        });
    }

    /** Tabs of the order list: all, wait_pay (placed, unpaid), canceled. */
    static boolean inTab(Store.Order o, String tab) {
        if (tab == null || tab.isEmpty() || "all".equals(tab)) {
            return true;
        }
        if ("wait_pay".equals(tab) || "unpaid".equals(tab) || "1".equals(tab)) {
            return "new".equals(o.status) && !"paid".equals(o.paymentStatus);
        }
        if ("canceled".equals(tab) || "cancel".equals(tab)) {
            return "canceled".equals(o.status);
        }
        // presale, shipped, ...: no such orders here
        return false;
    }

    /** The order's lines in the item_details form. */
    static List<Object> details(Request req, Store.Order o) {
        List<Object> list = new ArrayList<Object>();
        for (Store.OrderLine l : o.lines) {
            Catalog.Product p = req.catalog.product(l.itemId);
            list.add(Json.obj(
                    "order_id", o.id,
                    "type", p == null ? "jumei_deal" : p.type,
                    "item_id", l.itemId,
                    "deal_hash_id", l.itemId,
                    "product_id", l.productId,
                    "sku_no", l.sku,
                    "deal_price", Catalog.money(l.price),
                    "quantity", String.valueOf(l.quantity),
                    "attribute_selections", l.skuName,
                    "deal_short_name", p == null ? l.name : p.shortName,
                    "name", l.name,
                    "image", p == null ? "" : req.url(p.image()),
                    "img_url_set", p == null ? Json.obj() : Shapes.widths(req, p.image()),
                    "sub_status", "",
                    "skip_comment", "1",
                    "is_combination", "0",
                    "is_b2c_item", "0"));
        }
        return list;
    }

    /** One order in the list form (OrderListHandler). */
    static Map<String, Object> summary(Request req, Store.Order o) {
        boolean unpaid = "new".equals(o.status) && !"paid".equals(o.paymentStatus);
        return Json.obj(
                "order_id", o.id,
                "order_title", o.lines.get(0).name + (o.lines.size() > 1 ? " 等" + o.lines.size() + "件商品" : ""),
                "status", o.status,
                "payment_status", o.paymentStatus,
                "payment_method", o.paymentMethod,
                "creation_time", String.valueOf(o.createdAt),
                "total_price", Catalog.money(o.total()),
                "delivery_fee", Catalog.money(o.deliveryFee),
                "price_discount_amount", "0.00",
                "promo_card_discount_price", Catalog.money(o.promoDiscount),
                "order_discount_price", Catalog.money(o.redEnvelopeDiscount),
                "promo_cards", o.promoCardId == null ? "" : o.promoCardId,
                "shipping", "",
                "have_shipping", "0",
                "selling_forms", "normal",
                "order_type", "normal",
                "can_cancel", unpaid ? "1" : "0",
                "can_pay", unpaid ? "1" : "0",
                "item_details", details(req, o));
    }

    /** The detail: the list form plus the address and the money in parts. */
    static Map<String, Object> full(Request req, Store.Order o) {
        Map<String, Object> m = summary(req, o);
        m.put("address", Shapes.address(o.address));
        m.put("items_total", Catalog.money(o.itemsTotal));
        m.put("red_envelope_discount", Catalog.money(o.redEnvelopeDiscount));
        m.put("pay_price", Catalog.money(o.total()));
        return m;
    }

    static Reply list(Request req) {
        Store.Account a = AccountRoutes.need(req);
        String tab = req.p("category");
        List<Store.Order> mine = new ArrayList<Store.Order>();
        for (Store.Order o : req.store.orders(a)) {
            if (inTab(o, tab)) {
                mine.add(o);
            }
        }
        int perPage = Math.max(1, req.i("item_per_page", 20));
        int page = Math.max(1, req.i("page", 1));
        List<Object> items = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
            items.add(summary(req, mine.get(i)));
        }
        return Reply.v1(Json.obj(
                "item_count", String.valueOf(mine.size()),
                "item_per_page", String.valueOf(perPage),
                "page", String.valueOf(page),
                "pageCount", String.valueOf((mine.size() + perPage - 1) / perPage),
                "header", Json.list(
                        Json.obj("category", "all", "name", "全部订单"),
                        Json.obj("category", "wait_pay", "name", "待付款"),
                        Json.obj("category", "canceled", "name", "已取消")),
                "item_list", items));
    }

    static Reply detail(Request req) {
        Store.Account a = AccountRoutes.need(req);
        return Reply.v1(full(req, req.store.order(a, req.p("order_id"))));
    }

    /** The newest order's package (nothing ships while unpaid, so no logistics text). */
    static Reply recent(Request req) {
        Store.Account a = AccountRoutes.need(req);
        List<Store.Order> mine = req.store.orders(a);
        List<Object> items = new ArrayList<Object>();
        if (!mine.isEmpty()) {
            for (Store.OrderLine l : mine.get(0).lines) {
                Catalog.Product p = req.catalog.product(l.itemId);
                items.add(Json.obj("item_id", l.itemId, "img_url_set", Shapes.widths(req, p.image())));
            }
        }
        return Reply.v1(Json.obj("packages", Json.obj(
                "order_id", mine.isEmpty() ? "" : mine.get(0).id,
                "simple_logistics", "",
                "logistics_url", "",
                "items", items)));
    }

    /** Cancels an unpaid order; both the *.json and the v1 readers see success. */
    static Reply cancel(Request req) {
        Store.Account a = AccountRoutes.need(req);
        Store.Order o = req.store.cancelOrder(a, req.p("order_id"));
        return Reply.json(Json.obj(
                "result", "1", "code", "0", "message", "订单已取消", "error", "",
                "data", Json.obj("order_id", o.id, "status", o.status)));
    }
}
