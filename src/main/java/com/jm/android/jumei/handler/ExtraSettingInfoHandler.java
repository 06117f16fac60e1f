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

    public ExtraSettingInfoHandler(Context context) {
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
