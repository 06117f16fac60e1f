package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityListHandler implements JsonCallback {
    public String activityList;
    public String currentPage;
    public String items;
    public String message;
    public String mixItems;
    public String pageCount;
    public String pageNumber;
    public String totalPage;
    public String totalPages;

    public static class MixItem implements Serializable {
        public String imageUrl;
        public String label;
        public String url;
    }
}
