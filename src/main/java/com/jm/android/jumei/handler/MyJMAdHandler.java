/*
 * Builds an AdList from the "membership_list" array inside a response's "ad_list" object. Each
 * object entry becomes an AdItem whose string fields are copied from same-named or similar keys.
 * Its image URL is picked from the "img" object by a key that ShareUtils.findClosestKey computes
 * from the screen width. adList stays null unless at least one entry was parsed.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJMAdHandler implements JsonCallback {
    /**
     * Null until a response yields at least one ad; callers must check for null.
     */
    public AdList adList;
    public String message;

    @Override
    public void handleJsonArray(JSONArray ja){
    }

    @Override
    public void handleJsonObject(JSONObject jObj){
        // A null response returns before message is set.
        if(jObj == null){
            return;
        }
        message = jObj.optString("message");
        if("null".equals(message)){
            message = "";
        }
        // The "ad_list" object may be absent from the response; only its "membership_list" array is
        // read.
        JSONObject adListObj = jObj.optJSONObject("ad_list");
        JSONArray headAds = adListObj == null ? null : adListObj.optJSONArray("membership_list");
        if (headAds != null && headAds.length() > 0) {
            List<AdItem> headList = new ArrayList<AdItem>();
            JSONObject json = null;
            for (int i = 0, len = headAds.length(); i < len; i++) {
                json = headAds.optJSONObject(i);
                // Entries that are not JSON objects are skipped without creating an AdItem.
                if (json != null) {
                    AdItem ad = new AdItem();
                    ad.id = json.optString("id");
                    ad.setType(json.optString("type"));
                    ad.content = json.optString("content");
                    ad.link = json.optString("link");
                    JSONObject img = json.optJSONObject("img");
                    // An ad with no "img" object gets an empty image URL rather than null.
                    if(img == null) {
                        ad.imageUrl = "";
                    }else {
                        // The numeric key returned for this image object and the screen width is
                        // used as a string key, so a key of 640 reads img["640"].
                        int key = ShareUtils.findClosestKey(img , ScreenUtils.getScreenWidth());
                        ad.imageUrl = img.optString(key + "");
                    }
                    ad.category = json.optString("category");
                    ad.activity = json.optString("activity");
                    ad.label = json.optString("label");
                    ad.text = json.optString("text");
                    ad.categoryId = json.optString("category_id");
                    ad.metroId = json.optString("metro");
                    ad.name = json.optString("name");
                    ad.storeDomain = json.optString("store_domain");
                    ad.productId = json.optString("product_id");
                    ad.functionId = json.optString("function_id");
                    ad.brandId = json.optString("brand_id");
                    ad.search = json.optString("search");
                    ad.partnerId = json.optString("partner_id");
                    ad.hashId = json.optString("hash_id");
                    ad.webView = json.optString("webview");
                    ad.url = json.optString("url");
                    headList.add(ad);
                }
            }
            // adList is replaced only when at least one ad was built, so an array of only
            // non-object entries leaves the earlier value in place.
            if(headList != null && headList.size() > 0) {
                adList = new AdList();
                adList.setAds(headList);
            }
        }
    }
}
