/*
 * Reads a JSON reply to an address update into public fields: code and message are copied whenever
 * the reply is non-null, and the address id is copied only when code is "0" and a result object is
 * present.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateAddressHandler implements JsonCallback{
    
    public String code = "";
    public String message = "";
    public String addressId = "";
    JSONObject result;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
        
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if(jsonObject != null){
            code = jsonObject.optString("code");
            message = jsonObject.optString("message");
            // The code is compared as text, so a numeric 0 also matches, since optString renders
            // it as "0". Any other code leaves addressId at its earlier value.
            if(code.equals("0")){
                result = jsonObject.optJSONObject("result");
                if(result!=null){
                    addressId = result.optString("address_id");
                }
            }
            
        }
    }

}
