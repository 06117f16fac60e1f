/*
 * Reads the third-party client settings from the reply's "result" object and marks the reply valid
 * when that object exists. Any exception while parsing is printed and logged, and the fields
 * already read are kept.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.net.LogManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取第三方client_id
 */
public class ExtConnectHandler implements JsonCallback {

    /** 是否有效客户端ID，有效时为1 */
    public String valid = "";

    /** 提示信息 */
    public String message = "";

    /** 连接第三方的类型 */
    public String type = "";

    /** 连接第三方的ID */
    public String clientId = "";

    /** 连接第三方跳转地址 */
    public String redirectUrl = "";

    /** 连接第三方url地址 */
    public String url = "";

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                message = jsonObject.optString("message");

                JSONObject resultObject = jsonObject.optJSONObject("result");
                if (resultObject != null) {
                    // valid becomes "1" whenever a "result" object exists, even if all four fields
                    // inside it are missing and so read as "".
                    valid = "1";
                    type = resultObject.optString("type");
                    clientId = resultObject.optString("client_id");
                    redirectUrl = resultObject.optString("redirect_url");
                    url = resultObject.optString("url");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.getInstance().logTrace("ExtConnectHandler", "获取第三方client_id数据解析出错");
            }
        }

    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }
}
