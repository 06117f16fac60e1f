package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the skus of a deal (api/v1/product/stock). "result" 1 is success; "data" holds
 * "item_id", "type" (the channel, e.g. "jumei_deal"), "status", "is_sellable" ("1" can be bought,
 * "0" sold out) and "skus", each with "sku", "subtitle" (its name), "original_price" and "stock".
 * itemName is the hash id the caller asked for.
 */
public class SkuInfoHandler implements JsonCallback {
    public int result;
    public String message = "";
    public String itemName = "";
    public String itemId = "";
    public String type = "";
    public String status = "";
    public String isSellable = "";
    public List<Sku> skuList;

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (result != 1 || data == null) {
            return;
        }
        itemId = data.optString("item_id");
        type = data.optString("type");
        status = data.optString("status");
        isSellable = data.optString("is_sellable");
        skuList = new ArrayList<Sku>();
        JSONArray skus = data.optJSONArray("skus");
        if (skus != null) {
            for (int i = 0; i < skus.length(); i++) {
                JSONObject o = skus.optJSONObject(i);
                if (o != null) {
                    Sku sku = new Sku();
                    sku.title = o.optString("sku");
                    sku.subtitle = o.optString("subtitle");
                    sku.imageUrl = o.optString("stock");
                    sku.originalPrice = o.optString("original_price");
                    skuList.add(sku);
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * One sku of the deal: title holds its code, subtitle its name and imageUrl its stock left.
     */
    public static class Sku implements Serializable {
        public String title = "";
        public String subtitle = "";
        public String imageUrl = "";
        public String originalPrice = "";
    }
}
