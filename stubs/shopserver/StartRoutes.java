// Stand-in for the shop's server: the paths the launcher calls before the home screen: the config
// list, the forbidden switch, the dynamic init, ads by position, the API token, the server time,
// the upgrade check, the site and tracking, and the help pages and web activities of the app.
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StartRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("config/list.json", StartRoutes::configList);
        // The shop is open: nothing is forbidden, blocked, timed or limited.
        r.add("config/forbidden.json", req -> Reply.ok(Json.obj(
                "is_forbidden", "0", "is_blocked", "0", "is_timed", "0", "is_limited", "0", "url", "", "interval", 0)));
        r.add("v1/common/dynamic", StartRoutes::dynamic);
        r.add("ad/get_ads.json", StartRoutes::ads);
        r.add("config/server.json", req -> Reply.ok(Json.obj("timestamp", req.store.now())));
        r.add("account/check_for_update.json", ShareRoutes::checkForUpdate);
        r.add("config/current_site.json", req -> Reply.ok(Json.obj("site", "bj", "name", "北京")));
        // The pay center offers cash on delivery where the address starts with one of these cities.
        r.add("config/enable_cod.json", req -> Reply.ok(Json.list("北京", "上海", "广州")));
        r.add("v1/auth/token", StartRoutes::token);
        r.add("auth/token", StartRoutes::token);
        r.add("tracker/launch.json", req -> Reply.ok(Json.obj("launch_times", req.p("launch_times"))));
        r.add("tracker/error.json", req -> Reply.ok(Json.obj()));
        r.add("tracker/share.json", req -> Reply.ok(Json.obj()));
        r.add("account/save_device_token.json", req -> Reply.ok(Json.obj()));
        r.add("api/v1/common/init", StartRoutes::init);
        r.add("account/front_cover.json", req -> Reply.ok(Json.obj("covers", Json.list(Json.obj(
                "id", "cover-1", "img", req.url("img/front-cover.png"), "link", "",
                "start_time", String.valueOf(req.catalog.startedAt - 86400L),
                "end_time", String.valueOf(req.catalog.startedAt + 7 * 86400L))))));
        r.add("alipay/wake_up.json", req -> Reply.ok(Json.obj("user_status", "0")));
        r.add("help_center/get_page.json", req -> {
            String text = HELP.get(req.p("label"));
            if (text == null) {
                throw new ShopError("404", "页面不存在");
            }
            return Reply.ok(Json.obj("title", text.split("\\|")[0], "content", text.split("\\|")[1]));
        });
        // No web activity is running.
        r.add("activity/webview.json", req -> Reply.ok(Json.obj(
                "type", "", "label", req.p("label"), "title", "", "start_time", "", "end_time", "",
                "status", "0", "image", "", "content_top_old", "", "content", "")));
    }

    /** The help pages by label: title|text. */
    static final Map<String, String> HELP = new java.util.LinkedHashMap<String, String>();

    static {
        HELP.put("aca_detail", "正品保证|所有商品均由品牌直接供货，假一赔三。");
        HELP.put("refund_30", "30天退货|收货后30天内可无条件退货，运费由我们承担。");
        HELP.put("refund_7", "7天退货|收货后7天内可无条件退货。");
        HELP.put("mobile_guarantee", "手机下单保障|手机下单与网站下单享有同样的售后保障。");
    }

    static Reply configList(Request req) {
        Catalog c = req.catalog;
        List<Object> brands = new ArrayList<Object>();
        for (Catalog.Brand b : c.brands.values()) {
            brands.add(Json.obj("id", b.id, "name", b.name));
        }
        List<Object> categories = new ArrayList<Object>();
        for (Object o : c.categories) {
            Map<String, Object> m = cast(o);
            categories.add(Json.obj("id", m.get("id"), "name", m.get("name")));
        }
        List<Object> functions = new ArrayList<Object>();
        for (Object o : c.functions) {
            Map<String, Object> m = cast(o);
            functions.add(Json.obj("id", m.get("id"), "name", m.get("name")));
        }
        return Reply.ok(Json.obj(
                "hot_brand", brands,
                "hot_category", categories,
                "hot_function", functions,
                "bootstrap_config", Json.obj("show_boot_download_page", "0"),
                "about", Json.obj("contact", c.contact)));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    static Reply dynamic(Request req) {
        Store.Account a = req.user();
        // The tab bar: the home and mall card pages, then the app's own cart and 'my' screens.
        List<Object> tabs = new ArrayList<Object>();
        for (Object o : req.catalog.nav) {
            Map<String, Object> n = cast(o);
            if ("home".equals(n.get("type")) || "mall".equals(n.get("type"))) {
                tabs.add(tab(req, "card", String.valueOf(n.get("type")), n.get("title")));
            }
        }
        tabs.add(tab(req, "local", "cart", "购物车"));
        tabs.add(tab(req, "local", "user", "我的"));
        return Reply.v1(Json.obj(
                "user", Json.obj("user_tag_id", a == null ? "0" : a.uid),
                "setting", Json.obj("is_baby_user", "0"),
                "ext_login", extLogin(),
                "send_sms", Json.obj("sms_str", "", "sms_show_imgcode", "false"),
                "login_tab", Json.list(
                        Json.obj("type", "account", "show", "enabled", "show_img_code", "0"),
                        Json.obj("type", "sms", "show", "enabled", "show_img_code", "0")),
                "init_data", Json.obj("tab_bar", tabs)));
    }

    static Map<String, Object> tab(Request req, String type, String content, Object title) {
        return Json.obj(
                "type", type,
                "content", content,
                "title", title,
                "icon", Json.obj(
                        "normal", Shapes.widths(req, "img/tab-" + content + ".png"),
                        "selected", Shapes.widths(req, "img/tab-" + content + "-on.png")));
    }

    /**
     * The pull-down menu: brands grouped by initial, hot brands, categories with their children,
     * effects (the catalogue's functions).
     */
    static Reply init(Request req) {
        Map<String, List<Object>> byIndex = new java.util.TreeMap<String, List<Object>>();
        List<Object> hot = new ArrayList<Object>();
        for (Catalog.Brand b : req.catalog.brands.values()) {
            byIndex.computeIfAbsent(b.index, k -> new ArrayList<Object>()).add(Json.obj("code", b.id, "name", b.name));
            hot.add(b.name);
        }
        List<Object> brands = new ArrayList<Object>();
        for (Map.Entry<String, List<Object>> e : byIndex.entrySet()) {
            brands.add(Json.obj("title", e.getKey(), "items", e.getValue()));
        }
        List<Object> categories = new ArrayList<Object>();
        for (Object o : req.catalog.categories) {
            Map<String, Object> m = cast(o);
            List<Object> subs = new ArrayList<Object>();
            for (Object ch : (List<?>) m.get("children")) {
                Map<String, Object> cm = cast(ch);
                subs.add(Json.obj("id", cm.get("id"), "name", cm.get("name"), "label", "category",
                        "url", "", "description", ""));
            }
            categories.add(Json.obj("id", m.get("id"), "name", m.get("name"), "label", "category",
                    "url", "", "description", "", "sub_categories", subs));
        }
        List<Object> effects = new ArrayList<Object>();
        for (Object o : req.catalog.functions) {
            Map<String, Object> m = cast(o);
            effects.add(Json.obj("id", m.get("id"), "name", m.get("name"), "label", "function"));
        }
        return Reply.ok(Json.obj(
                "brands", brands,
                "hot_brands", hot,
                "categories", categories,
                "effects", effects,
                "force_refresh_times", Json.list(),
                "recommend_enabled", "1",
                "user_center_items", Json.list()));
    }

    /** Ads for one or more positions (comma separated), each under its position's key. */
    static Reply ads(Request req) {
        Map<String, Object> data = Json.obj();
        for (String pos : req.p("position").split(",")) {
            pos = pos.trim();
            if (pos.isEmpty()) {
                continue;
            }
            List<Object> ads = new ArrayList<Object>();
            for (Object a : req.catalog.ads(pos)) {
                ads.add(Shapes.ad(req, a));
            }
            data.put(pos, Json.obj("position", pos, "ads", ads));
        }
        return Reply.ok(data);
    }

    /** An API token for the client (get_token or refresh_token); the sign is not checked here. */
    static Reply token(Request req) {
        String grant = req.p("grant_type");
        if (!grant.isEmpty() && !"get_token".equals(grant) && !"refresh_token".equals(grant)) {
            return Reply.json(Json.obj("code", "10400", "message", "不支持的授权方式",
                    "errorresult", Json.obj("server_timestamp", String.valueOf(req.store.now()))));
        }
        return Reply.v1(Json.obj(
                "access_token", UUID.randomUUID().toString().replace("-", ""),
                "expires_in", "7200",
                "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(req.store.now())));
    }

    /** The sign-in through other sites that the login screen offers: each site AccountRoutes binds. */
    static Map<String, Object> extLogin() {
        return Json.obj("status", "enabled", "list", Json.list("qq", "sina_weibo", "weixin", "alipay"));
    }
}
