/*
 * Keeps one shared handler that turns a server timestamp reply into a clock offset. The offset is
 * stored in a static field for other code to read.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.TextMeta;

import org.json.JSONArray;
import org.json.JSONObject;

public class CurrentTimeHandler implements JsonCallback {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CurrentTimeHandler instance = new CurrentTimeHandler();
    /**
     * The offset is in seconds, not milliseconds, and stays 0 until a successful reply has been
     * parsed.
     */
    public static long serverTimeOffset = 0;

    public static CurrentTimeHandler getInstance() {
        return instance;
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        TextMeta meta = new TextMeta();
        int result = jsonObject.optInt("result");
        meta.setTitle("" + result);
        meta.setSubtitle(jsonObject.optString("error"));
        String message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        meta.setLink(message);
        if (result == 1) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                long serverTime = data.optLong("timestamp");
                long phoneTime = System.currentTimeMillis() / 1000;
                // The offset is server seconds minus phone seconds. For example, a server value of
                // 1000 and a phone value of 990 give +10, meaning the phone is 10 seconds behind.
                // A missing timestamp reads as 0 and gives a large negative offset.
                serverTimeOffset = serverTime - phoneTime;
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }
}
