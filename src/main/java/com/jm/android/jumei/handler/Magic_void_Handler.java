/*
 * Reads "result", "message" and "error" from a JSON response object into public fields and ignores
 * array responses.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class Magic_void_Handler implements JsonCallback {
    public int result;
    public String message;
    /**
     * Nothing in this class assigns data, so it stays null.
     */
    public String data = null;
    public String error = null;

    @Override
    public void handleJsonArray(JSONArray ja) {

    }

    @Override
    public void handleJsonObject(JSONObject jObject) {
        result = jObject.optInt("result");
        message = jObject.optString("message");
        // A message equal to the text "null" becomes an empty string.
        if ("null".equals(message)) {
            message = "";
        }
        error = jObject.optString("error");

    }

}
