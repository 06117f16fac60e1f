/*
 * Copies one product JSON object into a DealDetail. The raw "type" string picks the path: a type
 * containing "global" goes through parseGlobalProduct, and anything else goes through
 * parseLocalProduct. Both paths share parseCommonFields and parseSkuFields. The local path also
 * runs parseForeignFields and sets favorited to false, while the global path sets it to true. The
 * add* methods build a fresh DealDetail with one of these paths, append it to a caller's list and
 * index it by itemId in an optional cache map.
 */
package com.jm.android.jumei.handler;

import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.PurchaseType;
import com.jm.android.jumei.pojo.SaleType;
import com.jm.android.jumei.pojo.SkuItem;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonProductParser {
    /**
     * Fills the given product in place. A JSONException from the common fields is only printed, so
     * the product can be left partly filled.
     */
    public void parseProduct(JSONObject jsonObject, DealDetail product) {
        try {
            String type = jsonObject.optString("type");
            if (type != null) {
                // This is a substring test, so a type such as "global_deal" also takes the global
                // path.
                if (type.contains("global")) {
                    parseGlobalProduct(product, jsonObject, type);
                } else {
                    parseLocalProduct(product, jsonObject, type);
                }
            } else {
                parseLocalProduct(product, jsonObject, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing happens before the list is checked, so a null list still costs a full parse before
     * the IllegalArgumentException. In that case the cache map is left untouched.
     */
    public void addGlobalProduct(List<DealDetail> productResult, JSONObject jsonObject, String type, Map<String, DealDetail> cacheMap) throws JSONException {
        DealDetail product = new DealDetail();
        parseGlobalProduct(product, jsonObject, type);
        if (productResult != null) {
            productResult.add(product);
            if (cacheMap != null) {
                // Removing before putting matters only for an insertion-ordered map such as
                // LinkedHashMap, where it moves the key to the end. For other maps the outcome
                // equals a single put: the newest product wins for that itemId.
                if (cacheMap.containsKey(product.itemId)) {
                    cacheMap.remove(product.itemId);
                    cacheMap.put(product.itemId, product);
                } else {
                    cacheMap.put(product.itemId, product);
                }
            }
        } else {
            throw new IllegalArgumentException("商品列表不能为null");
        }
    }

    /**
     * Same flow as addGlobalProduct, but the product goes through the local path, so favorited is
     * false and the foreign fields are filled.
     */
    public void addProduct(List<DealDetail> productResult, JSONObject jsonObject, String type, Map<String, DealDetail> cacheMap) throws JSONException {
        DealDetail product = new DealDetail();
        parseLocalProduct(product, jsonObject, type);
        if (productResult != null) {
            productResult.add(product);
            if (cacheMap != null) {
                if (cacheMap.containsKey(product.itemId)) {
                    cacheMap.remove(product.itemId);
                    cacheMap.put(product.itemId, product);
                } else {
                    cacheMap.put(product.itemId, product);
                }
            }
        } else {
            throw new IllegalArgumentException("商品列表不能为null");
        }
    }

    /**
     * The global path skips parseForeignFields, so fields such as title and shopName keep whatever
     * the DealDetail already held.
     */
    public void parseGlobalProduct(DealDetail product, JSONObject jsonObject, String type) throws JSONException {
        product.favorited = true;
        product.productType = type;
        parseCommonFields(product, jsonObject);
        parseSkuFields(product, jsonObject);
    }

    public void parseLocalProduct(DealDetail product, JSONObject jsonObject, String type) throws JSONException {
        product.favorited = false;
        product.productType = type;
        parseCommonFields(product, jsonObject);
        parseSkuFields(product, jsonObject);
        parseForeignFields(product, jsonObject);
    }

    /**
     * The DealDetail fields are filled from JSON keys whose names do not match them; for example,
     * title comes from "foreign_language_name" and shopName from "area_name". Check this mapping
     * before renaming either side.
     */
    private void parseForeignFields(DealDetail product, JSONObject jsonObject) {
        product.title = jsonObject.optString("foreign_language_name");
        product.deliveryTime = jsonObject.optString("jumei_price_foreign");
        product.coupon = jsonObject.optString("abroad_price");
        product.size = jsonObject.optString("abroad_price_foreign");
        product.promotion = jsonObject.optString("area_currency_symbol");
        product.deliveryFee = jsonObject.optString("area_currency_symbol_location");
        product.shopName = jsonObject.optString("area_name");
        JSONObject areaIconObject = jsonObject.optJSONObject("area_icon");
        if (areaIconObject != null) {
            // The area_icon object holds several values under different keys. The key is chosen by
            // ShareUtils.findClosestKey from that object and the screen width, then turned into a
            // String for the lookup. The same pattern picks image URLs below.
            product.specs = areaIconObject.optString(String.valueOf(ShareUtils.findClosestKey(areaIconObject, ScreenUtils.getScreenWidth())));
        }
    }

    private void parseCommonFields(DealDetail product, JSONObject jsonObject) throws JSONException {
        product.itemId = jsonObject.optString("item_id");
        product.productId = jsonObject.optString("product_id");
        product.status = jsonObject.optString("status");
        product.stockStatus = jsonObject.optString("name");
        product.shortName = jsonObject.optString("short_name");

        product.rating = jsonObject.optString("brand_id");
        product.reviewCount = jsonObject.optString("category_id");
        product.reviewSummary = jsonObject.optString("popular");
        product.brandName = jsonObject.optString("is_sellable");

        final JSONArray attrsArray = jsonObject.optJSONArray("function_ids");
        // thumbnails is replaced only by a non-empty array; a missing or empty "function_ids"
        // leaves the previous value. Each element goes through String.valueOf, so the number 12
        // becomes "12".
        if (attrsArray != null && attrsArray.length() > 0) {
            String[] tagArray = new String[attrsArray.length()];
            for (int i = 0; i < attrsArray.length(); i++) {
                tagArray[i] = String.valueOf(attrsArray.get(i));
            }
            product.thumbnails = tagArray;
        }
        product.dealId = jsonObject.optString("discount");
        product.color = jsonObject.optString("jumei_price");
        product.category = jsonObject.optString("market_price");

        product.saleCount = jsonObject.optString("buyer_number");
        JSONObject bigPicObject = jsonObject.optJSONObject("image_url_set");
        if (bigPicObject != null) {
            JSONObject singleObjectTmp = bigPicObject.optJSONObject("dx_image");
            JSONObject singleObject;
            // "dx_image" wins only when it is present and non-empty; otherwise "single" is used.
            // imageUrl stores the name of the key that was used, not a URL.
            if (singleObjectTmp != null && singleObjectTmp.length() > 0) {
                singleObject = singleObjectTmp;
                product.imageUrl = "dx_image";
            } else {
                singleObject = bigPicObject.optJSONObject("single");
                product.imageUrl = "single";
            }
            // If "single" is also missing, price and marketPrice stay unchanged even though
            // imageUrl was already set to "single".
            if (singleObject != null) {
                JSONObject originsObject = singleObject.optJSONObject("url");
                if (originsObject != null) {
                    product.price = originsObject.optString(String.valueOf(ShareUtils.findClosestKey(originsObject, ScreenUtils.getScreenWidth())));
                }
                product.marketPrice = singleObject.optString("rgb");

            }

            JSONArray galleryArray = bigPicObject.optJSONArray("gallery");
            if (galleryArray != null && galleryArray.length() > 0) {
                // A fresh tagList is created only for a non-empty gallery. Null gallery entries
                // are skipped, so the list can be shorter than the array.
                product.tagList = new ArrayList<>();
                for (int i = 0; i < galleryArray.length(); i++) {
                    JSONObject tagObjectTmp = galleryArray.optJSONObject(i);
                    JSONObject tagObject = tagObjectTmp;
                    if (tagObject != null) {
                        String gUrl = tagObjectTmp.optString(String.valueOf(ShareUtils.findClosestKey(tagObjectTmp, ScreenUtils.getScreenWidth())));
                        product.tagList.add(gUrl);
                    }
                }

            }
        }
        final JSONObject tagObject = jsonObject.optJSONObject("tag");
        if (tagObject != null) {
            product.subtitle = tagObject.optString(String.valueOf(ShareUtils.findClosestKey(tagObject, ScreenUtils.getScreenWidth())));
        }
        product.origin = jsonObject.optString("display_price");
        product.desc = jsonObject.optString("wish_number");
        product.startTime = jsonObject.optString("start_time");
        product.endTime = jsonObject.optString("end_time");
        product.isCombination = jsonObject.optString("is_combination");
        product.setSaleType(SaleType.fromValue(jsonObject.optString("selling_forms")));
        product.setPurchaseType(PurchaseType.fromValue(jsonObject.optString("settling_accounts_forms")));
        product.setPresalePrice(jsonObject.optString("presale_price"));
        // Both combination fields are reset to "" unless is_combination is exactly "1" and a
        // combination_info object exists. This keeps stale ids from an earlier parse out of the
        // product.
        if ("1".equals(product.isCombination)) {
            JSONObject combinationObject = jsonObject.optJSONObject("combination_info");
            if (combinationObject != null) {
                product.combinationId = combinationObject.optString("combination_id");
                product.combinationType = combinationObject.optString("combination_type");
            } else {
                product.combinationId = "";
                product.combinationType = "";
            }
        } else {
            product.combinationId = "";
            product.combinationType = "";
        }

        product.sellerUrl = jsonObject.optString("rating");
        product.quantity = jsonObject.optString("is_publish_price");
        product.beginTime = jsonObject.optString("second_kill_time");
        product.paymentNote = jsonObject.optString("platform");
        product.hashId = jsonObject.optString("hash_id");


        /** 优惠信息 */
        final JSONArray activityArray = jsonObject.optJSONArray("promo");
        // promoList is set only for a non-empty "promo" array; otherwise product.extra keeps its
        // earlier list. Each SkuItem takes its code from type_name, its price from color and its
        // unit from simple_name.
        if (activityArray != null && activityArray.length() > 0) {
            List<SkuItem> promos = new ArrayList<>();
            for (int index = 0, size = activityArray.length(); index < size; index++) {
                SkuItem promo = new SkuItem();
                JSONObject activityObject = activityArray.optJSONObject(index);
                String key = activityObject.optString("simple_name");
                if (key != null) {
                    promo.setCode(activityObject.optString("type_name"));
                    promo.setPrice(activityObject.optString("color"));
                    promo.setUnit(key);
                    promos.add(promo);
                }
            }
            product.extra.setPromoList(promos);
        }

    }

    /**
     * Three SKU-related keys are copied into the share and deal fields with no checks; a missing
     * key gives "".
     */
    private void parseSkuFields(DealDetail product, JSONObject jsonObject) {

        product.shareTitle = jsonObject.optString("wish_id");
        product.dealValue = jsonObject.optString("sku_name");
        product.dealKey = jsonObject.optString("sku_no");
    }
}
