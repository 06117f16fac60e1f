/*
 * Turns one search-data answer into what a filter screen reads: the result code and message, the
 * found products in response.payload, the four filter lists with their titles, the sort options
 * and the tag names in content.filterInfo. handleJsonObject fills everything in one pass. It
 * returns early and keeps the earlier values when the answer is null, "result" is not "1" or
 * "data" is missing. Products go through CommonProductParser and filter entries through
 * parseItems.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ItemPage;
import com.jm.android.jumei.pojo.ProductItem;
import com.jm.android.jumei.pojo.SortOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a page of search results with its filters (api/v1/search/data). "result" "1" is
 * success; "data" holds "status" ("0" when nothing was found), "page_count", "rows" (products, read
 * by CommonProductParser), "filter_count", the filters "brands", "categories", "effects" and
 * "prices" ({"id", "name"}) with their titles "brand_label", "category_label", "effect_label" and
 * "price_label", "item_sorter" (as ActiveListHandler reads it) and "tags" (names of the filter
 * tags shown). The handler is handed between screens, so it is Serializable.
 */
public class FilterHandler implements JsonCallback, Serializable {
    /**
     * "result" is kept as text, so a numeric 1 and a string "1" both pass the check below.
     */
    public String code = "";
    public String message = "";
    public String filterCount = "";
    public String brandLabel = "";
    public String categoryLabel = "";
    public String effectLabel = "";
    public String priceLabel = "";
    public List<ProductItem> brandItems = new ArrayList<ProductItem>();
    public List<ProductItem> categoryItems = new ArrayList<ProductItem>();
    public List<ProductItem> effectItems = new ArrayList<ProductItem>();
    public List<ProductItem> priceItems = new ArrayList<ProductItem>();
    public List<SortOption> sortOptions = new ArrayList<SortOption>();
    public List<ItemPage> productTags = new ArrayList<ItemPage>();
    public Content content = new Content();
    public Response response = new Response();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        // A failed answer leaves every field as the previous parse or the initializers set it, so
        // a reused handler keeps the last good page.
        if (!"1".equals(code) || data == null) {
            return;
        }
        // A fresh Response on each good parse means rows of an earlier page never stay in items.
        response = new Response();
        response.payload.status = data.optString("status");
        // Falls back to "0" when "page_count" is absent, so totalPages is not empty after a good
        // parse.
        response.payload.totalPages = data.optString("page_count", "0");
        JSONArray rows = data.optJSONArray("rows");
        if (rows != null) {
            CommonProductParser parser = new CommonProductParser();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                // Rows that are not objects are skipped, so items can be shorter than
                // rows.length().
                if (row != null) {
                    DealDetail deal = new DealDetail();
                    parser.parseProduct(row, deal);
                    response.payload.items.add(deal);
                }
            }
        }
        filterCount = data.optString("filter_count");
        brandLabel = data.optString("brand_label");
        categoryLabel = data.optString("category_label");
        effectLabel = data.optString("effect_label");
        priceLabel = data.optString("price_label");
        brandItems = parseItems(data.optJSONArray("brands"));
        categoryItems = parseItems(data.optJSONArray("categories"));
        effectItems = parseItems(data.optJSONArray("effects"));
        priceItems = parseItems(data.optJSONArray("prices"));
        // Rebuilt on every good parse; an "item_sorter" that is missing or not an array leaves it
        // empty.
        sortOptions = new ArrayList<SortOption>();
        JSONArray sorters = data.optJSONArray("item_sorter");
        if (sorters != null) {
            for (int i = 0; i < sorters.length(); i++) {
                JSONObject sorter = sorters.optJSONObject(i);
                if (sorter != null) {
                    sortOptions.add(new SortOption(sorter.optString("title"), sorter.optString("field"),
                            sorter.optString("order"), sorter.optString("is_default")));
                }
            }
        }
        // A new Content on each good parse; tags are read with optString, so each element is kept
        // as text in array order.
        content = new Content();
        JSONArray tagRows = data.optJSONArray("tags");
        if (tagRows != null) {
            for (int i = 0; i < tagRows.length(); i++) {
                content.filterInfo.items.add(tagRows.optString(i));
            }
        }
    }

    /**
     * Builds one ProductItem per object in the array and skips anything else; a null array gives
     * an empty list, never null. "name" fills both name and label, so
     * [{"id":"12","name":"Lipstick"}] gives one item with id "12", name and label "Lipstick", and
     * index "".
     */
    private static List<ProductItem> parseItems(JSONArray array) {
        List<ProductItem> list = new ArrayList<ProductItem>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.optJSONObject(i);
                if (itemJson != null) {
                    ProductItem item = new ProductItem();
                    item.id = itemJson.optString("id");
                    item.name = itemJson.optString("name");
                    item.label = itemJson.optString("name");
                    item.index = itemJson.optString("index");
                    list.add(item);
                }
            }
        }
        return list;
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * The filter tags of the search.
     */
    public static class Content implements Serializable {
        public FilterInfo filterInfo = new FilterInfo();
    }

    /**
     * The names of the filter tags.
     */
    public static class FilterInfo implements Serializable {
        /**
         * Private, but handleJsonObject adds to it directly because nested classes share the outer
         * class's private access; outside code reaches it only through getItems, which returns
         * this same list object.
         */
        private List<String> items = new ArrayList<String>();

        public List<String> getItems() {
            return items;
        }
    }

    /**
     * The answer's result page.
     */
    public static class Response implements Serializable {
        public ResultPage payload = new ResultPage();
    }

    /**
     * The products found, the page count and the status ("0" when nothing was found).
     */
    public static class ResultPage implements Serializable {
        /**
         * Written by handleJsonObject through private access; the getters return these values and
         * the same items list.
         */
        private String status = "";
        private String totalPages = "0";
        private List<DealDetail> items = new ArrayList<DealDetail>();

        public String getStatus() {
            return status;
        }

        public String getTotalPages() {
            return totalPages;
        }

        public List<DealDetail> getItems() {
            return items;
        }
    }
}
