/*
 * Parses a user profile reply into public fields that start with display defaults, such as "0" for
 * both balances and the magic box flag. The profile fields are overwritten only when result is 1
 * and a data object exists.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDetailHandler implements JsonCallback {
    public int result = 0;
    public String message = "";
    public String error = "";
    private JSONObject data;

    public String nickname = "";
    public String uid = "";
    public String balance = "0";
    public String balanceGlobal = "0";
    public String avatar = "";
    public String privilegeGroupName;
    public String openMagicBox = "0";
    public String upgradeInfo = "";

    @Override
    public void handleJsonArray(JSONArray jsonarray) {
    }

    @Override
    public void handleJsonObject(JSONObject jsonobject) {
        result = jsonobject.optInt("result");
        message = jsonobject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonobject.optString("error");
        if (result == 1) {
            data = jsonobject.optJSONObject("data");
            // A successful reply without a data object keeps every profile field at its initial
            // value.
            if (data != null) {
                upgradeInfo = data.optString("upgrade_info");
                uid = data.optString("uid");
                nickname = data.optString("nickname");
                privilegeGroupName = data.optString("privilege_group_name");
                balance = data.optString("balance");
                balanceGlobal = data.optString("balance_global");
                avatar = data.optString("avatar");
                // Only this key is guarded by has(), so a reply without it keeps "0" rather than
                // the empty string optString would give. The other keys become empty strings when
                // absent.
                if (data.has("open_magic_box")) {
                    openMagicBox = data.optString("open_magic_box");
                }
            }
        }
    }

}
