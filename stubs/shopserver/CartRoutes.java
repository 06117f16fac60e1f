// Stand-in for the shop's server: the cart (add, quick update, show), its promo cards and red
// envelopes, the checkout confirmation, placing the order (cart/pay.json) and the payment pages.
// Payment never happens here: orders stay unpaid, as the payment stand-ins answer.
package shopserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CartRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("cart/add.json", CartRoutes::add);
        // A presale is checked out on its own: adding it keeps its lines under a confirm_id,
        // which the presale cart shows and confirms.
        r.add("cart/presale_add.json", CartRoutes::presaleAdd);
        r.add("cart/presale_show.json", CartRoutes::presaleShow);
        r.add("cart/presale_update.json", req -> {
            throw new ShopError(Store.E_CART_EMPTY, "没有预售商品");
        });
        r.add("cart/presale_confirmation.json", CartRoutes::confirmation);
        r.add("cart/show.json", req -> Reply.ok(cart(req)));
        r.add("cart/show_single_global.json", req -> Reply.ok(cart(req)));
        r.add("cart/quick_update.json", CartRoutes::quickUpdate);
        r.add("global/quick_update.json", CartRoutes::quickUpdate);
        for (String p : new String[] {"cart/confirmation.json", "global/confirmation.json",
                "cart/direct_confirmation.json", "cart/single_confirmation.json"}) {
            r.add(p, CartRoutes::confirmation);
        }
        r.add("cart/pay.json", CartRoutes::pay);
        r.add("global/pay.json", CartRoutes::pay);
        r.add("cart/pay_show.json", CartRoutes::payShow);
        r.add("global/pay_show.json", CartRoutes::payShow);
        r.add("cart/payment_status.json", CartRoutes::paymentStatus);
        r.add("global/payment_status.json", CartRoutes::paymentStatus);
        for (String p : new String[] {"cart/sign.json", "cart/alipay_ms_sign.json", "cart/wap_pay.json",
                "cart/tenpay_quick_sign.json", "cart/weichat_pay_sign.json"}) {
            r.add(p, CartRoutes::sign);
        }
        r.add("cart/wap_pay_page", CartRoutes::wapPayPage);
        r.add("promo_cards/list.json", req -> promoCards(req, req.p("status"), Long.MAX_VALUE));
        // The cart's list holds only the cards whose threshold the cart reaches.
        r.add("promo_cards/list_for_cart.json", req -> promoCards(req, "new", req.store.cartTotal(AccountRoutes.need(req).uid)));
        r.add("red_envelope/list.json", req -> coupons(req, false, req.p("type")));
        // UseCashCouponHandler reads the outcome from data: status "1" or not, and msg to show.
        r.add("cart/use_promo_card.json", req -> {
            Store.Account a = AccountRoutes.need(req);
            Store.Coupon c;
            try {
                c = req.store.usePromoCard(a, req.p("cardno"));
            } catch (ShopError e) {
                return Reply.ok(Json.obj("status", "0", "msg", e.getMessage()));
            }
            long total = req.store.cartTotal(a.uid);
            return Reply.ok(Json.obj(
                    "status", "1",
                    "msg", "使用成功",
                    "effect_method", "amount",
                    "effect_params", Catalog.money(c.amount),
                    "total_amount", Catalog.money(total - req.store.promoDiscount(a)),
                    "cart_key", c.id,
                    "cart_key_amount", Catalog.money(req.store.promoDiscount(a)),
                    "need_amount", "0.00"), "使用成功");
        });
        r.add("cart/cancel_promo_card.json", req -> {
            Store.Account a = AccountRoutes.need(req);
            req.store.cart(a.uid).promoCardId = null;
            return Reply.ok(Catalog.money(req.store.cartTotal(a.uid)), "已取消使用");
        });
        r.add("cart/use_red_envelope.json", req -> {
            Store.Account a = AccountRoutes.need(req);
            req.store.useRedEnvelope(a, req.p("cardno"));
            return Reply.ok(Catalog.money(req.store.redEnvelopeDiscount(a)), "使用成功");
        });
        r.add("cart/cancel_red_envelope.json", req -> {
            Store.Account a = AccountRoutes.need(req);
            req.store.cart(a.uid).redEnvelopeId = null;
            return Reply.ok(Catalog.money(req.store.cartTotal(a.uid)), "已取消使用");
        });
    }

    /** One SKU and a quantity from the app's items parameter. */
    static final class Entry {
        Catalog.Sku sku;
        String id;
        int quantity;
    }

    /**
     * The app's item lists: entries split by ";", each "sku,item,qty" or "item,sku,qty" (both
     * orders occur), or "cb,combo,item-sku^item-sku,qty" for a combination; ",item,qty" (a red
     * envelope's, sent without a SKU) takes the item's only SKU.
     */
    static List<Entry> parseItems(Request req, String items) {
        List<Entry> out = new ArrayList<Entry>();
        for (String part : items.split(";")) {
            String[] f = part.trim().split(",");
            if (part.trim().isEmpty()) {
                continue;
            }
            if ("cb".equals(f[0]) && f.length >= 4) {
                int q = number(f[3]);
                for (String pair : f[2].split("\\^")) {
                    String[] ab = pair.split("-", 2);
                    Entry e = new Entry();
                    e.id = pair;
                    e.sku = req.store.resolveSku(ab.length > 1 ? ab[1] : ab[0], ab[0]);
                    e.quantity = q;
                    out.add(e);
                }
            } else if (f.length >= 3) {
                Entry e = new Entry();
                e.id = f[0];
                e.sku = req.store.resolveSku(f[0], f[1]);
                e.quantity = number(f[2]);
                out.add(e);
            } else {
                throw new ShopError(Store.E_PRODUCT, "商品参数错误");
            }
        }
        if (out.isEmpty()) {
            throw new ShopError(Store.E_PRODUCT, "请选择商品");
        }
        return out;
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new ShopError(Store.E_QUANTITY, "购买数量不正确");
        }
    }

    static Reply add(Request req) {
        String owner = req.owner();
        for (Entry e : parseItems(req, req.p("items"))) {
            req.store.addToCart(owner, e.sku, e.quantity);
        }
        return Reply.ok(Json.obj(
                "confirm_id", "",
                "cart_total_all_quantity", req.store.cartQuantity(owner)), "已成功加入购物车");
    }

    static Reply presaleAdd(Request req) {
        Store.Account a = AccountRoutes.need(req);
        Map<String, Integer> lines = new LinkedHashMap<String, Integer>();
        for (Entry e : parseItems(req, req.p("items"))) {
            if (e.sku == null || !"presale".equals(e.sku.product.sellingForm)) {
                throw new ShopError(Store.E_NOT_ON_SALE, "该商品不是预售商品");
            }
            req.store.checkOnSale(e.sku);
            if (e.quantity <= 0 || e.quantity > req.store.stockLeft(e.sku.sku)) {
                throw new ShopError(Store.E_STOCK, "库存不足");
            }
            lines.merge(e.sku.sku, e.quantity, Integer::sum);
        }
        String id = req.store.confirm(a.uid, lines, false);
        int quantity = 0;
        for (int q : lines.values()) {
            quantity += q;
        }
        return Reply.ok(Json.obj("confirm_id", id, "cart_total_all_quantity", quantity), "已加入预售购物车");
    }

    /** The presale cart of a confirm_id: its lines, the deposits now and the balance due later. */
    static Reply presaleShow(Request req) {
        Store.Account a = AccountRoutes.need(req);
        Store.Confirmation c = req.store.confirmation(a.uid, req.p("confirm_id"));
        if (c == null) {
            throw new ShopError(Store.E_CART_EMPTY, "没有预售商品");
        }
        List<Object> items = new ArrayList<Object>();
        int quantity = 0;
        long deposit = 0;
        Catalog.Sku first = null;
        for (Map.Entry<String, Integer> e : c.lines.entrySet()) {
            Catalog.Sku s = req.catalog.sku(e.getKey());
            first = first == null ? s : first;
            Map<String, Object> line = line(req, s, e.getValue(), true);
            line.put("deposit", Catalog.money(s.product.deposit));
            items.add(line);
            quantity += e.getValue();
            deposit += s.product.deposit * e.getValue();
        }
        return Reply.ok(Json.obj(
                "total_count", quantity,
                "jumei", Json.obj(
                        // The screen counts the pieces by this id and shows the deposits as its tip.
                        "cart_id", String.valueOf(quantity),
                        "tip", Catalog.money(deposit),
                        "shipping_text", "",
                        "summary", Catalog.money(req.store.total(c.lines)),
                        "item_count", quantity,
                        "unit_price", Catalog.money(first.product.deposit),
                        "final_payment", Catalog.money(first.price - first.product.deposit),
                        "base_count", "1",
                        "presell_notice", "预售商品：先付订金，到货后付尾款",
                        "server_time", String.valueOf(req.store.now()),
                        "notices", Json.list(),
                        "items", items),
                "global", Json.obj("items", Json.list(), "cart_id", "0")));
    }

    /** "key,quantity;..." where key is a line's SKU or its product's item id; 0 removes. */
    static Reply quickUpdate(Request req) {
        String owner = req.owner();
        Store.Cart cart = req.store.cart(owner);
        for (String part : req.p("items").split(";")) {
            String[] f = part.trim().split(",");
            if (f.length < 2) {
                continue;
            }
            String sku = f[0];
            if (!cart.lines.containsKey(sku)) {
                for (Store.CartLine l : cart.lines.values()) {
                    if (req.catalog.sku(l.sku).product.itemId.equals(f[0])) {
                        sku = l.sku;
                        break;
                    }
                }
            }
            req.store.setQuantity(owner, sku, number(f[1]));
        }
        Map<String, Object> data = cart(req);
        data.put("status", "1");
        return Reply.ok(data, "购物车已更新");
    }

    /** One cart or checkout line (key, item_key, choose_key and cart_item_id are the SKU). */
    static Map<String, Object> line(Request req, Catalog.Sku s, int quantity, boolean selected) {
        Catalog.Product p = s.product;
        int left = req.store.stockLeft(s.sku);
        String status = Shapes.status(req.store, p);
        if ("onsell".equals(status) && left < quantity) {
            status = "soldout";
        }
        return Json.obj(
                "key", s.sku,
                "item_key", s.sku,
                "choose_key", s.sku,
                "cart_item_id", s.sku,
                "dispatch_key", p.isGlobal() ? "global" : "jumei",
                "group_key", p.isGlobal() ? "global" : "jumei",
                "item_id", p.itemId,
                "hash_id", p.itemId,
                "product_id", p.productId,
                "sku", s.sku,
                "channel", p.type,
                "item_type", p.isMall() ? "mall" : "deal",
                "promotion_type", "normal",
                "is_combination", "0",
                "name", p.name,
                "attribute", s.name,
                "image", req.url(p.image()),
                "price", Catalog.money(s.price),
                "sale_price", Catalog.money(s.price),
                "original_price", Catalog.money(s.marketPrice),
                "total_price", Catalog.money(s.price * quantity),
                "total_price_text", "¥" + Catalog.money(s.price * quantity),
                "quantity", String.valueOf(quantity),
                "max_quantity", String.valueOf(Math.min(left, Store.MAX_PER_SKU)),
                "buy_limit", String.valueOf(Store.MAX_PER_SKU),
                "end_time", String.valueOf(p.end),
                "status", status,
                "selected", selected ? "1" : "0",
                "promo_tags", Json.list());
    }

    /**
     * The cart as cart/show.json answers it: the home lines under "jumei", the overseas ones
     * under "global", the counts and the money.
     */
    static Map<String, Object> cart(Request req) {
        String owner = req.owner();
        Store.Cart cart = req.store.cart(owner);
        // The home half and the overseas half ("global"), each with its lines, count and sum.
        List<Object> items = new ArrayList<Object>();
        List<Object> globalItems = new ArrayList<Object>();
        int[] count = new int[2];
        long[] sum = new long[2];
        int selectedQuantity = 0;
        for (Store.CartLine l : cart.lines.values()) {
            Catalog.Sku s = req.catalog.sku(l.sku);
            int half = s.product.isGlobal() ? 1 : 0;
            (half == 1 ? globalItems : items).add(line(req, s, l.quantity, l.selected));
            count[half] += l.quantity;
            if (l.selected) {
                selectedQuantity += l.quantity;
                sum[half] += s.price * l.quantity;
            }
        }
        long total = req.store.cartTotal(owner);
        Store.Account a = req.user();
        long promo = a == null ? 0 : req.store.promoDiscount(a);
        long red = a == null ? 0 : req.store.redEnvelopeDiscount(a);
        long fee = req.store.deliveryFee(total);
        long now = req.store.now();
        String tip = fee == 0 ? "已免运费" : "再买" + Catalog.money(req.catalog.freeShippingOver - total) + "元免运费";
        return Json.obj(
                "cart_count", req.store.cartQuantity(owner),
                "cart_total_all_quantity", req.store.cartQuantity(owner),
                "jumei", Json.obj(
                        "title", "聚美优品发货",
                        "summary", Catalog.money(sum[0]),
                        "item_count", count[0],
                        "top_banner_text", "",
                        "postage_tip", tip,
                        "server_time", String.valueOf(now),
                        "current_time", String.valueOf(now),
                        "notices", Json.list(),
                        "items", items,
                        "gift_tabs", Json.list()),
                "global", Json.obj(
                        "title", "海外直邮",
                        "summary", Catalog.money(sum[1]),
                        "item_count", count[1],
                        "server_time", String.valueOf(now),
                        "current_time", String.valueOf(now),
                        "notices", Json.list(),
                        "items", globalItems),
                // The cart screen lists the lines by warehouse: the home one and the overseas one.
                "dispatch_goods", dispatchGroups(items, globalItems),
                "total_quantity", selectedQuantity,
                "total_price", Catalog.money(total),
                "delivery_fee", Catalog.money(fee),
                "free_shipping_over", Catalog.money(req.catalog.freeShippingOver),
                "promo_card_discount", Catalog.money(promo),
                "red_envelope_discount", Catalog.money(red),
                "pay_price", Catalog.money(Math.max(0, total + fee - promo - red)),
                "saved_price", Catalog.money(savedPrice(req, cart) + promo + red),
                "promo_card", a == null || cart.promoCardId == null ? null : coupon(req, req.store.findCoupon(a.promoCards, cart.promoCardId)),
                "red_envelope", a == null || cart.redEnvelopeId == null ? null : coupon(req, req.store.findCoupon(a.redEnvelopes, cart.redEnvelopeId)));
    }

    static List<Object> dispatchGroups(List<Object> items, List<Object> globalItems) {
        List<Object> groups = new ArrayList<Object>();
        if (!items.isEmpty()) {
            groups.add(Json.obj("group_key", "jumei", "title_key", "jumei", "dispatch_name", "聚美仓库发货",
                    "hide_choose", "0", "items", items));
        }
        if (!globalItems.isEmpty()) {
            groups.add(Json.obj("group_key", "global", "title_key", "global", "dispatch_name", "海外仓库直邮",
                    "hide_choose", "0", "items", globalItems));
        }
        return groups;
    }

    static long savedPrice(Request req, Store.Cart cart) {
        long saved = 0;
        for (Store.CartLine l : cart.lines.values()) {
            if (l.selected) {
                Catalog.Sku s = req.catalog.sku(l.sku);
                saved += (s.marketPrice - s.price) * l.quantity;
            }
        }
        return saved;
    }

    static final long EMS_FEE = 1000;

    /** The ways to ship; Express costs the store's delivery fee, in whole yuan as the pay center adds it. */
    static List<Object> shipping(long fee) {
        return Json.list(
                Json.obj("code", "Express", "name", "快递", "method_name", "Express", "fee", String.valueOf(fee / 100),
                        "price", Catalog.money(fee), "is_default", "1"),
                Json.obj("code", "EMS", "name", "EMS", "method_name", "EMS", "fee", String.valueOf(EMS_FEE / 100),
                        "price", Catalog.money(EMS_FEE), "is_default", "0"));
    }

    /** The payment ways of an overseas order (the global repay screen's methods). */
    static List<Object> globalGateways() {
        return Json.list(
                Json.obj("id", "GlobalAlipayMobileApp", "name", "支付宝", "description", "推荐有支付宝账号的用户使用",
                        "icon_url", "", "is_default", "1", "ext_icon", "", "ext_url", ""),
                Json.obj("id", "AlipayGlobalMobileWap", "name", "支付宝网页支付", "description", "无需安装客户端",
                        "icon_url", "", "is_default", "0", "ext_icon", "", "ext_url", ""));
    }

    static List<Object> gateways() {
        return Json.list(
                Json.obj("id", "AlipayMobileApp", "name", "支付宝", "description", "推荐有支付宝账号的用户使用",
                        "icon_url", "", "is_default", "1", "ext_icon", "", "ext_url", ""),
                Json.obj("id", "TenpayWeixinMobile", "name", "微信支付", "description", "推荐安装微信的用户使用",
                        "icon_url", "", "is_default", "0", "ext_icon", "", "ext_url", ""),
                Json.obj("id", "TenpayMobileOneClick", "name", "财付通", "description", "银行卡一键支付",
                        "icon_url", "", "is_default", "0", "ext_icon", "", "ext_url", ""),
                Json.obj("id", "AlipayMobileWap", "name", "支付宝网页支付", "description", "无需安装客户端",
                        "icon_url", "", "is_default", "0", "ext_icon", "", "ext_url", ""),
                // Offered by the pay center where the address lies in a city of config/enable_cod.json.
                Json.obj("id", "COD", "name", "货到付款", "description", "送货上门后再付款",
                        "icon_url", "", "is_default", "0", "ext_icon", "", "ext_url", ""));
    }

    /**
     * The checkout page: the lines chosen (itemkeys from the cart, items bought at once, or an
     * earlier confirm_id), the address, the money and the payment ways, with a confirm_id for
     * cart/pay.json.
     */
    static Reply confirmation(Request req) {
        Store.Account a = AccountRoutes.need(req);
        Map<String, Integer> lines;
        boolean fromCart;
        Store.Confirmation earlier = req.p("confirm_id").isEmpty() ? null : req.store.confirmation(a.uid, req.p("confirm_id"));
        if (earlier != null) {
            lines = earlier.lines;
            fromCart = earlier.fromCart;
        } else if (!req.p("items").isEmpty()) {
            lines = new LinkedHashMap<String, Integer>();
            for (Entry e : parseItems(req, req.p("items"))) {
                if (e.sku == null) {
                    throw new ShopError(Store.E_PRODUCT, "商品不存在");
                }
                req.store.checkOnSale(e.sku);
                if (e.quantity <= 0) {
                    throw new ShopError(Store.E_QUANTITY, "购买数量不正确");
                }
                if (e.quantity > req.store.stockLeft(e.sku.sku)) {
                    throw new ShopError(Store.E_STOCK, "库存不足");
                }
                lines.merge(e.sku.sku, e.quantity, Integer::sum);
            }
            fromCart = false;
        } else {
            if (!req.p("itemkeys").isEmpty()) {
                Set<String> keys = new HashSet<String>();
                for (String k : req.p("itemkeys").split(",")) {
                    Catalog.Sku sku = req.store.resolveSku(k.trim(), "");
                    for (Store.CartLine l : req.store.cart(a.uid).lines.values()) {
                        if (l.sku.equals(k.trim()) || req.catalog.sku(l.sku).product.itemId.equals(k.trim())) {
                            keys.add(l.sku);
                        }
                    }
                    if (sku != null) {
                        keys.add(sku.sku);
                    }
                }
                req.store.selectLines(a.uid, keys);
            }
            lines = req.store.selectedLines(a.uid);
            fromCart = true;
        }
        String confirmId = earlier != null ? earlier.id : req.store.confirm(a.uid, lines, fromCart);
        Store.Address addr = req.p("address_id").isEmpty() ? req.store.defaultAddress(a.uid)
                : req.store.address(a.uid, req.p("address_id"));
        List<Object> items = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            Catalog.Sku s = req.catalog.sku(e.getKey());
            items.add(Json.obj(
                    "name", s.product.name,
                    "image_url", req.url(s.product.image()),
                    "type_name", s.name,
                    "price", Catalog.money(s.price),
                    "alt_price", Catalog.money(s.marketPrice),
                    "quantity", String.valueOf(e.getValue()),
                    "sku", s.sku,
                    "item_id", s.product.itemId));
        }
        long total = req.store.total(lines);
        long deposit = 0;
        for (Map.Entry<String, Integer> e : lines.entrySet()) {
            deposit += req.catalog.sku(e.getKey()).product.deposit * e.getValue();
        }
        long promo = fromCart ? req.store.promoDiscount(a) : 0;
        long red = fromCart ? req.store.redEnvelopeDiscount(a) : 0;
        long fee = req.store.deliveryFee(total);
        String pay = Catalog.money(Math.max(0, total + fee - promo - red));
        Store.Cart cart = req.store.cart(a.uid);
        List<Object> coupons = new ArrayList<Object>();
        for (Store.Coupon c : req.store.coupons(a.promoCards, "new")) {
            if (total >= c.limit) {
                coupons.add(Json.obj("id", c.id, "name", c.name));
            }
        }
        return Reply.ok(Json.obj(
                "confirm_id", confirmId,
                "success", "1",
                "cash_coupon_switch", "on",
                "red_packet_switch", "on",
                "orders", Json.list(Json.obj(
                        "key", confirmId,
                        "order_key", confirmId,
                        "cart_key", fromCart ? "cart" : "direct",
                        "group_key", "jumei",
                        "title", "聚美优品发货",
                        "ship_from", "聚美仓库",
                        "type", "jumei",
                        "product_type", "product",
                        // The ways the order can be shipped (the pay center's radios are the
                        // shipping_options, its fees the cod_items); the default is preselected.
                        "cod_items", shipping(fee),
                        "shipping_options", shipping(fee),
                        "express_options", shipping(fee),
                        "cost", Catalog.money(total),
                        "discount", Catalog.money(promo + red),
                        "cash_coupon", Catalog.money(promo),
                        "red_packet", Catalog.money(red),
                        "postage_reduce", "0.00",
                        "total_reduce", Catalog.money(promo + red),
                        "deposit", Catalog.money(deposit),
                        "promo_card_no", fromCart && cart.promoCardId != null ? cart.promoCardId : "",
                        "red_envelope_no", fromCart && cart.redEnvelopeId != null ? cart.redEnvelopeId : "",
                        "items", items,
                        "coupons", coupons)),
                "summary", Json.obj(
                        "goods_price", Catalog.money(total),
                        // What the pay center adds the shipping to: the goods less their discounts.
                        "goods_subtotal", Catalog.money(Math.max(0, total - promo - red)),
                        "total_total_price", pay,
                        "freight_price", Catalog.money(fee),
                        "freight_discount", "0.00",
                        "cod_fee", "0",
                        "cod_flag", "0",
                        "delivery_flag", "1",
                        "account_balance", balance(req, a),
                        // What a presale asks now.
                        "deposit_amount", Catalog.money(deposit),
                        "product_total", Catalog.money(total),
                        "order_amount", pay,
                        "total_amount", pay,
                        "pay_amount", pay,
                        "freight", Catalog.money(fee),
                        "discount", Catalog.money(promo + red),
                        "discount_price", promo + red > 0 ? Catalog.money(promo + red) : "",
                        "coupon_amount", Catalog.money(promo),
                        "red_packet_amount", Catalog.money(red),
                        "redpacket_amount", red > 0 ? Catalog.money(red) : "",
                        // The pay center shows the cash card's amount under this name, 0.00 when none.
                        "promo_card_no", Catalog.money(promo),
                        "balance", balance(req, a),
                        "use_balance", "0",
                        // An order's row shows its amount here plus the freight of its carrier.
                        "order_summaries", Json.list(Json.obj("order_key", confirmId,
                                "amount", Catalog.money(Math.max(0, total - promo - red))))),
                "address", addr == null ? null : Shapes.address(addr),
                "invoice", Json.obj("enabled", req.catalog.invoiceEnabled, "invoice_kind", "", "invoice_title", "", "company_name", "", "explain_url", ""),
                "invoice_remark", "",
                "payment_gateways", req.path.startsWith("global/") ? globalGateways() : gateways(),
                "order_info", Json.obj("order_key", confirmId, "amount", pay, "price", Catalog.money(total), "total_price", pay),
                "notify_mobile", a.mobile));
    }

    /**
     * Places the order (confirm_id, else the selected cart lines, at address_id) or, given an
     * order_id, takes up an unpaid order again. Either way the order stays unpaid.
     */
    static Reply pay(Request req) {
        Store.Account a = AccountRoutes.need(req);
        // Paying from the account balance needs the mobile checked (cart/verify.json) first.
        if ("1".equals(req.p("use_balance")) && !"1".equals(a.settings.get("pay_verified"))) {
            return Reply.json(Json.obj("result", "0", "message", "为了您的帐号余额安全,将需要进行手机验证.",
                    "error", CheckoutRoutes.E_PAY_VERIFY, "data", Json.obj("action", "verify_mobile")));
        }
        Store.Order o;
        if (!req.p("order_id").isEmpty()) {
            o = req.store.repay(a, req.p("order_id"));
        } else {
            Store.Confirmation c = req.p("confirm_id").isEmpty() ? null : req.store.confirmation(a.uid, req.p("confirm_id"));
            if (c != null) {
                o = req.store.submitOrder(a, req.p("address_id"), c.lines, c.fromCart);
            } else if (!req.p("items").isEmpty()) {
                Map<String, Integer> lines = new LinkedHashMap<String, Integer>();
                for (Entry e : parseItems(req, req.p("items"))) {
                    if (e.sku == null) {
                        throw new ShopError(Store.E_PRODUCT, "商品不存在");
                    }
                    lines.merge(e.sku.sku, e.quantity, Integer::sum);
                }
                o = req.store.submitOrder(a, req.p("address_id"), lines, false);
            } else {
                o = req.store.submitOrder(a, req.p("address_id"));
            }
            // The pay center sends the carrier chosen as express "order_key=code" and the invoice
            // as invoice_type (personal or company) with the company's name as invoice_title.
            if (req.p("express").contains("=EMS")) {
                o.deliveryFee = EMS_FEE;
            }
            String invoice = req.p("invoice_type");
            o.invoice = "company".equals(invoice) ? req.p("invoice_title") : "personal".equals(invoice) ? "个人" : "";
        }
        if (!req.p("gateway").isEmpty()) {
            o.paymentMethod = req.p("gateway");
        }
        String payInfo = "order_id=" + o.id + "&amount=" + Catalog.money(o.total()) + "&gateway=" + o.paymentMethod;
        return Reply.ok(Json.obj(
                "order_id", o.id,
                "action", "",
                "pay_status", o.paymentStatus,
                "is_global", "0",
                "notice", "0",
                "payment_status", o.paymentStatus,
                "pay_info", payInfo,
                "orders", Json.list(Json.obj(
                        "order_id", o.id,
                        "price", Catalog.money(o.total()),
                        "coupon", Catalog.money(o.promoDiscount + o.redEnvelopeDiscount),
                        "pay_type", o.paymentMethod,
                        "order_time", String.valueOf(o.createdAt)))), "订单已提交");
    }

    /** The account's balance that pays on this path: the overseas one on the global paths. */
    static String balance(Request req, Store.Account a) {
        return Catalog.money(req.path.startsWith("global/") ? a.balanceGlobal : a.balance);
    }

    /** The pay page of an unpaid order: its amount, address and the payment ways. */
    static Reply payShow(Request req) {
        Store.Account a = AccountRoutes.need(req);
        Store.Order o = req.store.repay(a, req.p("order_id"));
        Store.Address ad = o.address;
        return Reply.ok(Json.obj(
                "order_id", o.id,
                "order_title", o.lines.get(0).name,
                "total_price", Catalog.money(o.total()),
                "type", "normal",
                "phase", "",
                "deposit", "",
                "balance_due", "",
                "is_balance_payment", "0",
                "balance", balance(req, a),
                "invoice_title", o.invoice,
                "total_amount", Catalog.money(o.total()),
                "payment_status", o.paymentStatus,
                "payment_gateway_list", req.path.startsWith("global/") ? globalGateways() : gateways(),
                "address", Json.obj(
                        "address", ad.address, "address_id", ad.id, "uid", ad.uid,
                        "receiver_name", ad.receiverName, "mobile", ad.hp,
                        "province_code", ad.provinceCode, "city_code", ad.cityCode,
                        "district_code", ad.districtCode, "street_code", ad.streetCode, "id_num", ""),
                "orders", Json.list(OrderRoutes.summary(req, o))));
    }

    /**
     * The payment of an order: an order paid (only ever marked so by a test, as the payment
     * stand-ins never pay) is listed as succeeded, any other as failed.
     */
    static Reply paymentStatus(Request req) {
        Store.Account a = AccountRoutes.need(req);
        // The overseas screens name the order batch_trade.
        String orderId = req.first("order_id", "batch_trade");
        // A phone recharge order (WeChat pay's answer hands its id on without the "pr").
        CheckoutRoutes.RechargeOrder recharge = CheckoutRoutes.recharges(req.store).get(orderId);
        if (recharge != null && recharge.uid.equals(a.uid)) {
            boolean paid = "paid".equals(recharge.paymentStatus);
            Map<String, Object> order = Json.obj(
                    "order_title", "话费充值" + recharge.faceValue + "元",
                    "order_id", recharge.id,
                    "balance_paid_amount", "0.00",
                    "payment_amount", Catalog.money(recharge.price),
                    "payment_method", "TenpayWeixinMobile",
                    "reason", paid ? "" : "未支付",
                    "shipping_system_name", "",
                    "total_price", Catalog.money(recharge.price),
                    "item_details", Json.list());
            return Reply.ok(Json.obj(
                    "status", paid ? "success" : "fail",
                    "status_message", paid ? "订单已支付" : "订单尚未支付",
                    "tips", paid ? "" : "订单尚未支付，请尽快完成支付",
                    "total_amount", Catalog.money(recharge.price),
                    "real_payment_balance_amount", "0.00",
                    "real_payment_gateway_amount", paid ? Catalog.money(recharge.price) : "0.00",
                    "recharge_message", "充值号码：" + recharge.mobile,
                    "type", "normal", "phase", "", "deposit", "", "balance_due", "",
                    "success_orders", paid ? Json.list(order) : Json.list(),
                    "failed_orders", paid ? Json.list() : Json.list(order)));
        }
        Store.Order o = req.store.order(a, orderId);
        boolean paid = "paid".equals(o.paymentStatus);
        Map<String, Object> order = Json.obj(
                "order_title", o.lines.get(0).name,
                "order_id", o.id,
                "balance_paid_amount", "0.00",
                "payment_amount", Catalog.money(o.total()),
                "payment_method", o.paymentMethod,
                "reason", paid ? "" : "未支付",
                "shipping_system_name", "",
                "total_price", Catalog.money(o.total()),
                "item_details", OrderRoutes.details(req, o));
        // "fail" is what the recharge status screen (PROrderStatusActivity) shows as failed.
        return Reply.ok(Json.obj(
                "status", paid ? "success" : "fail",
                "status_message", paid ? "订单已支付" : "订单尚未支付",
                "tips", paid ? "" : "订单尚未支付，请尽快完成支付",
                "total_amount", Catalog.money(o.total()),
                "real_payment_balance_amount", "0.00",
                "real_payment_gateway_amount", paid ? Catalog.money(o.total()) : "0.00",
                "recharge_message", "",
                "type", "normal", "phase", "", "deposit", "", "balance_due", "",
                "success_orders", paid ? Json.list(order) : Json.list(),
                "failed_orders", paid ? Json.list() : Json.list(order)));
    }

    /** What a payment SDK would be started with; the payment stand-ins answer unpaid. */
    static Reply sign(Request req) {
        Store.Account a = AccountRoutes.need(req);
        String orderId = req.first("order_id", "batch_trade");
        String id;
        long amount;
        // The WeChat pay screen sends a recharge order's id without its "pr".
        String bare = orderId.startsWith("pr") ? orderId.substring(2) : orderId;
        CheckoutRoutes.RechargeOrder recharge = CheckoutRoutes.recharges(req.store).get(bare);
        if (recharge != null && recharge.uid.equals(a.uid)) {
            // A phone recharge order ("pr" + its id), paid by WeChat pay.
            id = "pr" + bare;
            amount = recharge.price;
        } else {
            Store.Order o = req.store.repay(a, orderId);
            id = o.id;
            amount = o.total();
        }
        String info = "order_id=" + id + "&amount=" + Catalog.money(amount);
        // The sign is the hexadecimal of Java's String.hashCode over info. A WeChat Pay signature
        // is instead an MD5 or HMAC-SHA256 digest of the sorted request fields joined with the
        // merchant's key. The appid, partnerid and bargainor_id below are likewise fixed values,
        // and the prepayid is built from the order id, whereas WeChat Pay issues the prepayid from
        // its own order call.
        String sign = Integer.toHexString(info.hashCode());
        // The WeChat pay request (WeixinPayServerDataHandler) and Tenpay one-click pay are signed
        // from the same fields; the web payment opens the pay page.
        return Reply.ok(Json.obj(
                "order_id", id,
                "bargainor_id", "1900000000",
                "token_id", "tk" + sign,
                "user_id", a.uid,
                "url", req.url("cart/wap_pay_page?order_id=" + id),
                "pay_url", req.url("cart/wap_pay_page?order_id=" + id),
                "gateway", req.p("gateway"),
                "amount", Catalog.money(amount),
                "sign_info", info,
                "sign", sign,
                "appid", "wx0000000000000000",
                "partnerid", "1200000000",
                "prepayid", "wx" + id,
                "noncestr", Integer.toHexString(id.hashCode()),
                "timestamp", String.valueOf(req.store.now()),
                "package", "Sign=WXPay"));
    }

    /** The web payment's page of an order: what it costs and that it is not paid. */
    static Reply wapPayPage(Request req) {
        Store.Order o = req.store.orders.get(req.p("order_id"));
        String text = o == null ? "订单不存在" : "订单" + o.id + " 应付" + Catalog.money(o.total()) + "元："
                + ("paid".equals(o.paymentStatus) ? "已支付" : "未支付");
        return Reply.bytes("text/html; charset=utf-8", ("<html><head><title>支付宝网页支付</title></head><body><p>"
                + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static Map<String, Object> coupon(Request req, Store.Coupon c) {
        if (c == null) {
            return null;
        }
        long now = req.store.now();
        return Json.obj(
                "card_no", c.id,
                "cardno", c.id,
                "desc", c.name,
                "minimal_order_amount", Catalog.money(c.limit),
                "effect_params", Catalog.money(c.amount),
                "amount", Catalog.money(c.amount),
                "issue_time", String.valueOf(c.issuedAt),
                "used_time", "",
                "used_order_id", c.usedBy == null ? "" : c.usedBy,
                "status", c.status(now),
                "enable_time", String.valueOf(c.issuedAt),
                "expire_time", String.valueOf(c.expiresAt),
                "scope_id", "",
                "buy_price", "0.00");
    }

    /**
     * The account's promo cards with a status (new or unused, used, cancel or expired) whose
     * threshold is within cartTotal, in the states the cash card list reads: activated, used, expired.
     */
    static Reply promoCards(Request req, String status, long cartTotal) {
        Store.Account a = AccountRoutes.need(req);
        List<Object> cards = new ArrayList<Object>();
        status = "unused".equals(status) ? "new" : "expired".equals(status) ? "cancel" : status;
        for (Store.Coupon c : req.store.coupons(a.promoCards, status)) {
            if (c.limit > cartTotal) {
                continue;
            }
            Map<String, Object> card = coupon(req, c);
            // A usable promo card reads "activated" (the cash card list shows "new" as not activated).
            if ("new".equals(card.get("status"))) {
                card.put("status", "activated");
            } else if ("cancel".equals(card.get("status"))) {
                card.put("status", "expired");
            }
            cards.add(card);
        }
        return Reply.ok(cards);
    }

    /** The account's red envelopes with a status (new, used, cancel), paged. */
    static Reply coupons(Request req, boolean promo, String status) {
        Store.Account a = AccountRoutes.need(req);
        List<Store.Coupon> list = req.store.coupons(promo ? a.promoCards : a.redEnvelopes, status);
        List<Object> cards = new ArrayList<Object>();
        for (Store.Coupon c : list) {
            cards.add(coupon(req, c));
        }
        return Reply.ok(Json.obj(
                "rowCount", String.valueOf(cards.size()),
                "rowsPerPage", "20",
                "pageIndex", "1",
                "pageNumber", "1",
                "pageCount", "1",
                "tips", "",
                "cards", cards));
    }
}
