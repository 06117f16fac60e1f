package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.PurchaseType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the skus of a combination (api/v1/product/stock for a combination). "result" 1 is
 * success; "data" holds "item_id", "status", "is_sellable", "combination_id",
 * "combination_value", "extra_param", "price_text", "buy_tips", "use_member_price" ("1" prices
 * the combination at member prices) and "products", each with "item_id", "name", "image", "count"
 * and "skus" ("sku_id", "label", "price", "member_price", "stock"). products and items are the
 * same list. purchaseType is set by the caller.
 */
public class CombinationSkuInfoHandler implements JsonCallback {
    public int result;
    public String message = "";
    public String itemId = "";
    public String status = "";
    public String isSellable = "";
    public String combinationId = "";
    public String extraParam = "";
    public String priceText = "";
    public String buyTips = "";
    public CombinationInfo combinationInfo = new CombinationInfo();
    public SkuState skuState = new SkuState();
    public PurchaseType purchaseType;
    public List<CombinationItem> products = new ArrayList<CombinationItem>();
    public List<CombinationItem> items = products;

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
        status = data.optString("status");
        isSellable = data.optString("is_sellable");
        combinationId = data.optString("combination_id");
        combinationInfo.combinationValue = data.optString("combination_value");
        extraParam = data.optString("extra_param");
        priceText = data.optString("price_text");
        buyTips = data.optString("buy_tips");
        skuState.selected = "1".equals(data.optString("use_member_price"));
        products.clear();
        JSONArray rows = data.optJSONArray("products");
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.optJSONObject(i);
            if (o == null) {
                continue;
            }
            CombinationItem item = new CombinationItem();
            item.itemId = o.optString("item_id");
            item.name = o.optString("name");
            item.imageUrl = o.optString("image");
            item.count = o.optString("count", "1");
            JSONArray skus = o.optJSONArray("skus");
            if (skus != null) {
                for (int j = 0; j < skus.length(); j++) {
                    JSONObject s = skus.optJSONObject(j);
                    if (s != null) {
                        CombinationItemSku sku = new CombinationItemSku();
                        sku.skuId = s.optString("sku_id");
                        sku.label = s.optString("label");
                        sku.price = s.optString("price");
                        sku.memberPrice = s.optString("member_price");
                        sku.stock = s.optString("stock");
                        item.skus.add(sku);
                    }
                }
            }
            products.add(item);
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * The value that names the chosen combination when it is added to the cart.
     */
    public static class CombinationInfo implements Serializable {
        String combinationValue = "";

        public String getCombinationValue() {
            return combinationValue;
        }
    }

    /**
     * Whether the combination is priced at member prices.
     */
    public static class SkuState implements Serializable {
        boolean selected;

        public boolean getSelected() {
            return selected;
        }
    }

    /**
     * A product of the combination, with the sku the buyer picked.
     */
    public static class CombinationItem implements Serializable {
        public String itemId = "";
        public String name = "";
        public String imageUrl = "";
        public String count = "1";
        public String selectedSku = "";
        public String selectedSkuId = "";
        public String selectedPrice = "";
        public List<CombinationItemSku> skus = new ArrayList<CombinationItemSku>();
    }

    /**
     * A sku of a combination product.
     */
    public static class CombinationItemSku implements Serializable {
        public String skuId = "";
        public String label = "";
        public String price = "";
        public String memberPrice = "";
        public String stock = "";
    }
}
