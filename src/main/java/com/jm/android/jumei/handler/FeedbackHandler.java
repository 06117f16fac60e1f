package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the answer to a feedback submission: "result" 1 is success, "message" the text to show.
 */
public class FeedbackHandler implements JsonCallback {
    public int result;
    public String message = "";

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
