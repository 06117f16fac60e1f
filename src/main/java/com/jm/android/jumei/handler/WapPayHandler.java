/*
 * Parses a WAP payment reply. Result, message and error are always read, and the payment url is
 * taken from the data object unless the reply is a success with a non-empty message.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class WapPayHandler implements JsonCallback{
    public int result;
    public String message;
    public String token = null;
    public String error = null;
    public String url;
    JSONObject data;
    @Override
    public void handleJsonArray(JSONArray t) {
        
    }

    @Override
    public void handleJsonObject(JSONObject t) {
        result = t.optInt("result");
        message = t.optString("message");
        if ( "null".equals(message) ){
            message="";
        }
        error = t.optString("error");
        if ( result == 1 && !"".equals(message) && !"null".equals(message) ) {
            
        }else{
            data = t.optJSONObject("data");
            // Without a data object, url keeps its earlier value, which is null on a new handler.
            if (data != null) {
                url = data.optString("url");
            }
        }
    }

}
