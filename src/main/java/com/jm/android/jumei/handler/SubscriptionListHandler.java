package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptionListHandler implements JsonCallback {
    public String count;
    public List items;
    public String memberLevel;
    public String pageCount;
    public String pageIndex;

    public static class Subscription implements Serializable {
        public String bgColor;
        public String imageType;
        public String imageUrl;
        public String name;
        public String productId;
        public String status;
        public String statusImageUrl;
    }
}
