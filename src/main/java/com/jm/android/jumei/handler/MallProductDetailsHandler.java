/*
 * Flattens one product-detail response into public fields and three lists. handleJsonObject reads
 * the scalar product fields, then walks the "size", "properties" and "groups" arrays in turn,
 * building one element per entry. Each group can carry its own list of size entries, stored as
 * PromotionInfo. The size, property, group and sizeItem fields are reused as scratch variables, so
 * after parsing each one holds the last element built by its loop.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.PromotionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallProductDetailsHandler implements JsonCallback {

    public String resultCode;
    public String message;
    public String error;

    public String productId;
    public String productName;
    public String imageUrl;
    public String salePrice;
    public String marketPrice;
    public String rating;
    public String buyerNumber;
    public String productNote;

    /**
     * These four fields are overwritten on every loop pass, so after parsing each one refers to
     * the last entry of its array, not to one chosen value.
     */
    public Size size;
    public Properties property;
    public Groups group;
    public PromotionInfo sizeItem;

    /**
     * Kept privately from the "data" key and not read again in this class.
     */
    private JSONObject data;

    public List<Size> sizes;
    public List<Properties> properties;
    public List<Groups> groups;

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObject) {
        // The result code is kept as text here, so a response value of 1 is read as "1".
        resultCode = jObject.optString("result");
        message = jObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jObject.optString("error");

        productId = jObject.optString("product_id");
        productName = jObject.optString("product_name");
        imageUrl = jObject.optString("img");
        salePrice = jObject.optString("sale_price");
        marketPrice = jObject.optString("market_price");
        rating = jObject.optString("rating");
        buyerNumber = jObject.optString("buyer_number");
        productNote = jObject.optString("product_note");

        data = jObject.optJSONObject("data");

        // size
        sizes = new ArrayList<Size>();
        JSONArray jArray = jObject.optJSONArray("size");
        int length = jArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jObj = jArray.optJSONObject(i);
            size = new Size();
            size.sku = jObj.optString("sku");
            size.name = jObj.optString("name");
            size.hasStock = jObj.optString("has_stock");
            sizes.add(size);
        }

        // properties
        properties = new ArrayList<Properties>();
        // The same jArray and length variables are reused for the next array, so each loop reads
        // only its own key.
        jArray = jObject.optJSONArray("properties");
        length = jArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jObj = jArray.optJSONObject(i);
            property = new Properties();
            property.name = jObj.optString("name");
            property.value = jObj.optString("value");
            properties.add(property);
        }

        // groups
        groups = new ArrayList<Groups>();
        jArray = jObject.optJSONArray("groups");
        length = jArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jObj = jArray.optJSONObject(i);
            // The group is added to the list before its fields are set; it is the same object, so
            // the filled values still appear in the list.
            group = new Groups();
            groups.add(group);
            group.productId = jObj.optString("product_id");
            group.productName = jObj.optString("product_name");
            group.price = jObj.optString("mall_price");

            // 有一些这个字段是空的
            JSONArray sizes = jObj.optJSONArray("size");
            // When a group has no "size" array, group.sizes stays null rather than an empty list.
            if (sizes != null) {
                group.sizes = new ArrayList<PromotionInfo>();
                int len = sizes.length();
                for (int j = 0; j < len; j++) {
                    JSONObject sizeObj = sizes.optJSONObject(j);
                    // Entries that are not JSON objects are skipped, so group.sizes can be shorter
                    // than the array.
                    if (sizeObj == null) {
                        continue;
                    }
                    sizeItem = new PromotionInfo();
                    sizeItem.setSku(sizeObj.optString("sku"));
                    sizeItem.setName(sizeObj.optString("name"));
                    sizeItem.setHasStock(sizeObj.optString("has_stock"));
                    group.sizes.add(sizeItem);
                }
            }
        }

    }

    /**
     * Holds one entry of "groups"; price comes from the "mall_price" key.
     */
    public static class Groups {
        public String productId, productName, price;
        public List<PromotionInfo> sizes;
    }

    public static class Properties {
        public String name, value;
    }

    public static class Size {
        public String sku, name, hasStock;
    }
}
