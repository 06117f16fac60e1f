package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the signed payment request for Alipay (cart/sign.json). "result" 1 is success; "data"
 * holds "sign_info", the whole signed order string that the Alipay client takes, and "sign", its
 * signature. The screens read the signed string as signInfo, payInfo, orderInfo and signData, and
 * the result as code.
 */
public class AlipaySignHandler implements JsonCallback {
    public int code;
    public String message = "";
    public String error = "";
    public String signInfo = "";
    public String payInfo = "";
    public String orderInfo = "";
    public String signData = "";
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
        payInfo = signInfo;
        orderInfo = signInfo;
        signData = signInfo;
        sign = data.optString("sign");
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    public int getResult() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
