package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyEnjoyListtHandler implements JsonCallback {
    public String code;
    public String entity;
    public String message;

    public static class EnjoyRowItem implements Serializable {
        public String backgroundColor;
        public String badgeUrl;
        public String imageType;
        public String imageUrl;
        public String itemId;
        public String jumeiPrice;
        public String marketPrice;
        public String name;
        public String productId;
        public String smallBadgeUrl;
        public String status;
        public String title;
    }
}
