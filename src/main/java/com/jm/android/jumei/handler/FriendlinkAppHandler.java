package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.DisplayLabels;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses poster/friend_link.json, the list of friend apps: "result" 1 is success and "data" an
 * array of apps with "icon", "title", "subtitle" and "link".
 */
public class FriendlinkAppHandler implements JsonCallback {
    public int status;
    public String message = "";
    public List<DisplayLabels> rows = new ArrayList<DisplayLabels>();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("result");
        message = json.optString("message");
        JSONArray data = json.optJSONArray("data");
        if (status != 1 || data == null) {
            return;
        }
        rows = new ArrayList<DisplayLabels>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            if (o == null) {
                continue;
            }
            DisplayLabels app = new DisplayLabels();
            // FriendLinkAdapter shows iconUrl as the name and loads the icon from actionText.
            app.iconUrl = o.optString("title");
            app.title = o.optString("title");
            app.subtitle = o.optString("subtitle");
            app.actionText = o.optString("icon");
            app.linkUrl = o.optString("link");
            rows.add(app);
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
