/*
 * Reads a bind-info query reply: a "code" of "0" sets result to 1, and uid and hp come from the
 * nested "result" object when it exists.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindinfoQueryHandler implements JsonCallback {

    public int result;
    public String message;
    public String error;
    public String code;
    public String uid;
    public String hp;
    private JSONObject resultData;

    @Override
    public void handleJsonArray(JSONArray obj) {

    }

    @Override
    public void handleJsonObject(JSONObject obj) {
        if (obj != null) {
            code = obj.optString("code");
            // Any other code leaves result as it was, which is 0 on a new handler; a null obj
            // leaves every field unset.
            if ("0".equals(code))
                result = 1;
            message = obj.optString("message");
            if (message == null || "null".equals(message))
                message = "";
            resultData = obj.optJSONObject("result");
            if (resultData != null) {
                uid = resultData.optString("uid");
                hp = resultData.optString("hp");
            }

        }
    }
}
