/*
 * Parses a lottery stage reply into public fields, including a PayHandler.Address for the delivery
 * address. When result is 1, the join permission, the join outcome, the mobile and the address are
 * read from the data object. A missing data object is replaced by an empty one, so these fields
 * become empty strings rather than null.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLotteryStageHandler implements JsonCallback {
    public int result;
    public String message;
    public String error;
    private JSONObject data;
    
    public String joinResult;
    public String allowJoin;
    public String mobile;
    
    public PayHandler.Address address;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");
        if (result == 1) {
            // These rereads skip the "null"-to-empty step applied above, so on success a JSON null
            // message becomes the text "null" again.
            message = jsonObject.optString("message");
            error = jsonObject.optString("error");
            data = jsonObject.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
            }
            
            allowJoin = data.optString("allow_join");
            joinResult = data.optString("result");
            mobile = data.optString("mobile");
            
            // A new Address is made on every success, so its fields stay null when the reply has
            // no address object.
            address = new PayHandler.Address();
            if (data.optJSONObject("address") != null) {
                address.address = data.optJSONObject("address").optString("address");
                address.addressId = data.optJSONObject("address").optString("address_id");
                address.uid = data.optJSONObject("address").optString("uid");
                address.receiverName = data.optJSONObject("address").optString("receiver_name");
                address.mobile = data.optJSONObject("address").optString("mobile");
            }
            
        }

    }

}
