package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEnjoyBrandListHandler implements JsonCallback {
    private MyEnjoyBrandListHandler$EnjoyBrandRowItem rowItem;
    public MyEnjoyBrandListHandler$EnjoyBrandEntity entity = new MyEnjoyBrandListHandler$EnjoyBrandEntity(this);
    /**
     * code starts as "" so it is not null even when a null response is ignored.
     */
    public String code = "", message;
    public JSONObject result, currentItem;
    public JSONArray itemList;

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObj) {
        if (jObj != null) {
            code = jObj.optString("code");
            message = jObj.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            result = jObj.optJSONObject("result");
            if (result != null) {
                // Paging values stay as the raw response strings, and missing keys become "".
                entity.label = result.optString("label");
                entity.page = result.optString("page");
                entity.pageCount = result.optString("page_count");
                entity.itemCount = result.optString("item_count");
                entity.itemPerPage = result.optString("item_per_page");

                itemList = result.optJSONArray("item_list");
                // Each item_list entry must be a JSON object. Rows go into entity.rowItems, which
                // keeps rows from earlier calls.
                if (itemList != null && itemList.length() > 0) {
                    for (int i = 0, len = itemList.length(); i < len; i++) {
                        currentItem = itemList.optJSONObject(i);
                        rowItem = new MyEnjoyBrandListHandler$EnjoyBrandRowItem(this);
                        rowItem.brandId = currentItem.optString("brand_id");
                        rowItem.brandName = currentItem.optString("brand_name");
                        rowItem.image = currentItem.optString("image");
                        rowItem.dealCount = currentItem.optString("deal_count");
                        rowItem.mallCount = currentItem.optString("mall_count");
                        entity.rowItems.add(rowItem);
                    }
                }
            }
        }
    }
}
