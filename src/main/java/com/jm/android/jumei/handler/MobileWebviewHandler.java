/*
 * Reads "result", "message" and "error" from a JSON response, then copies fields of the nested
 * "data" object into a single OrderInfo held by the handler.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileWebviewHandler implements JsonCallback {
    public int result;
    public String message;
    public String error;

    /**
     * Created once per handler and filled in place, so when "data" is missing it keeps whatever
     * values it already had.
     */
    public OrderInfo data = new OrderInfo();

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObject) {
        result = jObject.optInt("result");
        message = jObject.optString("message");
        // Unlike the other handlers here, a message reading "null" is kept as is.
        error = jObject.optString("error");

        JSONObject jData = jObject.optJSONObject("data");
        if (jData != null) {
            // Keys go to setters by position as written, for example "start_time" goes to setDate
            // and "end_time" to setTime.
            data.setOrderId(jData.optString("type"));
            data.setCode(jData.optString("label"));
            data.setTitle(jData.optString("title"));
            data.setDate(jData.optString("start_time"));
            data.setTime(jData.optString("end_time"));
            data.setChannel(jData.optString("status"));
            data.setRemark(jData.optString("image"));
            data.setDescription(jData.optString("content_top_old"));
            data.setContent(jData.optString("content"));

        }
    }
}
