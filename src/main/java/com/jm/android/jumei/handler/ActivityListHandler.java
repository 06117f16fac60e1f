package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a page of brand activities (api/v1/activity/activitylist). "result" 1 is success; "data"
 * holds "page" (the page shown), "page_count" (the number of pages) and "rows", each activity
 * with "label", "title", "image", "url", "discount", "time", "tag_image" and "status_image". On
 * success activityList is the "rows" array; otherwise it stays null.
 */
public class ActivityListHandler implements JsonCallback {
    public int result;
    public String message = "";
    public JSONArray activityList;
    public String currentPage = "1";
    public String totalPages = "1";
    public List<MixItem> items = new ArrayList<MixItem>();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        JSONObject data = json.optJSONObject("data");
        if (result != 1 || data == null) {
            return;
        }
        currentPage = data.optString("page", "1");
        totalPages = data.optString("page_count", "1");
        activityList = data.optJSONArray("rows");
        items.clear();
        if (activityList == null) {
            return;
        }
        for (int i = 0; i < activityList.length(); i++) {
            JSONObject o = activityList.optJSONObject(i);
            if (o == null) {
                continue;
            }
            MixItem item = new MixItem();
            item.label = o.optString("label");
            item.title = o.optString("title");
            item.imageUrl = o.optString("image");
            item.url = o.optString("url");
            item.discount = o.optString("discount");
            item.time = o.optString("time");
            item.tagImageUrl = o.optString("tag_image");
            item.statusImageUrl = o.optString("status_image");
            items.add(item);
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * One activity of the list.
     */
    public static class MixItem implements Serializable {
        public String label = "";
        public String title = "";
        public String imageUrl = "";
        public String url = "";
        public String discount = "";
        public String time = "";
        public String tagImageUrl = "";
        public String statusImageUrl = "";
    }
}
