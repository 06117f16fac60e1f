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
 * "0" sold out) and "skus", each with "sku", "title", "subtitle", "image", "original_price" and
 * "stock". itemName is the hash id the caller asked for.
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
                    sku.sku = o.optString("sku");
                    sku.title = o.optString("title");
                    sku.subtitle = o.optString("subtitle");
                    sku.imageUrl = o.optString("image");
                    sku.originalPrice = o.optString("original_price");
                    sku.stock = o.optString("stock");
                    skuList.add(sku);
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * One sku of the deal.
     */
    public static class Sku implements Serializable {
        public String sku = "";
        public String title = "";
        public String subtitle = "";
        public String imageUrl = "";
        public String originalPrice = "";
        public String stock = "";
    }
}
