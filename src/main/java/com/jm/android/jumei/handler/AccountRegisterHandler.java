/*
 * Reads a registration response into public fields: code and message from the top level and uid
 * from the nested result object. uid stays empty when result is absent or the response is null,
 * and array input is ignored.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountRegisterHandler implements JsonCallback {
    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            code = jsonObject.optString("code");
            message = jsonObject.optString("message");

            JSONObject jsonMsg = jsonObject.optJSONObject("result");
            if (jsonMsg != null) {
                uid = jsonMsg.optString("uid");
            }
        }
    }

    public String code = "";
    public String message = "";
    public String uid = "";
}
