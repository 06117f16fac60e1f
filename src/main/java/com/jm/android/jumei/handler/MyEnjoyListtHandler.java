package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a page of liked products (v1/like/likes with label "product"), like
 * MyEnjoyBrandListHandler does for brands. "code" "0" is success; "result" holds "page",
 * "page_count", "page_flag" ("1" while more pages follow) and "item_list", each product with
 * "item_id", "product_id", "type", "name", "title", "image", "image_type", "badge", "small_badge",
 * "bg_color", "jumei_price", "market_price" and "status". The rows of every page go into
 * entity.items.
 */
public class MyEnjoyListtHandler implements JsonCallback {
    public String code = "";
    public String message = "";
    public EnjoyEntity entity = new EnjoyEntity();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        JSONObject result = json.optJSONObject("result");
        if (result == null) {
            return;
        }
        entity.page = result.optString("page");
        entity.pageCount = result.optString("page_count");
        entity.pageFlag = result.optString("page_flag", "0");
        JSONArray list = result.optJSONArray("item_list");
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null) {
                continue;
            }
            EnjoyRowItem row = new EnjoyRowItem();
            row.itemId = o.optString("item_id");
            row.productId = o.optString("product_id");
            row.type = o.optString("type");
            row.name = o.optString("name");
            row.title = o.optString("title");
            row.imageUrl = o.optString("image");
            row.imageType = o.optString("image_type");
            row.badgeUrl = o.optString("badge");
            row.smallBadgeUrl = o.optString("small_badge");
            row.backgroundColor = o.optString("bg_color");
            row.jumeiPrice = o.optString("jumei_price");
            row.marketPrice = o.optString("market_price");
            row.status = o.optString("status");
            entity.items.add(row);
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * The paging of the likes and the products liked.
     */
    public static class EnjoyEntity implements Serializable {
        public String page = "";
        public String pageCount = "";
        public String pageFlag = "0";
        public List<EnjoyRowItem> items = new ArrayList<EnjoyRowItem>();
    }

    /**
     * A liked product.
     */
    public static class EnjoyRowItem implements Serializable {
        public String itemId = "";
        public String productId = "";
        public String type = "";
        public String name = "";
        public String title = "";
        public String imageUrl = "";
        public String imageType = "";
        public String badgeUrl = "";
        public String smallBadgeUrl = "";
        public String backgroundColor = "";
        public String jumeiPrice = "";
        public String marketPrice = "";
        public String status = "";
    }
}
