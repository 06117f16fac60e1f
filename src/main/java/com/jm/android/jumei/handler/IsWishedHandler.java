/*
 * Reads a wish check reply into fields: code, the boolean "result" into wished, error, and message
 * with "null" blanked.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class IsWishedHandler implements JsonCallback {

    public String  code;
    public boolean wished;
    public String  message;
    public String  error;
    public int     status;

    @Override
    public void handleJsonArray(JSONArray jSONArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jSONObject) {
        code = jSONObject.optString("code");
        wished = jSONObject.optBoolean("result");
        message = jSONObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        // status becomes 1 only when code is "0"; any other code leaves its earlier value.
        if ("0".equals(code)) {
            status = 1;
        }
        error = jSONObject.optString("error");
    }
}
