package com.jm.android.jumei.handler;

import android.content.Context;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the answer to an account setting change (v1/account/setting): "code" "0" is success and
 * "message" the text to show.
 */
public class ExtraSettingInfoHandler implements JsonCallback {
    public String code = "";
    public String message = "";
    /** The account's baby-user flag after the change, "1" when on. */
    public String status = "";

    public ExtraSettingInfoHandler(Context context) {
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        JSONObject result = json.optJSONObject("result");
        if (result != null) {
            status = result.optString("is_baby_user");
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
