/*
 * Reads a package-tracking response: message and code from the top level, then the logistics
 * summary, the tracking URL and one image URL per item from "result.packages". The hasItems flag
 * tells callers whether any items came back. Image URLs are picked from each item's "img_url_set"
 * by a key that ShareUtils.findClosestKey computes from the screen width.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJMExpressInfoHandler implements JsonCallback {
    public String message;
    public String code;
    public String simpleLogistics;
    public String logisticsUrl;
    /**
     * Stays null when "packages" is missing, because the method returns before the list is
     * created.
     */
    public List<String> imageUrls;
    /**
     * True until a response shows there are no packages or no items.
     */
    public boolean hasItems = true;

    @Override
    public void handleJsonArray(JSONArray ja) {
    }

    @Override
    public void handleJsonObject(JSONObject jObj) {
        if (jObj == null) {
            return;
        }
        message = jObj.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        // Both message and code turn the text "null" into an empty string.
        code = jObj.optString("code");
        if ("null".equals(code)) {
            code = "";
        }
        JSONObject result = jObj.optJSONObject("result");
        // Without result or result.packages objects only message and code are kept, with no items.
        JSONObject packages = result == null ? null : result.optJSONObject("packages");
        if (packages == null) {
            hasItems = false;
            return;
        }
        simpleLogistics = packages.optString("simple_logistics");
        if ("null".equals(simpleLogistics)) {
            simpleLogistics = "";
        }
        logisticsUrl = packages.optString("logistics_url");
        if ("null".equals(logisticsUrl)) {
            logisticsUrl = "";
        }

        // A missing "items" array is treated as empty, so hasItems becomes false and imageUrls an
        // empty list.
        JSONArray items = packages.optJSONArray("items");
        if (items == null) {
            items = new JSONArray();
        }
        if (items.length() > 0) {
            hasItems = true;
        } else {
            hasItems = false;
        }
        // One URL per item, in item order. Items without an img_url_set object are skipped.
        imageUrls = new ArrayList<String>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject imgSet = item.optJSONObject("img_url_set");
            if (imgSet == null) {
                continue;
            }
            // The returned key is used as a string key of the image set, for example a key of 480
            // reads imgSet["480"].
            int key = ShareUtils.findClosestKey(imgSet , ScreenUtils.getScreenWidth());
            String logisticsImageUrl = imgSet.optString(key + "");
            imageUrls.add(logisticsImageUrl);
        }
    }
}
