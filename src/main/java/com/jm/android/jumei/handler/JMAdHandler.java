/*
 * Parses an ad response whose "data" object may hold up to eight named sections, each with an
 * "ads" array. handleJsonObject reads result, message and error first. It then passes each present
 * section to parseAdSection with a number from 1 to 8, and that number selects which public AdList
 * field receives the section's ads. Sections that are absent or hold no ads leave their field as
 * it was.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告解析器
 * global_detail_top 全球详情顶部   deal_detail_top 团购详情顶部   mall_detail_top 商城区域顶部  pop_detail_top 特卖详情顶部
 * cart_show 购物车banner  membership_list 会员引导广告 phone_recharge 手机充值提示广告 home_bottom 首页底部广告
 */
public class JMAdHandler implements JsonCallback {

    /**
     * 全球详情顶部
     */
    public AdList globalTopAd;
    /**
     * 团购详情顶部
     */
    public AdList dealTopAd;
    /**
     * 商城区域顶部
     */
    public AdList mallTopAd;
    /**
     * 特卖详情顶部
     */
    public AdList popTopAd;
    /**
     * 购物车banner
     */
    public AdList cartShowAd;
    /**
     * Filled from membership_list, phone_recharge and home_bottom, section numbers 6, 7 and 8.
     */
    public AdList membershipAd;
    public AdList phoneRechargeAd;
    public AdList homeBottomAd;

    /**
     * optInt gives 0 when "result" is missing or not numeric.
     */
    public int result;
    public String message;

    public String statusCode = null;
    public String error = null;

    /**
     * Kept from the last response whose data was read; it is only used within handleJsonObject.
     */
    private JSONObject data;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {

        // result, message and error are overwritten on every call, while AdList fields are
        // replaced only for sections present in this response.
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");

        // Sections are parsed when result is not 1, or when message is empty. For example, result
        // 0 parses, result 1 with message "" parses, and result 1 with message "ok" skips every
        // section.
        if (result != 1 || ("".equals(message) || "null".equals(message))) {
            data = jsonObject.optJSONObject("data");
            if (data != null) {
                JSONObject globalDetailTop = data.optJSONObject("global_detail_top");
                if (globalDetailTop != null) {
                    // The number passed picks the field in parseAdSection's switch: 1 global, 2
                    // deal, 3 mall, 4 pop, 5 cart.
                    parseAdSection(globalDetailTop, 1);
                }

                JSONObject dealDetailTop = data.optJSONObject("deal_detail_top");
                if (dealDetailTop != null) {
                    parseAdSection(dealDetailTop, 2);

                }
                JSONObject mallDetailTop = data.optJSONObject("mall_detail_top");
                if (mallDetailTop != null) {
                    parseAdSection(mallDetailTop, 3);
                }
                JSONObject popDetailTop = data.optJSONObject("pop_detail_top");
                if (popDetailTop != null) {
                    parseAdSection(popDetailTop, 4);
                }
                JSONObject cartShow = data.optJSONObject("cart_show");
                if (cartShow != null) {
                    parseAdSection(cartShow, 5);
                }
                JSONObject membershipList = data.optJSONObject("membership_list");
                if (membershipList != null) {
                    parseAdSection(membershipList, 6);
                }
                JSONObject phoneRecharge = data.optJSONObject("phone_recharge");
                if (phoneRecharge != null) {
                    parseAdSection(phoneRecharge, 7);
                }
                JSONObject homeBottom = data.optJSONObject("home_bottom");
                if (homeBottom != null) {
                    parseAdSection(homeBottom, 8);
                }
            }
        }
    }

    /**
     * Builds an AdItem for each object element of the section's "ads" array and skips non-object
     * elements. Each key is copied into its matching camel-case field, except that img goes into
     * imageUrl, metro into metroId and webview into webView.
     */
    private void parseAdSection(JSONObject section, int type) {
        JSONArray adsArray = section.optJSONArray("ads");

        // A missing or empty ads array returns without touching any field, so an earlier AdList
        // for that section survives.
        if (adsArray != null && adsArray.length() > 0) {
            List<AdItem> mAdList = new ArrayList<AdItem>();
            int size = adsArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject adObj = adsArray.optJSONObject(i);
                if (adObj != null) {
                    AdItem adItem = new AdItem();
                    adItem.id = adObj.optString("id");
                    adItem.setType(adObj.optString("type"));
                    adItem.content = adObj.optString("content");
                    adItem.link = adObj.optString("link");
                    adItem.imageUrl = adObj.optString("img");
                    adItem.category = adObj.optString("category");
                    adItem.activity = adObj.optString("activity");
                    adItem.label = adObj.optString("label");
                    adItem.description = adObj.optString("description");
                    adItem.categoryId = adObj.optString("category_id");
                    adItem.metroId = adObj.optString("metro");
                    adItem.name = adObj.optString("name");
                    adItem.storeDomain = adObj.optString("store_domain");
                    adItem.productId = adObj.optString("product_id");
                    adItem.functionId = adObj.optString("function_id");
                    adItem.brandId = adObj.optString("brand_id");
                    adItem.search = adObj.optString("search");
                    adItem.partnerId = adObj.optString("partner_id");
                    adItem.hashId = adObj.optString("hash_id");
                    adItem.webView = adObj.optString("webview");
                    adItem.url = adObj.optString("url");
                    mAdList.add(adItem);
                }
            }

            // The new AdList replaces the field even when every element was skipped, giving an
            // empty list. A type outside 1 to 8 builds the list but stores it nowhere.
            switch (type) {
                case 1:
                    globalTopAd = new AdList();
                    globalTopAd.setAds(mAdList);
                    break;
                case 2:
                    dealTopAd = new AdList();
                    dealTopAd.setAds(mAdList);
                    break;
                case 3:
                    mallTopAd = new AdList();
                    mallTopAd.setAds(mAdList);
                    break;
                case 4:
                    popTopAd = new AdList();
                    popTopAd.setAds(mAdList);
                    break;
                case 5:
                    cartShowAd = new AdList();
                    cartShowAd.setAds(mAdList);
                    break;
                case 6:
                    membershipAd = new AdList();
                    membershipAd.setAds(mAdList);
                    break;
                case 7:
                    phoneRechargeAd = new AdList();
                    phoneRechargeAd.setAds(mAdList);
                    break;
                case 8:
                    homeBottomAd = new AdList();
                    homeBottomAd.setAds(mAdList);
                    break;
            }
        }
    }
}
