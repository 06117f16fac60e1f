package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the signed payment request for Alipay (cart/sign.json). "result" 1 is success; "data"
 * holds "sign_info", the whole signed order string that the Alipay client takes, and "sign", its
 * signature.
 */
public class AlipaySignHandler implements JsonCallback {
    public int code;
    public String message = "";
    public String error = "";
    public String signInfo = "";
    public String sign = "";

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optInt("result");
        message = json.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = json.optString("error");
        JSONObject data = json.optJSONObject("data");
        if (code != 1 || data == null) {
            return;
        }
        signInfo = data.optString("sign_info");
        sign = data.optString("sign");
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    public String getMessage() {
        return message;
    }
}
