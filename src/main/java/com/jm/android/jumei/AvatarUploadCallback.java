/*
 * Captures the code and message fields of the avatar upload's JSON object reply so
 * AvatarUploadTask can read them after the post; array replies are ignored.
 */
package com.jm.android.jumei;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class AvatarUploadCallback implements JsonCallback {
    final PersonalCenterActivity activity;
    String                       code;
    String                       message;

    AvatarUploadCallback(PersonalCenterActivity activity) {
        this.activity = activity;
        // Both start empty rather than null, so code.equals in AvatarUploadTask works even when no
        // object is parsed.
        this.code = "";
        this.message = "";
    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        this.code = jsonObject.optString("code");
        this.message = jsonObject.optString("message");
    }
}
