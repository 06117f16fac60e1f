/*
 * Reads a reply by copying the top-level result, message and error and, only when result is 1, the
 * nested data object's own "result" and "message".
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindmobileForceHandler implements JsonCallback {

    public int result;
    public String message;
    public String error;
    public String resultStatus;
    public String resultMessage;
    private JSONObject data;

    @Override
    public void handleJsonArray(JSONArray obj) {

    }

    @Override
    public void handleJsonObject(JSONObject obj) {
        if (obj != null) {
            result = obj.optInt("result");
            message = obj.optString("message");
            // optString gives "null" for a JSON null, so it is turned into "" for display.
            if (message == null || "null".equals(message))
                message = "";
            error = obj.optString("error");

            // For any result other than 1, or a missing data object, resultStatus and
            // resultMessage stay null on a new handler.
            if (result == 1) {
                data = obj.optJSONObject("data");
                if (data != null) {
                    resultStatus = data.optString("result");
                    resultMessage = data.optString("message");
                }
            }
        }
    }
}
