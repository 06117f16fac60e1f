package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuMeiMallHandler implements JsonCallback {
    public List bannerList;
    public String brandList;
    public List categoryList;
    public int code;
    public List itemList;
    public List labels;
    public String message;
    public List metroList;
    public List productsByCategory;
    public String searchHint;
    public List tabLists;
    public List topList;
    public List topLists;

    public static class BrandRecommend implements Serializable {
        public String brandId;
        public String categoryId;
        public String functionId;
        public String imageUrl;
        public String name;
        public String search;
        public String type;
    }
}
