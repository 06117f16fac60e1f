/*
 * Reads a server reply into the inherited message, error and result fields, and keeps the data
 * string only when result is "1".
 */
package com.jm.android.jumei.handler;

import org.json.JSONObject;

public class CodeUrlCheckHandler extends JuMeiJsonAnalyzer {

    public String data = "";

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            message = jsonObject.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            error = jsonObject.optString("error");
            result = jsonObject.optString("result");
            // Only a result of exactly "1" fills data; any other value leaves data as it was,
            // which is "" on a fresh handler.
            if ("1".equals(result)) {
                data = jsonObject.optString("data");
            }

        }
    }

}
