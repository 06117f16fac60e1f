/*
 * Reads a login response, copying code and message from the top level and uid and show_img_code
 * from the nested result object; array input is ignored.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountLoginHandler implements JsonCallback {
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
                showImgCode = jsonMsg.optString("show_img_code");
            }
        }
    }

    public String code = "";
    public String message = "";
    public String uid = "";
    /**
     * Stays null unless a result object arrives, unlike the other fields, which default to empty.
     */
    public String showImgCode;
}
