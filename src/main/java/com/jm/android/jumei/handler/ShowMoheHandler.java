/*
 * Reads whether the magic box entry should be shown, keeping the result code, message and show
 * flag in public fields that callers read after handleJsonObject.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the magic box state: "result" 1 is success, "data"."show_flag" "1" shows the box entry.
 */
public class ShowMoheHandler implements JsonCallback {
    public int result;
    public String message = "";
    public String showFlag = "0";

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (result == 1 && data != null) {
            // A missing "show_flag" gives "0". A failed answer leaves the flag at its earlier
            // value, which starts as "0".
            showFlag = data.optString("show_flag", "0");
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
