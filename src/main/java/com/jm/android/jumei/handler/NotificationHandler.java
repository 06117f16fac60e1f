/*
 * Reads a notification response and, when the response allows it, takes the first order notice
 * from "data.msg_box.order". From that notice it keeps the "msg" text and the ids listed in
 * "ext_info.order_ids". Any missing level along the way ends parsing early and leaves the order
 * fields at their defaults.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHandler implements JsonCallback {
    public int result;
    public String message;
    public String error;
    public String orderMessage = "";
    /**
     * Stays null unless an "order_ids" array with at least one entry is read in full.
     */
    public String[] orderIds = null;
    private JSONObject data;

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObject) {
        result = jObject.optInt("result");
        message = jObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jObject.optString("error");

        // Order notifications are only read when the result is not 1 or the message is empty
        if (result == 1 && !"".equals(message) && !"null".equals(message)) {
            return;
        }

        data = jObject.optJSONObject("data");
        if (data == null) {
            return;
        }

        JSONObject msgBox = data.optJSONObject("msg_box");
        if (msgBox == null) {
            return;
        }

        JSONArray order = msgBox.optJSONArray("order");
        if (order == null || order.length() == 0) {
            return;
        }

        try {
            // Only the first order notice is read; any later ones are ignored.
            JSONObject jsonObj = (JSONObject) order.get(0);
            if (jsonObj == null) {
                return;
            }
            // getString throws when "msg" is missing; the catch below then leaves orderMessage as
            // "".
            orderMessage = jsonObj.getString("msg");

            // getJSONObject throws rather than returning null, so a missing "ext_info" ends up in
            // the catch, not in the null check.
            JSONObject extInfo = jsonObj.getJSONObject("ext_info");
            if (extInfo == null) {
                return;
            }

            JSONArray orderIdsJson = extInfo.optJSONArray("order_ids");
            if (orderIdsJson != null && orderIdsJson.length() > 0) {
                String[] ids = new String[orderIdsJson.length()];
                for (int i = 0; i < orderIdsJson.length(); i++) {
                    ids[i] = orderIdsJson.getString(i);
                }
                // orderIds is assigned only after every id is read, so a failing getString leaves
                // it null instead of half filled.
                orderIds = ids;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
