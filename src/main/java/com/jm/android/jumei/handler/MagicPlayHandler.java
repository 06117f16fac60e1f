/*
 * Parses the outcome of a play request. After logging the raw JSON it reads result, message and
 * error, and only result "1" goes on to data. A "success" status fills prize fields by type:
 * product, promo_card and discount_product each fill their own set, and any other status fills
 * msg. Fields are not cleared, so values from an earlier outcome of another type remain.
 */
package com.jm.android.jumei.handler;

import com.jm.android.net.LogManager;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicPlayHandler implements JsonCallback {
    public String result = "";
    public String message = "";
    public String error = "";
    public JSONObject data;

    public String status;
    public String type;
    public String userNumber;
    public String prizeName;
    public String msg;//抽奖没有中奖的返回信息

    /**
     * 商品时候用到的参数
     */
    public String hash;
    public String mallPrice;
    public String marketPrice;

    //优惠券相关
    public String offAmount;
    public String expireTime;

    //神价相关
    public String discount; //神价折扣

    public String productId;
    public String surprisePrice;

    public String image;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        LogManager.getInstance().logTrace("MagicPlayHandler", jsonObject.toString());

        result = jsonObject.optString("result");
        message = jsonObject.optString("message");

        error = jsonObject.optString("error");

        // A "null" message becomes a fixed placeholder text rather than an empty string.
        if ("null".equals(message)) {
            message = "服务器未返回消息";
        }

        // Any result other than "1" logs a warning and returns, leaving data and all prize fields
        // as before.
        if (!"1".equals(result)) {
            LogManager.getInstance().logWarn("MagicPlayHandler", "parse JSONObject error , result=" + result);
            return;
        } else {
            // On success data must be an object. A missing status reads as "" and goes to the msg
            // branch.
            data = jsonObject.optJSONObject("data");
            status = data.optString("status");
            userNumber = data.optString("user_number");

            if (status.equals("success")) {
                type = data.optString("type");
                prizeName = data.optString("prize_name");

                // Types other than these three set only type and prizeName.
                if (type.equals("product")) {
                    hash = data.optString("hash");
                    mallPrice = data.optString("mall_price");
                    marketPrice = data.optString("market_price");
                } else if (type.equals("promo_card")) {
                    expireTime = data.optString("expire_time");
                    offAmount = data.optString("off_amount");
                } else if (type.equals("discount_product")) {
                    hash = data.optString("hash");
                    image = data.optString("image");
                    mallPrice = data.optString("mall_price");
                    marketPrice = data.optString("market_price");
                    discount = data.optString("discount");
                    productId = data.optString("product_id");
                    surprisePrice = data.optString("surpries_price");
                }

            } else {
                msg = data.optString("msg");
            }

        }
    }

}
