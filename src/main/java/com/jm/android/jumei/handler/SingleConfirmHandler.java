package com.jm.android.jumei.handler;

import android.content.Context;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses cart/single_confirmation.json, the check of one cart item before it is bought: "result" 1
 * is a good answer and "data"."success" "1" a passed check.
 */
public class SingleConfirmHandler implements JsonCallback {
    public int result;
    public String message = "";
    public boolean success;

    public SingleConfirmHandler(Context context) {
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        success = result == 1 && data != null && "1".equals(data.optString("success"));
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
