package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.SkuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the promotions of a product (api/v1/promo/sales). "result" 1 is success and
 * "data"."promotions" the promotions, each with "code" (its kind, e.g. "gift"), "name", "price",
 * "unit" (the short name), "specs", "stock", "limit", "extra" and "image".
 */
public class PromotSaleHandler implements JsonCallback {
    public int result;
    public String message = "";
    private SaleInfo saleInfo;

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
        saleInfo = new SaleInfo();
        JSONArray rows = data.optJSONArray("promotions");
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.optJSONObject(i);
            if (o == null) {
                continue;
            }
            SkuItem promo = new SkuItem();
            promo.setCode(o.optString("code"));
            promo.setName(o.optString("name"));
            promo.setPrice(o.optString("price"));
            promo.setUnit(o.optString("unit"));
            promo.setSpecs(o.optString("specs"));
            promo.setStock(o.optString("stock"));
            promo.setLimit(o.optString("limit"));
            promo.setExtra(o.optString("extra"));
            promo.setImageUrl(o.optString("image"));
            saleInfo.promotions.add(promo);
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * The promotions of the last good answer, or null before one.
     */
    public SaleInfo getSaleInfo() {
        return saleInfo;
    }

    /**
     * The first promotion, or null when there is none.
     */
    public SkuItem getFirstPromoSale() {
        if (saleInfo == null || saleInfo.promotions.isEmpty()) {
            return null;
        }
        return saleInfo.promotions.get(0);
    }

    /**
     * The promotions of a product.
     */
    public static class SaleInfo {
        private List<SkuItem> promotions = new ArrayList<SkuItem>();

        public List<SkuItem> getPromotions() {
            return promotions;
        }
    }
}
