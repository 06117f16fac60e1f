/*
 * Reads a paged list of brands the user follows. From "result" it copies the paging fields into
 * entity, then builds one EnjoyBrandRowItem per entry of "item_list" and appends it to
 * entity.rowItems. Each row item is tagged as a brand row and keeps a link to this handler.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

public class MyEnjoyBrandListHandler implements JsonCallback {
    private EnjoyBrandRowItem rowItem;
    public EnjoyBrandEntity entity = new EnjoyBrandEntity(this);
    /**
     * code starts as an empty string, so it is never null even when no object was parsed.
     */
    public String code = "", message;
    public JSONObject result, currentItem;
    public JSONArray itemList;

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObj) {
        // A null response leaves code, message and entity unchanged.
        if (jObj != null) {
            code = jObj.optString("code");
            message = jObj.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            result = jObj.optJSONObject("result");
            if (result != null) {
                // Paging values are kept as the raw strings from the response.
                entity.label = result.optString("label");
                entity.page = result.optString("page");
                entity.pageCount = result.optString("page_count");
                entity.itemCount = result.optString("item_count");
                entity.itemPerPage = result.optString("item_per_page");

                itemList = result.optJSONArray("item_list");
                if (itemList != null && itemList.length() > 0) {
                    // The array length is read once before the loop starts.
                    for (int i = 0, len = itemList.length(); i < len; i++) {
                        currentItem = itemList.optJSONObject(i);
                        rowItem = new EnjoyBrandRowItem(this);
                        rowItem.brandId = currentItem.optString("brand_id");
                        rowItem.brandName = currentItem.optString("brand_name");
                        rowItem.image = currentItem.optString("image");
                        rowItem.dealCount = currentItem.optString("deal_count");
                        rowItem.mallCount = currentItem.optString("mall_count");
                        // Rows are appended to the existing list, so a second call on the same
                        // handler adds to the rows from the first.
                        entity.rowItems.add(rowItem);
                    }
                }
            }
        }
    }

    /**
     * Holds the paging fields and brand rows of one response, together with the handler that
     * filled it.
     */
    public static class EnjoyBrandEntity extends Entity {
        public String label, itemPerPage, itemCount, pageCount, page;
        final MyEnjoyBrandListHandler handler;
        public List<EnjoyBrandRowItem> rowItems = new ArrayList<EnjoyBrandRowItem>();

        public EnjoyBrandEntity(MyEnjoyBrandListHandler handler) {
            this.handler = handler;
        }
    }

    public static class EnjoyBrandRowItem extends RowItem {
        public String brandId, brandName, image, dealCount, mallCount;
        final MyEnjoyBrandListHandler handler;

        public EnjoyBrandRowItem(MyEnjoyBrandListHandler handler) {
            this.handler = handler;
            // Every row built here is tagged RowItem.ItemType.brand.
            itemType = RowItem.ItemType.brand;
        }
    }
}
