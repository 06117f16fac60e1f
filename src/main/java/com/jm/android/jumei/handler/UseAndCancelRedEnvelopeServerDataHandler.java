package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Copies the reply as is. data is read as text whatever result is, and missing keys give 0 or "".
 */
public class UseAndCancelRedEnvelopeServerDataHandler implements JsonCallback {
    public int result;
    public String error;
    public String message;
    public String data;

    @Override
    public void handleJsonArray(JSONArray t) {
        
    }

    @Override
    public void handleJsonObject(JSONObject t) {
        if(t != null){
            result = t.optInt("result");
            error = t.optString("error");
            message = t.optString("message");
            data = t.optString("data");
        }
    }

}
