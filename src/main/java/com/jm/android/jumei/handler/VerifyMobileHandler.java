/*
 * Copies code and message from a mobile verification reply into public fields. Both stay empty
 * strings when the reply is null or the keys are absent.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyMobileHandler implements JsonCallback {

    public String code = "";
    public String message = "";

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonobject) {
        if (jsonobject != null) {
            code = jsonobject.optString("code");
            message = jsonobject.optString("message");
        }
    }

}
