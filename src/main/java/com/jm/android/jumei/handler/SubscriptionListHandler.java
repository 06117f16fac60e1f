/*
 * Reads one page of the buyer's subscriptions into public fields and a list of Subscription rows.
 * Status fields are always updated, but the paging values and rows change only on a successful
 * reply that has a "result" object.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the buyer's subscriptions (v1/subscription/sublist). "code" "0" is success; "result"
 * holds "count", "member_level", "page_index", "page_count" and "rows", each subscription with
 * "product_id", "name", "image", "image_type", "status", "status_image" and "bg_color".
 */
public class SubscriptionListHandler implements JsonCallback {
    public String code = "";
    public String message = "";
    public String count = "";
    public String memberLevel = "";
    /**
     * Both paging values default to "1". The parse falls back to "1" again when the reply lacks
     * the key.
     */
    public String pageIndex = "1";
    public String pageCount = "1";
    /**
     * Null until the first successful reply. After that it is a new list each time, and it is
     * empty when "rows" is missing.
     */
    public List<Subscription> items;

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        JSONObject result = json.optJSONObject("result");
        // On failure only code and message change. count, memberLevel, paging and items keep what
        // an earlier parse set.
        if (!"0".equals(code) || result == null) {
            return;
        }
        count = result.optString("count");
        memberLevel = result.optString("member_level");
        pageIndex = result.optString("page_index", "1");
        pageCount = result.optString("page_count", "1");
        items = new ArrayList<Subscription>();
        JSONArray rows = result.optJSONArray("rows");
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.optJSONObject(i);
            // Rows that are not objects are skipped, so items can be shorter than "rows".
            if (o != null) {
                Subscription s = new Subscription();
                s.productId = o.optString("product_id");
                s.name = o.optString("name");
                s.imageUrl = o.optString("image");
                s.imageType = o.optString("image_type");
                s.status = o.optString("status");
                s.statusImageUrl = o.optString("status_image");
                s.bgColor = o.optString("bg_color");
                items.add(s);
            }
        }
    }

    /**
     * Array replies are ignored.
     */
    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * A subscribed product.
     */
    public static class Subscription implements Serializable {
        /**
         * Missing keys also read as "", since optString returns "" for them.
         */
        public String productId = "";
        public String name = "";
        public String imageUrl = "";
        public String imageType = "";
        public String status = "";
        public String statusImageUrl = "";
        public String bgColor = "";
    }
}
