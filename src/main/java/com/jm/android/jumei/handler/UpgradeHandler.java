/*
 * Parses an upgrade-check reply into public fields that callers read after handleJsonObject
 * returns. The numeric result gates the rest: only when it equals 1 does the nested data object
 * supply the update flags, the url and the text. A boolean resource read through the Context
 * passed to the constructor can force hasUpdate to "0" whatever the server says.
 */
package com.jm.android.jumei.handler;

import android.content.Context;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.BoolRes;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeHandler implements JsonCallback {

    public int result;
    public String url;
    public String text;
    public String message;
    public String error;
    public String hasUpdate;
    public String forceUpdate;
    
    private JSONObject data;
    private Context context;

    public UpgradeHandler(Context con){
        context = con;
    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if(jsonObject!=null){
            result = jsonObject.optInt("result");
            message = jsonObject.optString("message");
            // optString returns the text "null" for a JSON null, so that text is replaced with an
            // empty string before display.
            if ( message == null || "null".equals(message) ){
                message="";
            }
            error = jsonObject.optString("error");
            if(result == 1){
                data = jsonObject.optJSONObject("data");
                // Builds that disallow upgrades never report an update
                if(context != null && !context.getResources().getBoolean(BoolRes.allow_upgrade)) {
                    hasUpdate = "0";
                }else {
                    hasUpdate = data.optString("has_update");
                }

                forceUpdate = data.optString("force_update");
                url = data.optString("url");
                text = data.optString("text");
                if ( text == null || "null".equals(text) ){
                    text="";
                }
            }
        }
    }

}
