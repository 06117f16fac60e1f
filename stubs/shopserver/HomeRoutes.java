// Stand-in for the shop's server: the home screen's paths: the navigation, the deal cards, the
// hot timeline, guessed recommendations, category shortcuts, the brand sale list and the mall's
// category tree, all built from the catalogue.
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class HomeRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("api/v1/ad/common", HomeRoutes::nav);
        r.add("api/v1/deal/cards", HomeRoutes::dealCards);
        r.add("api/v1/ad/timeline", HomeRoutes::timeline);
        r.add("api/v1/ad/page", HomeRoutes::adPage);
        r.add("api/v1/recommend/guess", HomeRoutes::guess);
        r.add("api/v1/common/pmconfig", HomeRoutes::pmConfig);
        r.add("api/v1/ad/position", HomeRoutes::adPosition);
        r.add("mall/allcategories.json", HomeRoutes::categories);
        r.add("pop/home.json", HomeRoutes::brandSales);
        r.addPrefix("pages/", HomeRoutes::page);
    }

    /**
     * The navigation bar (cards.set_nav) with one material per catalogue nav entry. The home page
     * (any position but "pop") gets link materials whose content opens the entry's card page, and
     * after them the catalogue's home links (web pages); a position that names a nav entry other
     * than home gets that entry alone.
     */
    static Reply nav(Request req) {
        if ("pop".equals(req.p("position"))) {
            // The brand sale screen's bar: its tabs link to the brand sale lists.
            return DealsRoutes.popNav(req);
        }
        boolean home = !"pop".equals(req.p("position"));
        List<Object> material = new ArrayList<Object>();
        List<Object> entries = new ArrayList<Object>();
        // A card page of its own (the tab bar's mall) has its nav entry alone as its bar.
        for (Object o : req.catalog.nav) {
            if (!"home".equals(req.p("position")) && req.p("position").equals(StartRoutes.cast(o).get("type"))) {
                entries.add(o);
            }
        }
        if (entries.isEmpty()) {
            entries.addAll(req.catalog.nav);
            entries.addAll(req.catalog.homeLinks);
        }
        for (Object o : entries) {
            Map<String, Object> n = StartRoutes.cast(o);
            // An entry with a link opens that page; the others open their card page.
            String link = Catalog.str(n, "link").isEmpty()
                    ? "jumeimall://page/card/index?pageflag=" + n.get("type") : req.url(Catalog.str(n, "link"));
            material.add(Json.obj(
                    "id", n.get("id"),
                    "type", home ? "img_url" : n.get("type"),
                    "content", home ? link : n.get("title"),
                    "description", n.get("title"),
                    "name", n.get("title"),
                    "img", Shapes.widths(req, "img/nav-" + n.get("type") + ".png"),
                    "words", "",
                    "bi_tag", "nav_" + n.get("type")));
        }
        return Reply.json(Json.obj("cards", Json.obj("set_nav", Json.obj(
                "id", "set_nav",
                "type", "set_nav",
                "title", "",
                "sort", "1",
                "material", material))));
    }

    /** The deal cards (those named in card_ids, else all) and the filter lists. */
    static Reply dealCards(Request req) {
        List<String> wanted = req.p("card_ids").isEmpty() ? null : Arrays.asList(req.p("card_ids").split(","));
        List<Object> cards = new ArrayList<Object>();
        for (Object o : req.catalog.dealCards) {
            Map<String, Object> c = StartRoutes.cast(o);
            if (wanted != null && !wanted.contains(String.valueOf(c.get("id")))) {
                continue;
            }
            List<Object> material = new ArrayList<Object>();
            for (Object id : (List<?>) c.get("items")) {
                Catalog.Product p = req.catalog.product(String.valueOf(id));
                if (p != null) {
                    material.add(Shapes.product(req, p));
                }
            }
            // Every deal card goes out as call_deal, the only card type the deal parsers read.
            cards.add(Json.obj(
                    "id", c.get("id"),
                    "type", "call_deal",
                    "title", c.get("title"),
                    "bg_color", Catalog.str(c, "bg_color"),
                    "title_color", "333333",
                    "sort", String.valueOf(cards.size() + 1),
                    "content", "",
                    "material", material));
        }
        List<Object> brands = new ArrayList<Object>();
        for (Catalog.Brand b : req.catalog.brands.values()) {
            brands.add(Json.obj("id", b.id, "name", b.name, "index", b.index));
        }
        List<Object> categories = new ArrayList<Object>();
        for (Object o : req.catalog.categories) {
            for (Object ch : (List<?>) StartRoutes.cast(o).get("children")) {
                Map<String, Object> m = StartRoutes.cast(ch);
                categories.add(Json.obj("id", m.get("id"), "name", m.get("name")));
            }
        }
        return Reply.json(Json.obj(
                "cards", cards,
                "filterData", Json.obj(
                        "brands", brands,
                        "categories", categories,
                        "functions", req.catalog.functions)));
    }

    /**
     * The card page of a nav entry ("page"): a banner card with the catalogue's ads for the page
     * (else the home ads) and one call_deal card per deal card of the page (call_deal cards for
     * "home", call_mall cards for the mall's pages "mall" and "drawer_brand"), which the app then
     * loads through api/v1/deal/cards. The home page also shows the mall's picks inline.
     */
    static Reply adPage(Request req) {
        String page = req.first("page", "pageflag");
        if (page.isEmpty()) {
            page = "home";
        }
        List<Object> ads = req.catalog.ads(page);
        if (ads.isEmpty()) {
            ads = req.catalog.ads("home");
        }
        List<Object> material = new ArrayList<Object>();
        int i = 1;
        for (Object o : ads) {
            Map<String, Object> raw = StartRoutes.cast(o);
            Map<String, Object> ad = Shapes.ad(req, o);
            ad.put("id", String.valueOf(i++));
            ad.put("img", Shapes.widths(req, Catalog.str(raw, "img")));
            // A brand ad opens the brand's sale.
            if ("brand".equals(Catalog.str(raw, "type"))) {
                ad.put("type", "img_pop");
                ad.put("partner_id", Catalog.str(raw, "brand_id"));
            }
            material.add(ad);
        }
        List<Object> cards = new ArrayList<Object>();
        cards.add(Json.obj(
                "id", "banner_" + page,
                "type", "set_banner",
                "name", "焦点图",
                "title", "",
                "sort", "1",
                "material", material));
        String want = "home".equals(page) ? "call_deal"
                : "mall".equals(page) || "drawer_brand".equals(page) ? "call_mall" : null;
        for (Object o : req.catalog.dealCards) {
            Map<String, Object> c = StartRoutes.cast(o);
            if (Catalog.str(c, "type").equals(want)) {
                cards.add(Json.obj(
                        "id", c.get("id"),
                        "type", "call_deal",
                        "name", c.get("title"),
                        "title", c.get("title"),
                        "sort", String.valueOf(cards.size() + 1)));
            } else if ("home".equals(page) && "call_mall".equals(Catalog.str(c, "type"))) {
                // The home page shows the mall's picks inline, with a link to the mall's page.
                List<Object> deals = new ArrayList<Object>();
                for (Object id : (List<?>) c.get("items")) {
                    Catalog.Product p = req.catalog.product(String.valueOf(id));
                    if (p != null) {
                        deals.add(Shapes.product(req, p));
                    }
                }
                cards.add(Json.obj(
                        "id", c.get("id"),
                        "type", "input_deal",
                        "name", c.get("title"),
                        "title", c.get("title"),
                        "bg_color", Catalog.str(c, "bg_color"),
                        "title_color", "333333",
                        "more", "jumeimall://page/card/index?pageflag=mall",
                        "sort", String.valueOf(cards.size() + 1),
                        "material", deals));
            }
        }
        return Reply.json(Json.obj("cards", cards));
    }

    /**
     * The catalogue's ads at each asked position (comma separated), as the 'my' tab's and the
     * order list's handlers read them: a list under ad_list.<position>, empty where there are none.
     */
    static Reply adPosition(Request req) {
        Map<String, Object> lists = Json.obj();
        for (String pos : req.p("position").split(",")) {
            if (pos.trim().isEmpty()) {
                continue;
            }
            List<Object> ads = new ArrayList<Object>();
            for (Object o : req.catalog.ads(pos.trim())) {
                Map<String, Object> ad = Shapes.ad(req, o);
                ad.put("id", pos.trim() + "_" + (ads.size() + 1));
                ad.put("img", Shapes.widths(req, Catalog.str(StartRoutes.cast(o), "img")));
                ad.put("text", ad.get("description"));
                ads.add(ad);
            }
            lists.put(pos.trim(), ads);
        }
        return Reply.json(Json.obj("result", "1", "message", "", "ad_list", lists));
    }

    /** A web page a nav entry links to: its title as HTML. */
    static Reply page(Request req) {
        String title = "新品速递";
        return Reply.bytes("text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + req.path + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** One timeline card: the deals on sale now, then those that start later. */
    static Reply timeline(Request req) {
        List<Object> now = new ArrayList<Object>();
        List<Object> later = new ArrayList<Object>();
        int i = 0;
        for (Catalog.Product p : req.catalog.products.values()) {
            if (p.isMall()) {
                continue;
            }
            Map<String, Object> item = Json.obj(
                    "link", "",
                    "image_url_set", Json.obj("single", Shapes.widths(req, p.image())),
                    "metro", (i % 2) + "_0_1_1",
                    "item_id", p.itemId,
                    "bi_tag", "timeline_" + p.itemId);
            i++;
            (req.store.now() < p.start ? later : now).add(item);
        }
        List<Object> boards = new ArrayList<Object>();
        boards.add(Json.obj("title", Json.obj("text", "正在疯抢", "text_color", "ffffff", "bg_color", "e0245e"), "list", now));
        if (!later.isEmpty()) {
            boards.add(Json.obj("title", Json.obj("text", "即将开抢", "text_color", "ffffff", "bg_color", "42a5f5"), "list", later));
        }
        return Reply.json(Json.obj("cards", Json.list(Json.obj(
                "id", "hot_timeline",
                "name", "hot_timeline",
                "type", "hot_timeline",
                "title", "抢购时间轴",
                "sort", "1",
                "material", boards))));
    }

    /** Products the account has not bought yet that sell best, as ids. */
    static Reply guess(Request req) {
        List<Catalog.Product> list = new ArrayList<Catalog.Product>(req.catalog.products.values());
        list.sort((a, b) -> b.buyerNumber - a.buyerNumber);
        List<Object> ids = new ArrayList<Object>();
        for (Catalog.Product p : list) {
            if ("onsell".equals(Shapes.status(req.store, p))) {
                ids.add(p.itemId);
            }
        }
        return Reply.json(Json.obj("recommend_list", ids));
    }

    static Reply pmConfig(Request req) {
        List<Object> cats = new ArrayList<Object>();
        for (Object o : req.catalog.categories) {
            Map<String, Object> m = StartRoutes.cast(o);
            cats.add(Json.obj("type", "category", "title", m.get("name"), "sub_title", "",
                    "image", req.url("img/cat-" + m.get("id") + ".png"), "url", "", "id", m.get("id")));
        }
        List<Object> funcs = new ArrayList<Object>();
        for (Object o : req.catalog.functions) {
            Map<String, Object> m = StartRoutes.cast(o);
            funcs.add(Json.obj("type", "function", "title", m.get("name"), "sub_title", "",
                    "image", req.url("img/func-" + m.get("id") + ".png"), "url", "", "id", m.get("id")));
        }
        return Reply.json(Json.obj("config_list", Json.obj("recommend_category", Json.obj(
                "category_group", cats, "function_group", funcs))));
    }

    /** The category tree with product counts, as ClassificationHandler reads it. */
    static Reply categories(Request req) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : req.catalog.categories) {
            Map<String, Object> m = StartRoutes.cast(o);
            List<Object> subs = new ArrayList<Object>();
            int total = 0;
            for (Object ch : (List<?>) m.get("children")) {
                Map<String, Object> cm = StartRoutes.cast(ch);
                int n = 0;
                for (Catalog.Product p : req.catalog.products.values()) {
                    if (p.categoryId.equals(cm.get("id"))) {
                        n++;
                    }
                }
                total += n;
                subs.add(Json.obj("category_id", cm.get("id"), "name", cm.get("name"), "count", String.valueOf(n),
                        "third_categories", Json.list()));
            }
            out.add(Json.obj("category_id", m.get("id"), "name", m.get("name"), "count", String.valueOf(total),
                    "function_id", "", "sub_categories", subs));
        }
        return Reply.ok(out);
    }

    /** One brand sale row per brand with products on sale now. */
    static Reply brandSales(Request req) {
        List<Object> rows = new ArrayList<Object>();
        for (Catalog.Brand b : req.catalog.brands.values()) {
            long start = Long.MAX_VALUE;
            long end = 0;
            int count = 0;
            double best = 10;
            for (Catalog.Product p : req.catalog.products.values()) {
                if (p.brandId.equals(b.id)) {
                    count++;
                    start = Math.min(start, p.start);
                    end = Math.max(end, p.end);
                    best = Math.min(best, p.price * 10.0 / p.marketPrice);
                }
            }
            if (count == 0) {
                continue;
            }
            rows.add(Json.obj(
                    "partner_id", b.id, "status", "onsell", "title", b.name + "品牌特卖",
                    "max_discount", String.format("%.1f", best), "min_discount", String.format("%.1f", best),
                    "plan_sell_time", String.valueOf(start), "start_time", String.valueOf(start),
                    "end_time", String.valueOf(end), "product_quantity", String.valueOf(count),
                    "is_end", "0", "is_new", "0", "has_img", "1", "priority", "1", "show_status", "1",
                    "discount_label", String.format("%.1f折起", best), "tagIcon", "",
                    "image", Json.obj("brand", req.url(b.logo), "middle_pic", req.url("img/pop-" + b.id + ".png"))));
        }
        return Reply.ok(Json.obj(
                "server_current_time", String.valueOf(req.store.now()),
                "rows", rows,
                "type", Json.list(Json.obj("id", "all", "name", "全部"))));
    }
}
