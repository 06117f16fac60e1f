package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinUserLotteryStageHandler implements JsonCallback {
    public int result;
    public String message;
    public String error;

    public String lotteryResult;
    public String lotteryMessage;

    private JSONObject data;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {}

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");

        // data is read only when result is 1; a missing data leaves both empty. Its own result and
        // message go into lotteryResult and lotteryMessage, separate from the outer fields.
        if (result == 1) {
            data = jsonObject.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            lotteryResult = data.optString("result");
            lotteryMessage = data.optString("message");
        }
    }
}
