/*
 * Parses a help content reply into title and content, which are taken from the data object unless
 * the reply is a success with a non-empty message. Result, message and error are always read.
 */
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
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        // Prints the full reply to standard output before any parsing.
        System.out.println("object = "+jsonObject.toString());
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ( "null".equals(message) ){
            message="";
        }
        error = jsonObject.optString("error");
        if ( result == 1 && !"".equals(message) && !"null".equals(message) ) {

        }else{
            data = jsonObject.optJSONObject("data");
            // Without a data object, title and content keep their earlier values.
            if(data != null){
                title = data.optString("title");
                content = data.optString("content");
            }
        }
    }

}
