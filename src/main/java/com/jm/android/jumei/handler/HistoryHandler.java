/*
 * Parses one page of viewed products into rows and pageCount; a null, failed or data-less answer
 * leaves both as they were.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses deal/history.json, the products seen earlier: on "result" 1, "data" has "page_count" and
 * "rows", each with "product_id", "hash_id", "name", "image", "price" and "discount".
 */
public class HistoryHandler implements JsonCallback {
    public int result;
    public String message = "";
    public String pageCount = "0";
    public List<HistoryItem> rows = new ArrayList<HistoryItem>();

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
        // Falls back to "0" when the key is absent, and is kept as text.
        pageCount = data.optString("page_count", "0");
        // Replaced before the "rows" check, so a good answer without rows empties the list instead
        // of keeping the previous page.
        rows = new ArrayList<HistoryItem>();
        JSONArray list = data.optJSONArray("rows");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null) {
                // Entries that are not objects are skipped, so rows can be shorter than the array.
                continue;
            }
            HistoryItem item = new HistoryItem();
            item.productId = o.optString("product_id");
            item.hashId = o.optString("hash_id");
            item.name = o.optString("name");
            item.imageUrl = o.optString("image");
            // Price and discount stay the text as sent; nothing here parses or formats them.
            item.price = o.optString("price");
            item.discount = o.optString("discount");
            rows.add(item);
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
