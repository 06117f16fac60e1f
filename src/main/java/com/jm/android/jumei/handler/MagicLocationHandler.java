/*
 * Reads result, message and error, then key and wait_time from an optional "data" object; all
 * values are kept as strings.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicLocationHandler implements JsonCallback {
    public String result;
    public String message;
    public String error;
    public String key;
    public String waitTime;
    private JSONObject data;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        result = jsonObject.optString("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");
        data = jsonObject.optJSONObject("data");
        // Without data, key and waitTime keep the values from an earlier call, which are null at
        // first.
        if (data != null) {
            key = data.optString("key");
            waitTime = data.optString("wait_time");
        }
    }
}
