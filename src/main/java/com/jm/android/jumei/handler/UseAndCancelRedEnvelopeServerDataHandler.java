/*
 * Copies the four top-level fields of a reply to using or cancelling a red envelope into public
 * fields, keeping data as raw text. When keys are absent, result becomes 0 and the strings become
 * empty; a null reply changes nothing.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UseAndCancelRedEnvelopeServerDataHandler implements JsonCallback {
    public int result;
    public String error;
    public String message;
    public String data;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
        
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if(jsonObject != null){
            result = jsonObject.optInt("result");
            error = jsonObject.optString("error");
            message = jsonObject.optString("message");
            data = jsonObject.optString("data");
        }
    }

}
