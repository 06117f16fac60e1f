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
            return Reply.ok(legacy(req, req.store.order(a, req.p("order_id"))));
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
                    "total_price", Catalog.money(l.price * l.quantity),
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

    /**
     * The detail in the form of OrderDetailHandler: the full form plus "order_info" with the
     * numeric status ("1" unpaid, "0" canceled, "2" paid), the address and the items with prices.
     */
    static Map<String, Object> legacy(Request req, Store.Order o) {
        Map<String, Object> m = full(req, o);
        String status = legacyStatus(o);
        m.put("order_info", Json.obj(
                "order_id", o.id, "order_number", o.id, "order_type", "normal", "order_source", "1",
                "status", status, "pay_status", o.paymentStatus, "pay_time", "0",
                "payment_type", o.paymentMethod, "phase", "",
                "total_amount", Catalog.money(o.total()), "shipping_fee", Catalog.money(o.deliveryFee),
                "balance", "0.00", "cash", Catalog.money(o.total()),
                "red_envelope", Catalog.money(o.redEnvelopeDiscount),
                "discount_price", Catalog.money(o.promoDiscount), "invoice", o.invoice, "delivery_time", "",
                "refund_type", ""));
        m.put("address", Json.obj("address_id", o.address.id, "receiver_name", o.address.receiverName,
                "mobile", o.address.hp, "address", o.address.address));
        List<Object> items = new ArrayList<Object>();
        for (Store.OrderLine l : o.lines) {
            Catalog.Product p = req.catalog.product(l.itemId);
            items.add(Json.obj("order_id", o.id, "type", p == null ? "jumei_deal" : p.type,
                    "item_id", l.itemId, "product_id", l.productId,
                    "deal_short_name", p == null ? l.name : p.shortName,
                    "quantity", String.valueOf(l.quantity), "price", Catalog.money(l.price),
                    "total_price", Catalog.money(l.price * l.quantity), "presale", "0",
                    "comment_status", "1", "is_combination", "0"));
        }
        m.put("items", items);
        m.put("actions", Json.obj());
        m.put("remind_phone", "");
        return m;
    }

    /** The numeric status of the older list and detail: "1" unpaid, "0" canceled, "2" paid. */
    static String legacyStatus(Store.Order o) {
        return "canceled".equals(o.status) ? "0" : unpaid(o) ? "1" : "2";
    }

    /** What the order list and detail show for an order's state. */
    static String statusText(Store.Order o) {
        if ("canceled".equals(o.status)) {
            return "已取消";
        }
        return "paid".equals(o.paymentStatus) ? "已付款" : "待付款";
    }

    static String time(long seconds) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new java.util.Date(seconds * 1000L));
    }

    static boolean unpaid(Store.Order o) {
        return "new".equals(o.status) && !"paid".equals(o.paymentStatus);
    }

    static final String CANCEL = "jumeibtnevent://goto_cancel_order";

    /** The tabs of the order list (MyOrderNewActivity): category and title. */
    static final String[][] TABS = {{"all", "全部"}, {"wait_pay", "待付款"}, {"canceled", "已取消"}};
    static final String REPAY = "jumeibtnevent://goto_order_repay";
    static final String GLOBAL_REPAY = "jumeibtnevent://goto_order_global_repay";

    /** The pay button's link: the overseas repay for an order of overseas goods. */
    static String repay(Request req, Store.Order o) {
        for (Store.OrderLine l : o.lines) {
            Catalog.Product p = req.catalog.product(l.itemId);
            if (p != null && p.isGlobal()) {
                return GLOBAL_REPAY;
            }
        }
        return REPAY;
    }

    /** The products of an order as its one package shows them. */
    static List<Object> products(Request req, Store.Order o) {
        List<Object> list = new ArrayList<Object>();
        for (Store.OrderLine l : o.lines) {
            Catalog.Product p = req.catalog.product(l.itemId);
            list.add(Json.obj(
                    "icon", p == null ? "" : req.url(p.image()),
                    "corner_tag", "",
                    "name", l.name,
                    "sku_text", l.skuName,
                    "price", Catalog.money(l.price),
                    "quantity", String.valueOf(l.quantity),
                    "item_id", l.itemId,
                    "sku", l.sku));
        }
        return list;
    }

    /** The order list by tab (category), in the form of OrderListNewHandler. */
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
        List<Object> orders = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
            Store.Order o = mine.get(i);
            List<Object> buttons = new ArrayList<Object>();
            if (unpaid(o)) {
                buttons.add(Json.obj("title", "取消订单", "url", CANCEL));
                buttons.add(Json.obj("title", "立即支付", "url", repay(req, o)));
            }
            orders.add(Json.obj(
                    "order_id", o.id,
                    "package_id", o.id,
                    "order_prefix", "订单号：",
                    "order_text", o.id,
                    "price_prefix", "实付：",
                    "price", "¥" + Catalog.money(o.total()),
                    "status_text", statusText(o),
                    "status_color", unpaid(o) ? "#e0245e" : "#999999",
                    "message", "",
                    "buttons", buttons,
                    "packages", Json.list(Json.obj(
                            "name", "包裹1",
                            "status", statusText(o),
                            "status_color", unpaid(o) ? "#e0245e" : "#999999",
                            "text", "",
                            "buttons", Json.list(),
                            "products", products(req, o)))));
        }
        List<Object> tabs = new ArrayList<Object>();
        for (String[] t : TABS) {
            tabs.add(Json.obj("category", t[0], "title", t[1], "name", t[1], "label", t[1],
                    "link", "jumeimall://page/account/order/type?category=" + t[0]));
        }
        List<Object> items = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) {
            Map<String, Object> m = summary(req, mine.get(i));
            m.put("status", legacyStatus(mine.get(i)));
            items.add(m);
        }
        String pageCount = String.valueOf(Math.max(1, (mine.size() + perPage - 1) / perPage));
        return Reply.v1(Json.obj(
                "page_index", String.valueOf(page),
                "page_count", pageCount,
                "item_count", String.valueOf(mine.size()),
                "orders", orders,
                "tabs", tabs,
                "item_per_page", String.valueOf(perPage),
                "page", String.valueOf(page),
                "pageCount", pageCount,
                "item_list", items));
    }

    /** One order in the form of OrderDetailNewHandler. */
    static Reply detail(Request req) {
        Store.Account a = AccountRoutes.need(req);
        Store.Order o = req.store.order(a, req.p("order_id"));
        Store.Address ad = o.address;
        List<Object> costs = Json.list(
                Json.obj("title", "商品金额", "amount", "¥" + Catalog.money(o.itemsTotal), "amount_color", "#333333"),
                Json.obj("title", "运费", "amount", "¥" + Catalog.money(o.deliveryFee), "amount_color", "#333333"),
                Json.obj("title", "优惠券", "amount", "-¥" + Catalog.money(o.promoDiscount), "amount_color", "#333333"),
                Json.obj("title", "红包", "amount", "-¥" + Catalog.money(o.redEnvelopeDiscount), "amount_color", "#333333"),
                Json.obj("title", "应付金额", "amount", "¥" + Catalog.money(o.total()), "amount_color", "#e0245e"));
        List<Object> buttons = new ArrayList<Object>();
        if (unpaid(o)) {
            buttons.add(Json.obj("name", "取消订单", "action", CANCEL, "label", "取消订单"));
            buttons.add(Json.obj("name", "立即支付", "action", repay(req, o), "label", "立即支付"));
        }
        List<Object> items = new ArrayList<Object>();
        for (Store.OrderLine l : o.lines) {
            Catalog.Product p = req.catalog.product(l.itemId);
            items.add(Json.obj(
                    "name", l.name,
                    "type", l.skuName,
                    "price", "¥" + Catalog.money(l.price),
                    "quantity", String.valueOf(l.quantity),
                    "icon", p == null ? "" : req.url(p.image()),
                    "status_image", "",
                    "link", "",
                    "item_id", l.itemId,
                    "sku", l.sku));
        }
        return Reply.v1(Json.obj(
                "order_info", Json.obj(
                        "title", "订单详情",
                        "status_label", "订单状态：",
                        "status_text", statusText(o),
                        "status_color", unpaid(o) ? "#e0245e" : "#999999",
                        "order_id_label", "订单号：",
                        "order_id_value", o.id,
                        "time_label", "下单时间：",
                        "time_value", time(o.createdAt),
                        "delivery_label", "送货时间：",
                        "delivery_time", "不限",
                        "receiver_label", "收货人：",
                        "receiver_name", ad.receiverName,
                        "receiver_phone", ad.hp,
                        "receiver_address", ad.address,
                        "id_number", "",
                        "notify_mobile", a.mobile,
                        "invoice_label", "发票：",
                        "invoice_value", o.invoice.isEmpty() ? "不需要发票" : o.invoice,
                        "invoice_msg", "",
                        "cost_details", costs,
                        "order_buttons", buttons),
                "invoice", Json.obj(),
                "items", items,
                "package_buttons", Json.list()));
    }

    /** The newest order's package; nothing ships here, so its line tells the order's state. */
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
                "simple_logistics", mine.isEmpty() ? "" : "订单" + statusText(mine.get(0)) + "，尚未发货",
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
