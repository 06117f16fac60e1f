/*
 * Reads result, error and message from a response, each only if its key is present, then reads
 * image when result is "1".
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class LastGuidePageHandler implements JsonCallback {

    private String result = "";
    private String message = "";
    private String error = "";
    private JSONObject data = new JSONObject();
    /**
     * Stays null until a successful response carries image.
     */
    private String image;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {

        if (null != jsonObject) {
            if (jsonObject.has("result")) {
                result = jsonObject.optString("result");
            }
            if (jsonObject.has("error")) {
                error = jsonObject.optString("error");
            }
            if (jsonObject.has("message")) {
                message = jsonObject.optString("message");
            }
            // result keeps its prior value when the key is missing, so an earlier "1" still lets
            // image be read.
            if ("1".equals(result)) {
                if (jsonObject.has("image")) {
                    image = jsonObject.optString("image");
                }
            }
        }
    }
}
