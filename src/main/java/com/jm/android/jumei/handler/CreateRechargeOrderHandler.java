/*
 * Parses the reply to placing a recharge order. It normalises message and error to strings and
 * reads the numeric result. Only when result is 1 does it pull the order id and batch trade number
 * from "data".
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.net.LogManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值的商品下单
 */
public class CreateRechargeOrderHandler implements JsonCallback {
    /** result为1的时候是成功 */
    public int result;

    /** 返回错误信息 */
    public String error;

    /** 提示信息 */
    public String message = "";

    /** result为1时取出的data */
    public JSONObject data;

    public String orderId;
    public String batchTradeNumber;

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if(jsonObject != null){
            message = jsonObject.optString("message");
            // A JSON null can arrive as the literal text "null", so it is mapped to "" in the same
            // way as a real null.
            if(message == null || "null".equals(message)){
                message = "";
            }
            error = jsonObject.optString("error");
            if(error == null || "null".equals(error)){
                error = "";
            }
            // optInt gives 0 for a missing or non-numeric value, so such a reply counts as not
            // successful.
            result = jsonObject.optInt("result");
            if(result == 1){
                data = jsonObject.optJSONObject("data");
                if(data != null){
                    try {
                        orderId = data.optString("order_id");
                        batchTradeNumber = data.optString("batchTradeNumber");
                    } catch (Exception e) {
                        LogManager.getInstance().logTrace("CreateRechargeOrderHandler", "话费充值生成订单数据出问题了");
                    }

                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }
}
