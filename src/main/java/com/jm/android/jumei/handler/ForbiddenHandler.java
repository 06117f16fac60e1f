package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.net.ForbiddenInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses config/forbidden.json, the server's queueing state: on "result" 1, "data" gives
 * "is_forbidden", "is_blocked", "is_timed", "is_limited" ("1" is on), the "url" shown meanwhile
 * and the wait "interval" in ms, counted from now; otherwise forbiddenInfo stays null.
 */
public class ForbiddenHandler implements JsonCallback {
    public int result;
    public String message = "";
    public ForbiddenInfo forbiddenInfo;

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (result == 1 && data != null) {
            forbiddenInfo = new ForbiddenInfo();
            forbiddenInfo.isForbidden = "1".equals(data.optString("is_forbidden"));
            forbiddenInfo.isBlocked = "1".equals(data.optString("is_blocked"));
            forbiddenInfo.isTimed = "1".equals(data.optString("is_timed"));
            forbiddenInfo.isLimited = "1".equals(data.optString("is_limited"));
            forbiddenInfo.url = data.optString("url");
            forbiddenInfo.interval = data.optLong("interval");
            forbiddenInfo.saveTime = System.currentTimeMillis();
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
