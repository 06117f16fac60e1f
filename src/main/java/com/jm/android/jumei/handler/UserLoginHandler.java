/*
 * Turns a login reply that signals success with code "0" into result 1. Any other code leaves
 * result untouched, which is 0 on a new handler. The message is read with a JSON null shown as
 * empty; token and error are never set here.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLoginHandler implements JsonCallback {
    public int result;
    public String message;
    public String token = null;
    public String error = null;
    public String code;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        code = jsonObject.optString("code");
        if ("0".equals(code)) {
            result = 1;
        }
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }

    }

}
