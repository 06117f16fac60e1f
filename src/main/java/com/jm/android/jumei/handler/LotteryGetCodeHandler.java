/*
 * Reads a lottery code response: the outer result, message and error, plus the result and message
 * of an optional "data" object.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryGetCodeHandler implements JsonCallback {
    public int result;
    public String message;
    public String error;

    public String lotteryResult;
    public String lotteryMessage;

    JSONObject data;

    /**
     * error stays null until the first handleJsonObject call.
     */
    public LotteryGetCodeHandler() {
        error = null;
    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        // optInt gives 0 for a missing result.
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");
        // data is read whatever the result, when the response carries a "data" object.
        data = jsonObject.optJSONObject("data");
        // Without data, lotteryResult and lotteryMessage keep their earlier values, which are null
        // at first.
        if (data != null) {
            lotteryResult = data.optString("result");
            lotteryMessage = data.optString("message");
        }
    }
}
