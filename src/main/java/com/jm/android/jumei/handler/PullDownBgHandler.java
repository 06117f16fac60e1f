package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class PullDownBgHandler implements JsonCallback {
    public String brands;
    public String categories;
    public String effects;
    public String forceRefreshTimes;
    public String hotBrandList;
    public boolean recommandEnabled;
    public String userCenterItems;

    public static class Category implements Serializable {
        public String description;
        public String items;
        public String label;
        public String name;
        public List subCategories;
        public List subSubCategories;
        public String url;
        public List subItems;
    }

    public static class Effect implements Serializable {
    }
}
