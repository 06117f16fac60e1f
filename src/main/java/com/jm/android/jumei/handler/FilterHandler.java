package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterHandler implements JsonCallback {
    public List brandItems;
    public String brandLabel;
    public List categoryItems;
    public String categoryLabel;
    public String code;
    public String content;
    public List effectItems;
    public String effectLabel;
    public String filterCount;
    public String message;
    public String priceItems;
    public String priceLabel;
    public String productTags;
    public String response;
    public String sortOptions;
}
