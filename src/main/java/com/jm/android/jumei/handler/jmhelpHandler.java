package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class jmhelpHandler implements JsonCallback{
    public int result;
    public String message;
    public String title;
    public String content;
    public String token = null;
    public String error = null;
    JSONObject data;

    @Override
    public void handleJsonArray(JSONArray t) {

    }

    @Override
    public void handleJsonObject(JSONObject t) {
        // Prints the raw reply to standard output on every call.
        System.out.println("object = "+t.toString());
        result = t.optInt("result");
        message = t.optString("message");
        if ( "null".equals(message) ){
            message="";
        }
        error = t.optString("error");
        // title and content are read only when result is not 1 or the message is empty, and only
        // if data is present.
        if ( result == 1 && !"".equals(message) && !"null".equals(message) ) {

        }else{
            data = t.optJSONObject("data");
            if(data != null){
                title = data.optString("title");
                content = data.optString("content");
            }
        }
    }

}
