/*
 * Copies the top-level "result", "message", "error" and "data" values of a JSON response object
 * into public fields for callers to read afterwards, and ignores array responses.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicReceiveHandler implements JsonCallback {
    public int result;
    public String message;
    public String error;
    public String data;

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObject) {
        result = jObject.optInt("result");
        message = jObject.optString("message");
        // A message equal to the text "null" is stored as an empty string; error and data keep
        // such text unchanged.
        if ("null".equals(message)) {
            message = "";
        }
        error = jObject.optString("error");
        data = jObject.optString("data");
    }

}
