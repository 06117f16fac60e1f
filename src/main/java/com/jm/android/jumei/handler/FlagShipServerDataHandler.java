package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses mall/flagshipstore.json, the store a store domain leads to: on "result" 1, "data"."cn_name"
 * is the store's name, which the list searches by.
 */
public class FlagShipServerDataHandler implements JsonCallback {
    public int result;
    public String message = "";
    public String chineseName = "";

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (result == 1 && data != null) {
            chineseName = data.optString("cn_name");
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
