/*
 * Parses a history response. On success it keeps the data object, its history array and moment,
 * the "text" of each history entry in texts, and an optional show_voice flag.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicListHandler implements JsonCallback {
    public int result;
    public String message;
    public String error;
    /**
     * Holds the last element of history at the end of each parse.
     */
    public JSONObject currentItem;
    public JSONObject data;
    public JSONArray history;
    public String moment;
    /**
     * Stays "0" unless a successful response's data has show_voice; once set, it keeps that value
     * across later calls without the key.
     */
    public String showVoice = "0";
    public ArrayList<String> texts;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        // optInt gives 0 when result is missing, which skips parsing.
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = jsonObject.optString("error");
        // Parsed when result is 1 and message is empty, and data must then exist. texts is
        // rebuilt only for a non-empty history, otherwise earlier texts remain.
        if (result == 1 && "".equals(message)) {
            data = jsonObject.optJSONObject("data");
            history = data.optJSONArray("history");
            moment = data.optString("moment");
            if (history != null && history.length() != 0) { //有数据的时候
                texts = new ArrayList<String>();
                for (int i = 0; i < history.length(); i++) {
                    // Every history element must be an object.
                    currentItem = history.optJSONObject(i);
                    texts.add(currentItem.optString("text"));
                }
            }
            if (data.has("show_voice")) {
                showVoice = data.optString("show_voice");
            }
        }
    }
}
