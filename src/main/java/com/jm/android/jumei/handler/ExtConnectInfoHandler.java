/*
 * Reads the bound-user data from the reply's "result" object. It marks valid as "1" when that
 * object exists and fills the fields of the third-party account. code and message come from the
 * top level, before "result" is checked.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.net.LogManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 返回绑定用户的数据
 */
public class ExtConnectInfoHandler implements JsonCallback {

    /** 是否有效，有效时为1 */
    public String valid = "";

    /** 提示信息 */
    public String message = "";

    /** 错误码 */
    public String code = "";

    /** 用户uid */
    public String uid = "";

    /** 用户在第三方上面的uid */
    public String extUserId = "";

    /** 是否需要绑定 */
    public String needBind = "";

    /** 该用户在第三方平台上的昵称 */
    public String name = "";

    /** 该用户在第三方平台上的头像 */
    public String avatar = "";

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                code = jsonObject.optString("code");
                message = jsonObject.optString("message");

                JSONObject resultObject = jsonObject.optJSONObject("result");
                if (resultObject != null) {
                    // valid says only that a "result" object was present; it does not check
                    // needBind or any other field.
                    valid = "1";
                    JSONObject uidObject = resultObject.optJSONObject("userInfo");
                    if (uidObject != null) {
                        // uid comes from the nested "userInfo" object and stays "" when that
                        // object is missing, while the other fields are read from "result" itself.
                        uid = uidObject.optString("uid");
                    }
                    extUserId = resultObject.optString("ext_user_id");
                    needBind = resultObject.optString("need_bind");
                    name = resultObject.optString("name");
                    avatar = resultObject.optString("avatar");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogManager.getInstance().logTrace("ExtConnectInfoHandler", "返回的绑定用户的数据出错");
            }
        }

    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }
}
