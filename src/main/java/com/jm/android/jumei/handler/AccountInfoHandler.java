/*
 * Parses an account-summary response into public string fields. It reads the top-level code and
 * message, then the profile, balance, membership and counter values nested under result.
 * handleJsonObject is the only method that fills anything, and handleJsonArray ignores its input.
 * Callers read the fields directly after the callback runs.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountInfoHandler implements JsonCallback {
    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        // A null response leaves every field at its initializer, so the balances still read "0"
        // and most text fields read empty.
        if (jsonObject != null) {
            code = jsonObject.optString("code");
            message = jsonObject.optString("message");

            JSONObject jsonMsg = jsonObject.optJSONObject("result");
            // Without a result object only code and message are refreshed. optString yields an
            // empty string for an absent key, so a result that lacks balance_total turns the "0"
            // default into "".
            if (jsonMsg != null) {
                uid = jsonMsg.optString("uid");
                nickname = jsonMsg.optString("nickname");
                avatar = jsonMsg.optString("avatar");
                privilegeGroupName = jsonMsg.optString("privilege_group_name");
                nextGroupLevelName = jsonMsg.optString("next_group_level_name");
                upgradeInfo = jsonMsg.optString("upgrade_info");
                balanceJumei = jsonMsg.optString("balance_jumei");
                balanceGlobal = jsonMsg.optString("balance_global");
                balanceTotal = jsonMsg.optString("balance_total");
                tips = jsonMsg.optString("tips");
                orderAmount = jsonMsg.optString("order_amount");
                targetAmount = jsonMsg.optString("target_amount");
                rules = jsonMsg.optString("rules");
                mobile=jsonMsg.optString("mobile");
                promocardCount = jsonMsg.optString("promocard_count");
                redenvelopCount = jsonMsg.optString("redenvelop_count");
            }
        }
    }

    public String code = "";
    public String message = "";
    public String nickname = "";
    public String uid = "";
    public String balanceJumei = "0";
    public String balanceGlobal = "0";
    public String balanceTotal = "0";
    public String avatar = "";
    public String upgradeInfo = "";
    /**
     * These four fields have no initializer: privilegeGroupName, nextGroupLevelName, orderAmount
     * and targetAmount stay null until a result object is parsed.
     */
    public String privilegeGroupName;
    public String nextGroupLevelName;
    public String rules = "";
    public String tips = "";
    public String orderAmount;
    public String targetAmount;
    public String mobile="";
    public String promocardCount = "";
    public String redenvelopCount = "";
}
