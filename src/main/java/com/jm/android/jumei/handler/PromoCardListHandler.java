package com.jm.android.jumei.handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class PromoCardListHandler implements JsonCallback {
    public List cards;
    public String result;

    public static class PromoCard implements Serializable {
        public String amount;
        public String cardNo;
        public String desc;
        public String expireTime;
        public String status;
    }
}
