/*
 * Base response parser that records result, message and error, logs the raw JSON, and reads the
 * "data" array only when result is "1". After that read it calls the protected checkResult hook.
 * Any exception is caught and printed.
 */
package com.jm.android.jumei.handler;

import com.jm.android.net.LogManager;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuMeiJsonAnalyzer implements JsonCallback {
    public String result = "";
    public String message = "";
    public String error = "";
    /**
     * Left from the previous call when result is not "1".
     */
    protected JSONArray dataArray= null;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject object) {

        try {
            // A null object logs a warning and leaves every field as it was.
            if (null == object) {
                LogManager.getInstance().logWarn("JuMeiJsonAnalyzer", "parse error,JSONObject is null!");
                return;
            }

            LogManager.getInstance().logTrace("JuMeiJsonAnalyzer", object.toString());

            message = object.optString("message");
            if("null".equals(message)){
                message = "";
            }
            error = object.optString("error");


            result = object.optString("result");

            LogManager.getInstance().logTrace("JuMeiJsonAnalyzer", "result=" + result);
            if (!"1".equals(result)) {
                LogManager.getInstance().logTrace("JuMeiJsonAnalyzer", "result fail:result=" + result);
            } else {
            	dataArray = object.optJSONArray("data");
            	 checkResult();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    
    /**
     * Does nothing when result is "1" and dataArray is set; otherwise it logs a warning.
     * Subclasses can override it.
     */
    protected void checkResult(){
    	if ( ("1".equals(result))&& ( null != dataArray)) {
        	
        } else {
        	LogManager.getInstance().logWarn("JuMeiJsonAnalyzer", "result != 1 or mDataJsonObj is null!");
        }
    }
    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    /**
     * True only for the exact string "1".
     */
    public boolean isSuccess() {
        return "1".equals(result);
    }
}
