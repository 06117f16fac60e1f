/*
 * Parses the pay-status answer of global orders into two ProductSummary lists, one for paid and
 * one for failed orders, plus the "status" and "tips" strings. Both lists go through parseOrders.
 * It stores each order's fields through ProductSummary setters by position and each item detail in
 * a ProductVariant. A null, failed or data-less answer leaves all fields as before.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.ProductSummary;
import com.jm.android.jumei.pojo.ProductVariant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the pay status of global orders. "result" 1 is success; "data" has "status" ("1" paid),
 * "tips", and "success_orders" and "failed_orders" with the keys and the positional use of
 * ProductSummary and ProductVariant fields that PayStatusHandler has.
 */
public class GlobalPayStatusHandler implements JsonCallback {
    public int code;
    public String message = "";
    public ArrayList<ProductSummary> orders = new ArrayList<ProductSummary>();
    public ArrayList<ProductSummary> failedOrders = new ArrayList<ProductSummary>();
    /**
     * Kept as text; "1" means paid.
     */
    private String status = "";
    private String tips = "";

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (code != 1 || data == null) {
            return;
        }
        status = data.optString("status");
        tips = data.optString("tips");
        // Each good parse replaces both lists, so an absent array gives an empty list rather than
        // the previous orders.
        orders = parseOrders(data.optJSONArray("success_orders"));
        failedOrders = parseOrders(data.optJSONArray("failed_orders"));
    }

    /**
     * Returns a new list with one summary per object element and skips other elements; a null
     * array gives an empty list.
     */
    private static ArrayList<ProductSummary> parseOrders(JSONArray array) {
        ArrayList<ProductSummary> list = new ArrayList<ProductSummary>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            ProductSummary summary = new ProductSummary();
            // Fields go into setters by position, not by name. getId gives the order title,
            // getTitle the order id, getSubtitle the balance paid, getImageUrl the payment amount,
            // getRemark the method, getCategory the reason, getBrand the shipping system and
            // getPrice the total price.
            summary.setId(o.optString("order_title"));
            summary.setTitle(o.optString("order_id"));
            summary.setSubtitle(o.optString("balance_paid_amount"));
            summary.setImageUrl(o.optString("payment_amount"));
            summary.setRemark(o.optString("payment_method"));
            summary.setCategory(o.optString("reason"));
            summary.setBrand(o.optString("shipping_system_name"));
            summary.setPrice(o.optString("total_price"));
            List<ProductVariant> variants = new ArrayList<ProductVariant>();
            JSONArray details = o.optJSONArray("item_details");
            if (details != null) {
                for (int j = 0; j < details.length(); j++) {
                    JSONObject v = details.optJSONObject(j);
                    if (v != null) {
                        ProductVariant variant = new ProductVariant();
                        variant.setName(v.optString("deal_short_name"));
                        // Items follow the same scheme: getSku holds the image, getColor the total
                        // price and getSize the quantity.
                        variant.setSku(v.optString("image"));
                        variant.setColor(v.optString("total_price"));
                        variant.setSize(v.optString("quantity"));
                        variants.add(variant);
                    }
                }
            }
            // Set even when "item_details" is absent, so every summary has a non-null, possibly
            // empty, item list.
            summary.setItems(variants);
            list.add(summary);
        }
        return list;
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    public String getStatus() {
        return status;
    }

    public String getTips() {
        return tips;
    }
}
