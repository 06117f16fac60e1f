/*
 * Parses a password-reset reply into result, message, error and the status inside data;
 * isModifyPwdByMobile tests that status without regard to case.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResetPasswordHandler implements JsonCallback {

    public int result;
    public String message;
    public String resetToken = null;
    public String error = null;
    public String status;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        try {
            result = jsonObject.optInt("result");
            message = jsonObject.optString("message");
            if ("null".equals(message)) {
                message = "";
            }
            error = jsonObject.optString("error");
            // When data is absent, status keeps its earlier value, which isModifyPwdByMobile then
            // reads.
            JSONObject dataJson = jsonObject.optJSONObject("data");
            if(dataJson != null){
                status = dataJson.optString("status");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isModifyPwdByMobile(){
        // Returns false for a null or empty status; "MODIFYPWDBYMOBILE" and "modifyPwdByMobile"
        // both return true.
        return !TextUtils.isEmpty(status) && status.equalsIgnoreCase("modifyPwdByMobile");
    }

}
