package com.jm.android.net;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The plain answer of an API call: result (1 is success), message, error and the data as text.
 */
public class ApiResponse implements JsonCallback {

    public int result = 0;
    public String message = "";
    public String error = "";
    public String data = null;

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        result = jsonObject.optInt("result", 0);
        message = jsonObject.optString("message");
        error = jsonObject.optString("error");
        data = jsonObject.has("data") && !jsonObject.isNull("data") ? jsonObject.optString("data") : null;
    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }
}
