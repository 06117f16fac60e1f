// Stand-in for the shop's server: phone recharge (the face values offered for a number, and the
// recharge order that is then paid by WeChat pay), the mobile check before a red envelope is sent
// to an account, and the magic box coupon lists of the checkout. Recharge orders stay unpaid, as
// the payment stand-ins answer.
package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CheckoutRoutes implements Routes {

    /** cart/pay.json: paying from the balance before the mobile was checked. */
    static final String E_PAY_VERIFY = "20010";

    /** Face values in yuan; the price asked is 99.6% of it, rounded to the fen. */
    static final int[] FACE_VALUES = {30, 50, 100, 200};

    /** A recharge order: the number, the face value and what is asked for it. */
    static final class RechargeOrder {
        String id;
        String uid;
        String mobile;
        int faceValue;
        long price;
        String paymentStatus = "unpaid";
    }

    /** Recharge orders of each store by id; a new store (a new server) starts with none. */
    private static final Map<Store, Map<String, RechargeOrder>> RECHARGE = new WeakHashMap<Store, Map<String, RechargeOrder>>();

    static synchronized Map<String, RechargeOrder> recharges(Store store) {
        Map<String, RechargeOrder> m = RECHARGE.get(store);
        if (m == null) {
            m = new LinkedHashMap<String, RechargeOrder>();
            RECHARGE.put(store, m);
        }
        return m;
    }

    @Override
    public void register(Router r) {
        r.add("recharge/home.json", req -> Reply.ok(rechargeInfo(req, null)));
        r.add("recharge/detail.json", req -> {
            String mobile = AccountRoutes.plainMobile(req.p("hp"));
            if (!Store.isMobile(mobile)) {
                throw new ShopError(Store.E_MOBILE, "手机号码有误");
            }
            return Reply.ok(rechargeInfo(req, mobile));
        });
        r.add("recharge/createOrder.json", CheckoutRoutes::createRechargeOrder);
        r.add("red_envelope/get_verify_code.json", req -> Reply.ok(AccountRoutes.imageData(req)));
        r.add("red_envelope/send.json", req -> {
            String mobile = AccountRoutes.plainMobile(req.p("mobile"));
            if (!Store.isMobile(mobile)) {
                throw new ShopError(Store.E_MOBILE, "请输入正确的手机号");
            }
            req.store.issueCode("red_envelope", mobile);
            return Reply.ok(Json.obj("type", "success", "msg", "校验码已发送"), "校验码已发送");
        });
        // The verify screen reads a refusal, too, from an accepted answer's type and msg.
        r.add("red_envelope/check.json", req -> {
            String mobile = AccountRoutes.plainMobile(req.p("mobile"));
            String refusal = !req.store.checkImageCode(req.owner(), req.p("verify_code")) ? "图片验证码错误"
                    : !req.store.checkCode("red_envelope", mobile, req.p("confirm_code")) ? "校验码错误" : null;
            return Reply.ok(Json.obj("type", refusal == null ? "success" : "fail",
                    "msg", refusal == null ? "验证成功" : refusal));
        });
        // The catalogue has no magic box deals: no magic coupons, no history, nothing to pay.
        r.add("promo_cards/magic_box_list.json", req -> {
            AccountRoutes.need(req);
            return Reply.ok(Json.list());
        });
        r.add("magic_box/history.json", req -> {
            AccountRoutes.need(req);
            return Reply.ok(Json.obj("prizes", Json.list()));
        });
        r.add("magic_box/pay.json", req -> {
            AccountRoutes.need(req);
            throw new ShopError(Store.E_NOT_ON_SALE, "魔盒活动已结束");
        });
    }

    /** The carrier of a mainland mobile number by its first three digits. */
    static String carrier(String mobile) {
        String p = mobile.substring(0, 3);
        if ("130 131 132 145 155 156 166 175 176 185 186".contains(p)) {
            return "联通";
        }
        if ("133 149 153 173 177 180 181 189 199".contains(p)) {
            return "电信";
        }
        return "移动";
    }

    static long price(int faceValue) {
        return Math.round(faceValue * 100 * 0.996);
    }

    /** hp_info for a number (none without one), the face values and the service notes. */
    static Map<String, Object> rechargeInfo(Request req, String mobile) {
        List<Object> skus = new ArrayList<Object>();
        for (int v : FACE_VALUES) {
            skus.add(Json.obj(
                    "sku_no", "PR" + v,
                    "market_price", String.valueOf(v),
                    "customers_price", Catalog.money(price(v)),
                    "discount", "9.96",
                    "show_default", v == 50));
        }
        Map<String, Object> data = Json.obj(
                "sku_list", skus,
                "show_message", "充值后10分钟内到账",
                "show_tel", "400-123-8888");
        if (mobile != null) {
            data.put("hp_info", Json.obj(
                    "product_id", "PR",
                    "province_name", "北京",
                    "trade", carrier(mobile),
                    "mall_id", 1));
        }
        return data;
    }

    /** A recharge order for a number and one of the face values, at the price asked for it. */
    static Reply createRechargeOrder(Request req) {
        Store.Account a = AccountRoutes.need(req);
        String mobile = AccountRoutes.plainMobile(req.p("hp"));
        if (!Store.isMobile(mobile)) {
            throw new ShopError(Store.E_MOBILE, "手机号码有误");
        }
        int face = 0;
        for (int v : FACE_VALUES) {
            if (("PR" + v).equals(req.p("sku_no"))) {
                face = v;
            }
        }
        if (face == 0) {
            throw new ShopError(Store.E_PRODUCT, "请选择充值面额");
        }
        if (!Catalog.money(price(face)).equals(req.p("customers_price"))) {
            throw new ShopError(Store.E_PRODUCT, "充值价格已变化，请重新选择");
        }
        Map<String, RechargeOrder> orders = recharges(req.store);
        RechargeOrder o = new RechargeOrder();
        o.id = String.valueOf(170500001 + orders.size());
        o.uid = a.uid;
        o.mobile = mobile;
        o.faceValue = face;
        o.price = price(face);
        orders.put(o.id, o);
        return Reply.ok(Json.obj("order_id", o.id, "batchTradeNumber", "B" + o.id), "订单已生成");
    }
}
