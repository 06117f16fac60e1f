// Stand-in for the shop's server: product search over the catalogue (keyword, brand, category,
// function, price range, sort, pages) with its filter lists, and suggestions. The answer also
// carries the page under "data" in the form the product list's filter handler reads.
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SearchRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("api/v1/search/data", SearchRoutes::search);
        r.add("api/v1/search/suggestion", SearchRoutes::suggestion);
    }

    static boolean matches(Request req, Catalog.Product p, String word) {
        if (word.isEmpty()) {
            return true;
        }
        Catalog.Brand b = req.catalog.brands.get(p.brandId);
        String w = word.toLowerCase();
        return p.name.toLowerCase().contains(w)
                || (b != null && b.name.toLowerCase().contains(w))
                || req.catalog.categoryName(p.categoryId).contains(w);
    }

    static Reply search(Request req) {
        String word = req.first("search", "keyword", "q");
        String brand = req.p("brand_id");
        String category = req.p("category_id");
        String function = req.p("function_id");
        long min = req.p("min_price").isEmpty() ? 0 : Catalog.cents(req.p("min_price"));
        // "*" (the product list's open upper end) is no upper limit.
        long max = req.p("max_price").isEmpty() || "*".equals(req.p("max_price")) ? Long.MAX_VALUE
                : Catalog.cents(req.p("max_price"));
        List<Catalog.Product> found = new ArrayList<Catalog.Product>();
        for (Catalog.Product p : req.catalog.products.values()) {
            if (!matches(req, p, word)) {
                continue;
            }
            if (!brand.isEmpty() && !brand.equals(p.brandId)) {
                continue;
            }
            if (!category.isEmpty() && !p.categoryId.equals(category) && !p.categoryId.startsWith(category)) {
                continue;
            }
            if (!function.isEmpty() && !p.functionIds.contains(function)) {
                continue;
            }
            if (p.price < min || p.price > max) {
                continue;
            }
            found.add(p);
        }
        sort(found, req.p("sort"));
        int perPage = Math.max(1, req.i("item_per_page", 20));
        int page = Math.max(1, req.i("page", 1));
        int pages = (found.size() + perPage - 1) / perPage;
        List<Object> items = new ArrayList<Object>();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            items.add(Shapes.product(req, found.get(i)));
        }
        return Reply.json(Json.obj(
                "result", found.isEmpty() ? "0" : "1",
                "message", found.isEmpty() ? "没有找到相关商品" : "",
                "page", String.valueOf(page),
                "page_count", String.valueOf(pages),
                "item_count", String.valueOf(found.size()),
                "item_per_page", String.valueOf(perPage),
                "item_sorter", Json.list(
                        Json.obj("title", "人气", "field", "popular", "order", "desc", "is_default", "1"),
                        Json.obj("title", "销量", "field", "buyer_number", "order", "desc", "is_default", "0"),
                        Json.obj("title", "价格", "field", "price", "order", "asc", "is_default", "0"),
                        Json.obj("title", "折扣", "field", "discount", "order", "asc", "is_default", "0")),
                "item_list", items,
                "item_filter", filters(req, found),
                "recommend_data", Json.list(),
                "data", filterData(req, found, items, pages)));
    }

    /**
     * The same page in the form the product list's filter handler reads under "data": status, rows,
     * the filter lists as {id, name, index} (price ids "min|max", "*" for no upper end), their
     * labels, the sort orders and the filter tags.
     */
    static Map<String, Object> filterData(Request req, List<Catalog.Product> found, List<Object> rows, int pages) {
        Map<String, Object> f = filters(req, found);
        return Json.obj(
                "status", found.isEmpty() ? "0" : "1",
                "page_count", String.valueOf(pages),
                "rows", rows,
                "filter_count", String.valueOf(found.size()),
                "brands", ids(f.get("brand_info")),
                "categories", ids(f.get("category_info")),
                "effects", ids(f.get("function_info")),
                "prices", Json.list(
                        Json.obj("id", "0|99", "name", "0-99元"),
                        Json.obj("id", "100|199", "name", "100-199元"),
                        Json.obj("id", "200|*", "name", "200元以上")),
                "brand_label", "品牌",
                "category_label", "分类",
                "effect_label", "功效",
                "price_label", "价格",
                "item_sorter", Json.list(
                        Json.obj("title", "人气", "field", "popular", "order", "desc", "is_default", "1"),
                        Json.obj("title", "价格", "field", "price", "order", "asc", "is_default", "0"),
                        Json.obj("title", "折扣", "field", "discount", "order", "asc", "is_default", "0")),
                "tags", Json.list());
    }

    /** The options of one filter of item_filter as {id, name, index}. */
    static List<Object> ids(Object info) {
        List<Object> list = new ArrayList<Object>();
        for (Object o : (List<?>) StartRoutes.cast(info).get("options")) {
            Map<String, Object> m = StartRoutes.cast(o);
            list.add(Json.obj("id", m.get("value"), "name", m.get("name"), "index", m.get("index")));
        }
        return list;
    }

    /** "price_asc", "price", "buyer_number_desc", ... */
    static void sort(List<Catalog.Product> list, String sort) {
        if (sort.isEmpty()) {
            return;
        }
        boolean desc = sort.endsWith("desc");
        String field = sort.replaceAll("[_ ]?(asc|desc)$", "");
        Comparator<Catalog.Product> c;
        if (field.equals("price")) {
            c = Comparator.comparingLong(p -> p.price);
        } else if (field.equals("discount")) {
            c = Comparator.comparingDouble(p -> p.price * 1.0 / p.marketPrice);
        } else if (field.equals("popular") || field.equals("buyer_number") || field.equals("sales")) {
            c = Comparator.comparingInt(p -> p.buyerNumber);
        } else {
            return;
        }
        list.sort(desc ? c.reversed() : c);
    }

    /** The brands, categories, functions and price bands found, with their counts. */
    static Map<String, Object> filters(Request req, List<Catalog.Product> found) {
        Map<String, Integer> brands = new LinkedHashMap<String, Integer>();
        Map<String, Integer> categories = new LinkedHashMap<String, Integer>();
        Map<String, Integer> functions = new LinkedHashMap<String, Integer>();
        for (Catalog.Product p : found) {
            brands.merge(p.brandId, 1, Integer::sum);
            categories.merge(p.categoryId, 1, Integer::sum);
            for (String f : p.functionIds) {
                functions.merge(f, 1, Integer::sum);
            }
        }
        List<Object> b = new ArrayList<Object>();
        for (String id : brands.keySet()) {
            Catalog.Brand br = req.catalog.brands.get(id);
            b.add(Json.obj("index", br.index, "name", br.name, "value", id));
        }
        List<Object> c = new ArrayList<Object>();
        for (String id : categories.keySet()) {
            c.add(Json.obj("index", "", "name", req.catalog.categoryName(id), "value", id));
        }
        List<Object> f = new ArrayList<Object>();
        for (Object o : req.catalog.functions) {
            Map<String, Object> m = StartRoutes.cast(o);
            if (functions.containsKey(String.valueOf(m.get("id")))) {
                f.add(Json.obj("index", "", "name", m.get("name"), "value", m.get("id")));
            }
        }
        return Json.obj(
                "brand_info", Json.obj("title", "品牌", "options", b),
                "category_info", Json.obj("title", "分类", "options", c),
                "function_info", Json.obj("title", "功效", "options", f),
                "price_info", Json.obj("title", "价格", "options", Json.list(
                        Json.obj("index", "", "name", "0-99", "value", "0-99"),
                        Json.obj("index", "", "name", "100-199", "value", "100-199"),
                        Json.obj("index", "", "name", "200以上", "value", "200-"))));
    }

    /** Words that start the catalogue's hot words or product names, with their counts. */
    static Reply suggestion(Request req) {
        String word = req.first("search", "keyword", "q");
        List<Object> list = new ArrayList<Object>();
        Map<String, Integer> cats = new LinkedHashMap<String, Integer>();
        List<String> candidates = new ArrayList<String>();
        for (Object o : req.catalog.hotWords) {
            candidates.add(String.valueOf(o));
        }
        for (Catalog.Product p : req.catalog.products.values()) {
            candidates.add(p.shortName);
        }
        for (String c : candidates) {
            if (!word.isEmpty() && !c.contains(word)) {
                continue;
            }
            int n = 0;
            for (Catalog.Product p : req.catalog.products.values()) {
                if (matches(req, p, c)) {
                    n++;
                    cats.merge(p.categoryId, 1, Integer::sum);
                }
            }
            if (n > 0 && list.size() < 10) {
                list.add(Json.obj("search_value", c, "related_count", String.valueOf(n)));
            }
        }
        List<Object> category = new ArrayList<Object>();
        for (Map.Entry<String, Integer> e : cats.entrySet()) {
            category.add(Json.obj("category_id", e.getKey(), "category_name", req.catalog.categoryName(e.getKey()),
                    "related_count", String.valueOf(e.getValue())));
        }
        return Reply.json(Json.obj("suggestion_list", list, "category", word.isEmpty() ? Json.list() : category));
    }
}
