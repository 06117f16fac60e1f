package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkuInfoHandler implements JsonCallback {
    public String isSellable;
    public String itemId;
    public String itemName;
    public String message;
    public List skuList;
    public String status;
    public String type;
}
