// Stand-in for the shop's server: the magic box (shaking for a prize, the first-install gift, the
// voice chance, receiving a won product, the private sales it gives codes for) and the lottery of
// a deal (its stage, the verify code, joining). A signed-in account has three shakes a day; the
// shakes of a day win a deal, a promo card and a special price in that order. The plays and wins
// are kept on the account's settings.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MagicRoutes implements Routes {

    /** Shakes a day, before a voice chance. */
    static final int CHANCES = 3;

    @Override
    public void register(Router r) {
        r.add("magic_box/show.json", MagicRoutes::show);
        r.add("magic_box/open_magic_box.json", req -> Reply.ok(Json.obj("show_flag", "1")));
        r.add("magic_box/play.json", MagicRoutes::play);
        r.add("magic_box/get_free_gift.json", MagicRoutes::freeGift);
        r.add("magic_box/free_gift_list.json", MagicRoutes::freeGiftList);
        r.add("magic_box/receive.json", MagicRoutes::receive);
        r.add("magic_box/voice.json", MagicRoutes::voice);
        r.add("magic_box/private_activity_list.json", MagicRoutes::privateActivities);
        r.add("lottery/user_lottery_stage.json", MagicRoutes::lotteryStage);
        r.add("lottery/send_verify_code.json", MagicRoutes::lotteryCode);
        r.add("lottery/join.json", MagicRoutes::lotteryJoin);
    }

    static long day(Request req) {
        return (req.store.now() - req.catalog.startedAt) / 86400L;
    }

    static int setting(Store.Account a, String key) {
        String v = a.settings.get(key);
        return v == null ? 0 : Integer.parseInt(v);
    }

    /** The box's theme by the hour (China time): "normal" by day, "magic" in the evening, else "night". */
    static String moment(Request req) {
        int hour = (int) ((req.store.now() / 3600L + 8) % 24);
        if (hour >= 7 && hour < 18) {
            return "normal";
        }
        return hour >= 18 && hour < 22 ? "magic" : "night";
    }

    /** The latest wins of every account, newest first, and the time of day. */
    static Reply show(Request req) {
        List<Object> history = new ArrayList<Object>();
        for (Store.Account a : req.store.accounts.values()) {
            for (int i = setting(a, "magic_wins"); i > 0 && history.size() < 10; i--) {
                history.add(Json.obj("text", a.nickname + " 摇到了 " + a.settings.get("magic_win_" + i)));
            }
        }
        return Reply.ok(Json.obj("moment", moment(req), "history", history, "show_voice", "1"));
    }

    static Catalog.Product cheapest(Request req, boolean mall) {
        Catalog.Product best = null;
        for (Catalog.Product p : req.catalog.products.values()) {
            if (p.isMall() == mall && "onsell".equals(Shapes.status(req.store, p))
                    && (best == null || p.price < best.price)) {
                best = p;
            }
        }
        return best;
    }

    static void recordWin(Store.Account a, String prize, String hash) {
        int n = setting(a, "magic_wins") + 1;
        a.settings.put("magic_wins", String.valueOf(n));
        a.settings.put("magic_win_" + n, prize);
        if (hash != null) {
            a.settings.put("magic_prize_" + hash, "won");
        }
    }

    /** A won deal: the cheapest one on sale. */
    static Map<String, Object> productPrize(Request req, Store.Account a) {
        Catalog.Product p = cheapest(req, false);
        if (p == null) {
            return null;
        }
        recordWin(a, p.shortName, p.itemId);
        return Json.obj("status", "success", "type", "product", "prize_name", p.name, "hash", p.itemId,
                "mall_price", Catalog.money(p.price), "market_price", Catalog.money(p.marketPrice));
    }

    static Reply play(Request req) {
        Store.Account a = AccountRoutes.need(req);
        String key = "magic_plays_" + day(req);
        int plays = setting(a, key);
        int chances = CHANCES + setting(a, "magic_voice_" + day(req));
        Map<String, Object> data;
        if (plays >= chances) {
            data = Json.obj("status", "failed", "msg", "今天的机会已经用光了，明天再来吧");
        } else {
            a.settings.put(key, String.valueOf(plays + 1));
            int turn = plays % CHANCES;
            if (turn == 0) {
                data = productPrize(req, a);
            } else if (turn == 1 && !req.catalog.promoCards.isEmpty()) {
                Map<String, Object> t = StartRoutes.cast(req.catalog.promoCards.get(0));
                Store.Coupon c = new Store.Coupon();
                c.id = "M" + a.uid + "-" + day(req) + "-" + plays;
                c.templateId = Catalog.str(t, "id");
                c.name = Catalog.str(t, "name");
                c.amount = Catalog.cents(Catalog.str(t, "amount"));
                c.limit = Catalog.cents(Catalog.str(t, "limit"));
                c.issuedAt = req.store.now();
                c.expiresAt = c.issuedAt + Long.parseLong(Catalog.str(t, "days")) * 86400L;
                a.promoCards.add(c);
                recordWin(a, c.name, null);
                data = Json.obj("status", "success", "type", "promo_card", "prize_name", c.name,
                        "off_amount", Catalog.money(c.amount), "expire_time", String.valueOf(c.expiresAt));
            } else {
                Catalog.Product p = cheapest(req, true);
                if (p == null) {
                    data = null;
                } else {
                    long special = p.price / 2;
                    recordWin(a, p.shortName, p.itemId);
                    data = Json.obj("status", "success", "type", "discount_product", "prize_name", p.name,
                            "hash", p.itemId, "product_id", p.productId, "image", req.url(p.image()),
                            "mall_price", Catalog.money(p.price), "market_price", Catalog.money(p.marketPrice),
                            "surpries_price", Catalog.money(special),
                            "discount", Shapes.discount(special, p.marketPrice));
                }
            }
            if (data == null) {
                data = Json.obj("status", "none", "msg", "什么也没摇到，再试一次吧");
            }
        }
        data.put("user_number", String.valueOf(req.store.accounts.size()));
        return Reply.ok(data);
    }

    /** The gift of a first install: a deal, once per account. */
    static Reply freeGift(Request req) {
        Store.Account a = AccountRoutes.need(req);
        if (a.settings.containsKey("magic_free_gift")) {
            throw new ShopError("30001", "您已经领取过新人礼物了");
        }
        Map<String, Object> data = productPrize(req, a);
        if (data == null) {
            throw new ShopError("30002", "礼物已经送完了");
        }
        a.settings.put("magic_free_gift", "1");
        data.put("user_number", String.valueOf(req.store.accounts.size()));
        return Reply.ok(data);
    }

    /** What a first install may win: up to four prizes. */
    static Reply freeGiftList(Request req) {
        List<Object> prizes = new ArrayList<Object>();
        Catalog.Product p = cheapest(req, false);
        if (p != null) {
            prizes.add(Json.obj("title", p.shortName, "code", p.shortName, "image", req.url(p.image()),
                    "description", "product", "total_quantity", "100", "win_quantity", "0"));
        }
        for (Object o : req.catalog.promoCards) {
            Map<String, Object> t = StartRoutes.cast(o);
            prizes.add(Json.obj("title", Catalog.str(t, "name"), "code", Catalog.str(t, "name"), "image", "",
                    "description", "promo_card", "total_quantity", "100", "win_quantity", "0"));
        }
        Catalog.Product m = cheapest(req, true);
        if (m != null) {
            prizes.add(Json.obj("title", m.shortName, "code", m.shortName, "image", req.url(m.image()),
                    "description", "discount_product", "total_quantity", "10", "win_quantity", "0"));
        }
        return Reply.ok(Json.obj("prizes", prizes.size() > 4 ? prizes.subList(0, 4) : prizes));
    }

    /** Sends a won deal to one of the account's addresses, once. */
    static Reply receive(Request req) {
        Store.Account a = AccountRoutes.need(req);
        String hash = req.p("hash");
        String state = a.settings.get("magic_prize_" + hash);
        if (state == null) {
            throw new ShopError("30003", "没有找到这个奖品");
        }
        if ("received".equals(state)) {
            throw new ShopError("30004", "奖品已经领取过了");
        }
        req.store.address(a.uid, req.p("address_id"));
        a.settings.put("magic_prize_" + hash, "received");
        return Reply.ok("", "领取成功，奖品将尽快发出");
    }

    /** Calling out to the box gives one more shake a day, once the day's shakes are used. */
    static Reply voice(Request req) {
        Store.Account a = AccountRoutes.need(req);
        if (req.p("text").isEmpty()) {
            throw new ShopError("30005", "没有听清，请再喊一次");
        }
        String key = "magic_voice_" + day(req);
        if (setting(a, "magic_plays_" + day(req)) < CHANCES) {
            throw new ShopError("30006", "你还有机会哦，快去摇吧");
        }
        if (setting(a, key) > 0) {
            throw new ShopError("30007", "今天的惊喜已经送过了，明天再来吧");
        }
        a.settings.put(key, "1");
        return Reply.ok(Json.obj(), "小美听到啦，再摇一次吧");
    }

    /** One private sale per brand, with the account's invitation code. */
    static Reply privateActivities(Request req) {
        Store.Account a = AccountRoutes.need(req);
        long now = req.store.now();
        List<Object> rows = new ArrayList<Object>();
        for (Catalog.Brand b : req.catalog.brands.values()) {
            rows.add(Json.obj("activity_id", "pa" + b.id, "activity_name", b.name + "内购会",
                    "start_time", String.valueOf(now - 86400L), "end_time", String.valueOf(now + 3 * 86400L),
                    "activity_pre_url", req.url("pa/" + b.id + "/pre"), "activity_url", req.url("pa/" + b.id),
                    "code", ("PA" + b.id + a.uid).toUpperCase(),
                    "preheat_start_time", String.valueOf(now - 2 * 86400L), "preheat_end_time", String.valueOf(now - 86400L),
                    "early_access_time", String.valueOf(now - 3600L)));
        }
        return Reply.ok(Json.obj("rows", rows, "server_current_time", String.valueOf(now)));
    }

    /** Whether the account may join the lottery of a deal, with its default address. */
    static Reply lotteryStage(Request req) {
        Store.Account a = AccountRoutes.need(req);
        if (req.catalog.product(req.p("hash_id")) == null) {
            throw new ShopError(Store.E_PRODUCT, "抽奖活动不存在");
        }
        boolean joined = a.settings.containsKey("lottery_" + req.p("hash_id"));
        Map<String, Object> data = Json.obj(
                "allow_join", joined ? "0" : "1",
                "result", a.mobile.isEmpty() ? "need_validation" : "ever_validated",
                "mobile", a.mobile,
                "message", joined ? "您已经参加过这次抽奖了" : "");
        Store.Address d = req.store.defaultAddress(a.uid);
        if (d != null) {
            data.put("address", Json.obj("address_id", d.id, "uid", d.uid, "receiver_name", d.receiverName,
                    "address", d.address, "mobile", d.hp));
        }
        return Reply.ok(data);
    }

    /** A lottery answer keeps its data object on refusals too; the app reads it either way. */
    static Reply lotteryFail(String message) {
        return Reply.json(Json.obj("result", "0", "message", message, "error", "",
                "data", Json.obj("result", "fail", "message", message)));
    }

    static Reply lotteryCode(Request req) {
        AccountRoutes.need(req);
        String mobile = req.p("mobile");
        if (!Store.isMobile(mobile)) {
            return lotteryFail("请输入正确的手机号");
        }
        req.store.issueCode("lottery", mobile);
        return Reply.json(Json.obj("result", "1", "message", "", "error", "",
                "data", Json.obj("result", "sent", "message", "验证码已发送")));
    }

    static Reply lotteryJoin(Request req) {
        Store.Account a = AccountRoutes.need(req);
        String hash = req.p("hash_id");
        if (req.catalog.product(hash) == null) {
            return lotteryFail("抽奖活动不存在");
        }
        Store.Address d = req.store.addresses.get(req.p("address_id"));
        if (d == null || !d.uid.equals(a.uid)) {
            return lotteryFail("请先选择收货地址");
        }
        String code = req.p("verify_code");
        if (a.mobile.isEmpty() || !code.isEmpty()) {
            String mobile = req.p("mobile");
            if (!req.store.checkCode("lottery", mobile, code)) {
                return lotteryFail("验证码错误");
            }
            a.mobile = mobile;
        }
        if (a.settings.containsKey("lottery_" + hash)) {
            return Reply.json(Json.obj("result", "1", "message", "", "error", "",
                    "data", Json.obj("result", "joined", "message", "您已经参加过这次抽奖了")));
        }
        a.settings.put("lottery_" + hash, d.id);
        return Reply.json(Json.obj("result", "1", "message", "", "error", "",
                "data", Json.obj("result", "success", "message", "报名成功，开奖后将通知您")));
    }
}
