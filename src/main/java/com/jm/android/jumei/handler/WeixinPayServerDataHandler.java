/*
 * Extracts the payment request parameters from a WeChat Pay server reply: app id, nonce, partner
 * id, prepay id, timestamp, package and sign, each read as a string from the data object. The
 * whole reply is kept so that toString can return its JSON text.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeixinPayServerDataHandler implements JsonCallback {

    public int result;
    public String message;
    public String error;
    private JSONObject data;
    // 应用id
    public String appId;
    /**
     * 签名
     */
    public String sign;
    /**
     * 包值
     */
    public String packageName;
    /**
     * 随机串
     */
    public String nonceStr;
    /**
     * 时间戳
     */
    public String timeStamp;
    /**
     * 商户号
     */
    public String partnerId;
    /**
     * 预支付交易会话ID
     */
    public String prepayId;

    @Override
    public void handleJsonArray(JSONArray t) {
    }

    @Override
    public void handleJsonObject(JSONObject t) {
        this.data = t;
        result = t.optInt("result");
        message = t.optString("message");
        error = t.optString("error");
        JSONObject dataobj = t.optJSONObject("data");
        // Without a data object, only result, message and error are set, and the parameter fields
        // keep their earlier values.
        if (dataobj == null) {
            return;
        }
        appId = dataobj.optString("appid");
        nonceStr = dataobj.optString("noncestr");
        partnerId = dataobj.optString("partnerid");
        prepayId = dataobj.optString("prepayid");
        timeStamp = dataobj.optString("timestamp");
        packageName = dataobj.optString("package");
        sign = dataobj.optString("sign");
    }

    @Override
    public String toString() {
        // handleJsonObject must run first, because data is assigned only there.
        return data.toString();
    }
}
