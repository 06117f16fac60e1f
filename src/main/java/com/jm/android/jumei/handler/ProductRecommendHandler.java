/*
 * Turns a recommended-product list into DealDetail objects, one for each array slot, appended to
 * items. handleJsonObject takes the item_list array and passes it to handleJsonArray. Calling
 * either method again keeps appending to the same list.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.PurchaseType;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductRecommendHandler implements JsonCallback {
    /**
     * Never cleared, so repeated parses accumulate here.
     */
    ArrayList<DealDetail> items = new ArrayList<DealDetail>();

    public ArrayList<DealDetail> getItems() {
        return items;
    }

    @Override
    public void handleJsonArray(JSONArray array) {
        if (array == null) {
            return;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            DealDetail item = new DealDetail();
            JSONObject obj = array.optJSONObject(i);
            // Fields here are filled from the keys shown. The key name, not the DealDetail field
            // name, tells what each value holds.
            item.dealId = obj.optString("discount");
            JSONObject imageUrlSet = obj.optJSONObject("image_url_set");
            try {
                if (null != imageUrlSet) {
                    JSONObject dxImageObject = imageUrlSet.optJSONObject("dx_image");
                    // dx_image is preferred; single is used when dx_image is missing or has no
                    // keys.
                    if (dxImageObject == null || dxImageObject.length() <= 0) {
                        dxImageObject = imageUrlSet.optJSONObject("single");
                    }
                    if (null != dxImageObject) {
                        JSONObject dxImageUrlObject = dxImageObject.optJSONObject("url");
                        if (null != dxImageUrlObject) {
                            item.imageUrl = (dxImageUrlObject.optString(String.valueOf(ShareUtils.findClosestKey(dxImageUrlObject, ScreenUtils.getScreenWidth()))));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.category = obj.optString("market_price");

            String name = obj.optString("name");
            // An empty name falls back to short_name, and below an empty jumei_price falls back to
            // sale_price in the same way.
            if (TextUtils.isEmpty(name)) {
                item.stockStatus = obj.optString("short_name");
            } else {
                item.stockStatus = name;
            }
            String price = obj.optString("jumei_price");
            if (TextUtils.isEmpty(price)) {
                item.color = obj.optString("sale_price");
            } else {
                item.color = price;
            }

            item.promotion = obj.optString("area_currency_symbol");
            item.deliveryFee = obj.optString("area_currency_symbol_location");
            item.deliveryTime = obj.optString("jumei_price_foreign");
            item.size = obj.optString("abroad_price_foreign");
            item.coupon = obj.optString("abroad_price");

            item.status = obj.optString("status");
            item.productType = obj.optString("type");
            item.itemId = obj.optString("item_id");
            item.setPurchaseType(PurchaseType.fromValue(obj.optString("settling_accounts_forms")));

            items.add(item);
        }
    }

    @Override
    public void handleJsonObject(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // A missing item_list yields null, which handleJsonArray ignores.
        JSONArray arr = obj.optJSONArray("item_list");
        handleJsonArray(arr);
    }
}
