/*
 * Parses the mall home answer in one pass. Four ad lists go through parseAds and the top products
 * through parseDeals, along with the brand recommendations. Each ranking's label goes into labels
 * in order, and its products go into the topLists map. tabLists and productsByCategory are the
 * same map object as topLists, so all three show the same rankings. A null, failed or data-less
 * answer returns early and keeps the earlier contents.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.DealDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the mall home page (mall/home_v2.json). "result" 1 is success; "data" holds
 * "search_hint", the ad lists "banners", "categories", "metros" and "items" (ads as
 * AdItem.fromJson reads them), "brands" (recommended brands), "top" (the top products) and
 * "top_lists", an array of {"label", "products"} rankings. topLists, tabLists and
 * productsByCategory all map a ranking's label to its products, and labels lists the labels in
 * order.
 */
public class JuMeiMallHandler implements JsonCallback {
    public int code;
    public String message = "";
    public String searchHint = "";
    public List<AdItem> bannerList = new ArrayList<AdItem>();
    public List<AdItem> categoryList = new ArrayList<AdItem>();
    public List<AdItem> metroList = new ArrayList<AdItem>();
    public List<AdItem> itemList = new ArrayList<AdItem>();
    public List<BrandRecommend> brandList = new ArrayList<BrandRecommend>();
    public List<DealDetail> topList = new ArrayList<DealDetail>();
    public List<String> labels = new ArrayList<String>();
    public Map<String, List<DealDetail>> topLists = new HashMap<String, List<DealDetail>>();
    /**
     * These point at topLists and are not copies. handleJsonObject only clears and refills that
     * map, so the three fields stay one map; assigning a new map to any one of them would split
     * them.
     */
    public Map<String, List<DealDetail>> tabLists = topLists;
    public Map<String, List<DealDetail>> productsByCategory = topLists;

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optInt("result");
        message = json.optString("message");
        // A message that reads "null", as optString gives for a JSON null, is blanked.
        if ("null".equals(message)) {
            message = "";
        }
        JSONObject data = json.optJSONObject("data");
        if (code != 1 || data == null) {
            return;
        }
        searchHint = data.optString("search_hint");
        bannerList = parseAds(data.optJSONArray("banners"));
        categoryList = parseAds(data.optJSONArray("categories"));
        metroList = parseAds(data.optJSONArray("metros"));
        itemList = parseAds(data.optJSONArray("items"));
        // Rebuilt on each good parse; entries that are not objects are skipped.
        brandList = new ArrayList<BrandRecommend>();
        JSONArray brands = data.optJSONArray("brands");
        if (brands != null) {
            for (int i = 0; i < brands.length(); i++) {
                JSONObject b = brands.optJSONObject(i);
                if (b != null) {
                    BrandRecommend brand = new BrandRecommend();
                    brand.type = b.optString("type");
                    brand.name = b.optString("name");
                    brand.imageUrl = b.optString("img");
                    brand.brandId = b.optString("brand_id");
                    brand.categoryId = b.optString("category_id");
                    brand.functionId = b.optString("function_id");
                    brand.search = b.optString("search");
                    brandList.add(brand);
                }
            }
        }
        topList = parseDeals(data.optJSONArray("top"));
        // Cleared in place, not replaced, which keeps tabLists and productsByCategory pointing at
        // the same map; labels is cleared the same way.
        labels.clear();
        topLists.clear();
        JSONArray rankings = data.optJSONArray("top_lists");
        if (rankings != null) {
            for (int i = 0; i < rankings.length(); i++) {
                JSONObject r = rankings.optJSONObject(i);
                if (r != null) {
                    String label = r.optString("label");
                    // A repeated label appears twice in labels but keeps only its last product
                    // list in the map, since put replaces. Rankings labelled A, B, A give labels
                    // [A, B, A] and a map of two entries, where A holds the third ranking's
                    // products.
                    labels.add(label);
                    topLists.put(label, parseDeals(r.optJSONArray("products")));
                }
            }
        }
    }

    /**
     * Makes one AdItem per object element and skips the rest; a null array gives an empty list.
     */
    private static List<AdItem> parseAds(JSONArray array) {
        List<AdItem> ads = new ArrayList<AdItem>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    ads.add(AdItem.fromJson(o));
                }
            }
        }
        return ads;
    }

    /**
     * One parser serves the whole array, and each object element becomes a fresh DealDetail filled
     * by parseProduct; a null array gives an empty list.
     */
    private static List<DealDetail> parseDeals(JSONArray array) {
        List<DealDetail> deals = new ArrayList<DealDetail>();
        if (array != null) {
            CommonProductParser parser = new CommonProductParser();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    DealDetail deal = new DealDetail();
                    parser.parseProduct(o, deal);
                    deals.add(deal);
                }
            }
        }
        return deals;
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * A recommended brand: what a tap opens (type, ids, search) and its picture.
     */
    public static class BrandRecommend implements Serializable {
        public String type = "";
        public String name = "";
        public String imageUrl = "";
        public String brandId = "";
        public String categoryId = "";
        public String functionId = "";
        public String search = "";
    }
}
