/*
 * Reads a user bind reply. Result, message and error are always read; data is read as raw text
 * only when the reply is not a success that carries a message.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserBindHandler implements JsonCallback {
    public int result;
    public String message;
    public String data = null;
    public String error = null;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ( "null".equals(message) ){
            message="";
        }
        error = jsonObject.optString("error");
        // With result 1 and a non-empty message, nothing more is read and data stays null. Any
        // other combination fills data.
        if ( result == 1 && !"".equals(message) && !"null".equals(message) ) {
            
        }else{
            data = jsonObject.optString("data");
        }
    }

}
