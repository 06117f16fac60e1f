package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveGroupHandler implements JsonCallback {
    public String instance;
    public String getInstance() {
        return instance;
    }

    public static class ItemEntity implements Serializable {
        public String brandId;
        public String buyerNumber;
        public String category;
        public String categoryId;
        public String discount;
        public String discountedPrice;
        public String endTime;
        public String functionIds;
        public String hashId;
        public String image;
        public String isPublishedPrice;
        public String isSellable;
        public String isSlide;
        public String isWishToBuy;
        public String itemCategory;
        public String originalPrice;
        public String platform;
        public String popular;
        public String productId;
        public String productName;
        public String rating;
        public String secondKillTime;
        public String serverTime;
        public String showCategory;
        public String startTime;
        public String status;
        public String tag;
        public String wishNumber;
        public PurchaseType purchaseType;
        public SaleType saleType;
        public void setPurchaseType(PurchaseType purchaseType) {
            this.purchaseType = purchaseType;
        }
        public void setSaleType(SaleType saleType) {
            this.saleType = saleType;
        }
    }

    public static class GroupEntity implements Serializable {
    }
}
