/*
 * Parses an ad response whose "ad_list" object holds up to nine named arrays of ads.
 * handleJsonObject reads result, message and error, then hands each non-empty array to
 * parseAdSection with a number from 1 to 9. parseAdSection turns the array's objects into AdItem
 * entries and stores them in the AdList field that number selects. Arrays that are missing or
 * empty leave their field unchanged.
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

/**
 * 广告解析器
 */
public class JMNewAdHandler implements JsonCallback {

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
     * Filled from membership_list, phone_recharge and home_bottom, numbers 6, 7 and 8.
     */
    public AdList membershipAd;
    public AdList phoneRechargeAd;
    public AdList homeBottomAd;
    /**
     * Filled from valid_order_list_top, section number 9.
     */
    public AdList validOrderTopAd;

    public String result;
    public String message;

    public String error = null;

    /**
     * Kept from the last response that had an ad_list.
     */
    private JSONObject adList;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {

        // result, message and error are overwritten on every call, and a message of "null" becomes
        // empty.
        result = jsonObject.optString("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");
        adList = jsonObject.optJSONObject("ad_list");
        if (adList != null) {
            // Any response with an ad_list object counts as a success and overrides the server's
            // result. Without ad_list, the server's value stays.
            result = "1";
            JSONArray globalDetailTop = adList.optJSONArray("global_detail_top");
            // The number passed selects the field: 1 global, 2 deal, 3 mall, 4 pop, 5 cart, 6
            // membership, 7 phone recharge, 8 home bottom, 9 valid order.
            if (globalDetailTop != null && globalDetailTop.length() > 0) {
                parseAdSection(globalDetailTop, 1);
            }

            JSONArray dealDetailTop = adList.optJSONArray("deal_detail_top");
            if (dealDetailTop != null && dealDetailTop.length() > 0) {
                parseAdSection(dealDetailTop, 2);
            }
            JSONArray mallDetailTop = adList.optJSONArray("mall_detail_top");
            if (mallDetailTop != null && mallDetailTop.length() > 0) {
                parseAdSection(mallDetailTop, 3);
            }
            JSONArray popDetailTop = adList.optJSONArray("pop_detail_top");
            if (popDetailTop != null && popDetailTop.length() > 0) {
                parseAdSection(popDetailTop, 4);
            }
            JSONArray cartShow = adList.optJSONArray("cart_show");
            if (cartShow != null && cartShow.length() > 0) {
                parseAdSection(cartShow, 5);
            }
            JSONArray membershipList = adList.optJSONArray("membership_list");
            if (membershipList != null && membershipList.length() > 0) {
                parseAdSection(membershipList, 6);
            }
            JSONArray phoneRecharge = adList.optJSONArray("phone_recharge");
            if (phoneRecharge != null && phoneRecharge.length() > 0) {
                parseAdSection(phoneRecharge, 7);
            }
            JSONArray homeBottom = adList.optJSONArray("home_bottom");
            if (homeBottom != null && homeBottom.length() > 0) {
                parseAdSection(homeBottom, 8);
            }
            JSONArray validOrderTop = adList.optJSONArray("valid_order_list_top");
            if (validOrderTop != null && validOrderTop.length() > 0) {
                parseAdSection(validOrderTop, 9);
            }
        }
    }

    private void parseAdSection(JSONArray section, int type) {
        // Each object element gives an AdItem with id, type, text as description, and url;
        // non-object elements are skipped.
        List<AdItem> mAdList = new ArrayList<AdItem>();
        int size = section.length();
        for (int i = 0; i < size; i++) {
            JSONObject adObj = section.optJSONObject(i);
            if (adObj != null) {
                AdItem adItem = new AdItem();
                adItem.id = adObj.optString("id");
                adItem.setType(adObj.optString("type"));
                adItem.description = adObj.optString("text");
                // img is an object. The URL is taken under the key findClosestKey returns for the
                // screen width. Without img, imageUrl stays unset.
                JSONObject imgObj = adObj.optJSONObject("img");
                if (imgObj != null) {
                    // When the chosen key is absent from img, optString yields an empty imageUrl.
                    adItem.imageUrl = imgObj.optString(String.valueOf(ShareUtils.findClosestKey(imgObj, ScreenUtils.getScreenWidth())));
                }
                adItem.url = adObj.optString("url");
                mAdList.add(adItem);
                // The switch runs inside the loop, so the chosen field gets a new AdList for each
                // item, all wrapping the same growing list. After a section of three ads, the
                // field holds the third AdList, whose list has all three items. If no element is
                // an object, the field keeps its earlier value.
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
                    case 9:
                        validOrderTopAd = new AdList();
                        validOrderTopAd.setAds(mAdList);
                        break;
                }
            }
        }
    }
}
