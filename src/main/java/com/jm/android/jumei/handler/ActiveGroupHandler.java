/*
 * Turns an activity's group JSON into GroupEntity lists held by groupModel. handleJsonObject
 * records result and message first, so both describe the latest response even when it failed, then
 * builds the groups, filling each item through ItemEntity.parse, and hands the finished list to
 * groupModel.setGroups. groupModel changes only on a successful response, so a failed one leaves
 * the previous groups in place. The static instance starts as an empty handler, so getInstance
 * returns null only if setInstance was given null.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.GroupListModel;
import com.jm.android.jumei.pojo.PurchaseType;
import com.jm.android.jumei.pojo.SaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the groups of an activity: "result" 1 is success and "data"."groups" the groups, each
 * with "title" and "items". An item has the keys ActivePromoSaleHandler reads for a deal. The
 * last parsed handler is shared through getInstance and setInstance.
 */
public class ActiveGroupHandler implements JsonCallback {
    /**
     * Created up front so that getInstance has a handler to return before any response is parsed;
     * setInstance just replaces the reference.
     */
    private static ActiveGroupHandler instance = new ActiveGroupHandler();
    public int result;
    public String message = "";
    public GroupListModel groupModel = new GroupListModel();

    public static ActiveGroupHandler getInstance() {
        return instance;
    }

    public static void setInstance(ActiveGroupHandler handler) {
        instance = handler;
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 when "result" is missing or not a number, and the check below treats 0
        // as failure.
        result = json.optInt("result");
        message = json.optString("message");
        // optString turns a JSON null into the text "null", so it is mapped back to an empty
        // message.
        if ("null".equals(message)) {
            message = "";
        }
        JSONObject data = json.optJSONObject("data");
        // On failure groupModel keeps the groups of the last successful parse, while result and
        // message already reflect this response.
        if (result != 1 || data == null) {
            return;
        }
        // Groups collect in a local list and reach the model only once the loop ends, so the model
        // is not handed a half-built list.
        List<GroupEntity> groups = new ArrayList<GroupEntity>();
        JSONArray rows = data.optJSONArray("groups");
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject groupJson = rows.optJSONObject(i);
                // Entries that are not objects are skipped, so the number of groups can be smaller
                // than the length of "groups".
                if (groupJson == null) {
                    continue;
                }
                GroupEntity group = new GroupEntity();
                group.title = groupJson.optString("title");
                JSONArray items = groupJson.optJSONArray("items");
                // A group without an "items" array is still added, with an empty item list and its
                // title, or "" when "title" is missing.
                if (items != null) {
                    for (int j = 0; j < items.length(); j++) {
                        JSONObject itemJson = items.optJSONObject(j);
                        if (itemJson != null) {
                            // Items keep their order in the JSON; entries that are not objects are
                            // dropped.
                            group.items.add(ItemEntity.parse(itemJson));
                        }
                    }
                }
                groups.add(group);
            }
        }
        // Even when "groups" is absent, the model receives an empty list, which replaces any
        // earlier groups.
        groupModel.setGroups(groups);
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * A titled group of deals.
     */
    public static class GroupEntity implements Serializable {
        public String title = "";
        public List<ItemEntity> items = new ArrayList<ItemEntity>();
    }

    /**
     * A deal of an activity or a flash sale.
     */
    public static class ItemEntity implements Serializable {
        public String hashId = "";
        public String productId = "";
        public String productName = "";
        public String image = "";
        public String category = "";
        public String itemCategory = "";
        public String showCategory = "";
        public String categoryId = "";
        public String brandId = "";
        public String[] functionIds;
        public String status = "";
        public String tag = "";
        public String platform = "";
        public String popular = "";
        public String rating = "";
        public String discount = "";
        public String discountedPrice = "";
        public String originalPrice = "";
        public String buyerNumber = "";
        public String wishNumber = "";
        public String isWishToBuy = "";
        public String isPublishedPrice = "";
        public String isSellable = "";
        public String isSlide = "";
        public String secondKillTime = "";
        public String startTime = "";
        public String endTime = "";
        public String serverTime = "";
        private SaleType saleType = SaleType.NORMAL;
        private PurchaseType purchaseType = PurchaseType.NORMAL;

        public SaleType getSaleType() {
            return saleType;
        }

        public void setSaleType(SaleType saleType) {
            this.saleType = saleType;
        }

        public PurchaseType getPurchaseType() {
            return purchaseType;
        }

        public void setPurchaseType(PurchaseType purchaseType) {
            this.purchaseType = purchaseType;
        }

        /**
         * Each missing key gives an empty string through optString, so the fields read here are
         * never null.
         */
        static ItemEntity parse(JSONObject o) {
            ItemEntity item = new ItemEntity();
            item.hashId = o.optString("hash_id");
            item.productId = o.optString("product_id");
            item.productName = o.optString("product_name");
            item.image = o.optString("image");
            item.category = o.optString("category");
            item.itemCategory = o.optString("item_category");
            item.showCategory = o.optString("show_category");
            item.categoryId = o.optString("category_id");
            item.brandId = o.optString("brand_id");
            item.status = o.optString("status");
            item.tag = o.optString("tag");
            item.platform = o.optString("platform");
            item.popular = o.optString("popular");
            item.rating = o.optString("rating");
            item.discount = o.optString("discount");
            item.discountedPrice = o.optString("discounted_price");
            item.originalPrice = o.optString("original_price");
            item.buyerNumber = o.optString("buyer_number");
            item.wishNumber = o.optString("wish_number");
            item.isWishToBuy = o.optString("is_wish_to_buy");
            item.isPublishedPrice = o.optString("is_published_price");
            item.isSellable = o.optString("is_sellable");
            item.isSlide = o.optString("is_slide");
            item.secondKillTime = o.optString("second_kill_time");
            item.startTime = o.optString("start_time");
            item.endTime = o.optString("end_time");
            // The sale type comes from "selling_forms" and the purchase type from
            // "settling_accounts_forms"; what an unknown value maps to is decided by the two
            // fromValue methods.
            item.setSaleType(SaleType.fromValue(o.optString("selling_forms")));
            item.setPurchaseType(PurchaseType.fromValue(o.optString("settling_accounts_forms")));
            return item;
        }
    }
}
