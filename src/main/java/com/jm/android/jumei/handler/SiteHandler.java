package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the site (city) the buyer is served from: "result" 1 is success and "data"."site" the
 * site code.
 */
public class SiteHandler implements JsonCallback {
    public int result;
    public String message = "";
    public String site = "";

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (result == 1 && data != null) {
            site = data.optString("site");
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
