package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class CombinationSkuInfoHandler implements JsonCallback {
    public String buyTips;
    public String combinationId;
    public String combinationInfo;
    public String extraParam;
    public String isSellable;
    public String itemId;
    public String message;
    public String priceText;
    public String products;
    public String purchaseType;
    public String skuState;
    public String status;

    public static class CombinationItem implements Serializable {
        public String count;
        public String imageUrl;
        public String itemId;
        public String name;
        public String selectedPrice;
        public String selectedSku;
        public String selectedSkuId;
        public List skus;
    }

    public static class CombinationItemSku implements Serializable {
        public String label;
        public String memberPrice;
        public String price;
        public String skuId;
        public String stock;
    }
}
