/*
 * Parses the reply to applying a promo card into public fields. Result, message and error are
 * always read. The data object's usage status, effect method and amount fields are copied only
 * when result is 1, and any missing key becomes an empty string.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsePromoCardHandler implements JsonCallback {

    public int result;
    public String message;
    public String error;
    private JSONObject data;
    // 使用状态
    public String status;
    // 效果类型
    public String effectMethod;
    // 直减金额
    public String effectParams;
    // 订单流水总金额
    public String totalAmount;
    // 抵扣购物车流水码
    public String cartKey;
    // 抵扣金额
    public String cartKeyAmount;
    // 差额
    public String needAmount;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        // optString returns a JSON null message as the text "null", which is shown as empty
        // instead.
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");
        if (result == 1) {
            data = jsonObject.optJSONObject("data");
            status = data.optString("status");
            effectMethod = data.optString("effect_method");
            effectParams = data.optString("effect_params");
            totalAmount = data.optString("total_amount");
            cartKey = data.optString("cart_key");
            cartKeyAmount = data.optString("cart_key_amount");
            needAmount = data.optString("need_amount");

        }

    }

}
