package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromotSaleHandler implements JsonCallback {
    public String firstPromoSale;
    public String saleInfo;
    public String getFirstPromoSale() {
        return firstPromoSale;
    }
    public String getSaleInfo() {
        return saleInfo;
    }
}
