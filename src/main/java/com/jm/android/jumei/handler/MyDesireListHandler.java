/*
 * Turns a paged wish-list response into TimedItem objects. handleJsonObject reads the paging
 * fields from "data" into pageEntity, then builds one TimedItem per entry of "deals", stamps it
 * with the page's server time and hands it to a TimedItemList through insertSorted. The list that
 * the collector returns ends up in pageEntity.items3. The collector and pageEntity are created
 * once per handler, and this method does not clear them.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.promotion.TimedItem;
import com.jm.android.jumei.promotion.TimedItemList;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.List;

public class MyDesireListHandler implements JsonCallback {

    /**
     * Gathers parsed items through insertSorted; its getItems result becomes pageEntity.items3.
     */
    private TimedItemList collector = new TimedItemList();
    public String status, message, error;
    public JSONObject data;
    public DesireEntity pageEntity = new DesireEntity(this);
    public JSONArray deals;
    /**
     * currentItem and currentDeal are reused on every loop pass; after parsing currentDeal refers
     * to the last deal read.
     */
    private TimedItem currentItem;
    public JSONObject currentDeal;

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObj) {

        // A null response leaves every field at its previous value.
        if (jObj == null) {
            return;
        }

        message = jObj.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        // status is set to "1" whenever a non-null object arrives, whatever the response contains.
        status = "1";
        error = jObj.optString("error");
        data = jObj.optJSONObject("data");
        if (data != null) {
            // Paging values are kept as the raw strings from the response, for example a pageCount
            // of 3 is stored as "3".
            pageEntity.pageCount = data.optString("pageCount");
            pageEntity.pageNumber = data.optString("pageNumber");
            pageEntity.rowsPerPage = data.optString("rowsPerPage");
            pageEntity.rowCount = data.optString("rowCount");
            pageEntity.serverCurrentTime = data.optString("server_current_time");

            deals = data.optJSONArray("deals");
            // With no "deals" array or an empty one, no items are built, but items3 is still set
            // from the collector below.
            if (deals != null && deals.length() > 0) {
                for (int i = 0; i < deals.length(); i++) {
                    currentDeal = deals.optJSONObject(i);
                    currentItem = new TimedItem();
                    currentItem.tag = currentDeal.optString("second_kill_time");
                    currentItem.quantity = currentDeal.optString("area_currency_symbol_location");
                    currentItem.id = currentDeal.optString("product_id");
                    currentItem.rank = currentDeal.optString("area_currency_symbol");
                    currentItem.summary = currentDeal.optString("abroad_price_foreign");
                    currentItem.owner = currentDeal.optString("area_icon");
                    currentItem.phone = currentDeal.optString("tag");
                    currentItem.content = currentDeal.optString("product_name");
                    currentItem.hashId = currentDeal.optString("hash_id");
                    currentItem.productType = currentDeal.optString("type");
                    // 组合团信息
                    currentItem.isCombination = currentDeal.optString("is_combination");
                    // Combination data is read only when is_combination is exactly "1"; any other
                    // value leaves combinationId and combinationType unset.
                    if (currentItem.isCombination.equals("1")) {
                        JSONObject obj = currentDeal.optJSONObject("combination_info");
                        if (obj != null) {
                            currentItem.combinationId = obj.optString("combination_id");
                            currentItem.combinationType = obj.optString("combination_type");
                        }
                    }
                    // selected is true when the type text contains "global" anywhere, so a type of
                    // "global_deal" gives true and "deal" gives false.
                    if (currentItem.productType.contains("global")) {
                        currentItem.selected = true;
                    } else {
                        currentItem.selected = false;
                    }
                    if (currentDeal.optJSONObject("image_url_set") != null) {
                        currentItem.image = currentDeal.optString("size_100_100");
                    }
                    currentItem.name = currentDeal.optString("wish_id");
                    currentItem.type = currentDeal.optString("area_name");
                    currentItem.unit = currentDeal.optString("jumei_price");
                    currentItem.version = currentDeal.optString("jumei_price_foreign");
                    currentItem.state = currentDeal.optString("is_published_price");
                    currentItem.remark = currentDeal.optString("wish_number");
                    currentItem.source = currentDeal.optString("abroad_price");
                    currentItem.label = currentDeal.optString("show_category");
                    currentItem.image = currentDeal.optString("status");
                    currentItem.extra = currentDeal.optString("brand_id");
                    currentItem.link = currentDeal.optString("buyer_number");
                    currentItem.image = currentDeal.optString("image");
                    currentItem.icon = currentDeal.optString("discount");
                    currentItem.setPrice(currentDeal.optString("category"));
                    currentItem.note = currentDeal.optString("market_price");
                    currentItem.endTime = currentDeal.optString("end_time");
                    currentItem.code = currentDeal.optString("sku_name");
                    currentItem.itemId = currentDeal.optString("item_id");
                    currentItem.startTime = currentDeal.optString("start_time");
                    currentItem.detail = currentDeal.optString("is_wish_to_buy");
                    currentItem.address = currentDeal.optString("sku_no");
                    // Every item carries the same server time, read once from the page data above.
                    currentItem.currentTime = pageEntity.serverCurrentTime;
                    // Items go to the collector through insertSorted rather than being appended,
                    // so their final order comes from TimedItemList.
                    collector.insertSorted(currentItem);
                }
            }
            // Set only when "data" is present; otherwise items3 keeps its initial empty list.
            pageEntity.items3 = collector.getItems();
        }
    }

    /**
     * Holds the paging values and parsed items of one response, together with the handler that
     * filled it.
     */
    public static class DesireEntity extends Entity {
        public String pageCount;
        public String pageNumber;
        public String rowsPerPage;
        public String rowCount;
        public String serverCurrentTime;
        final MyDesireListHandler handler;
        public List<TimedItem> items3 = new ArrayList<TimedItem>();

        public DesireEntity(MyDesireListHandler handler) {
            this.handler = handler;
        }
    }
}
