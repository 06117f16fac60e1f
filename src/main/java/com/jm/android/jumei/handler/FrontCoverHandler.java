/*
 * Parses start-up covers into a per-instance list, and setInstance publishes that list through the
 * static frontCoverHolders, which starts empty. A handler must be parsed first: publishing an
 * unparsed or failed one shares its empty or earlier list.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses account/front_cover.json, the start-up covers: on "result" 1, "data"."covers" is an array
 * of covers with "id", "img", "link", "start_time" and "end_time" (seconds). setInstance makes a
 * parsed handler's covers the shared list.
 */
public class FrontCoverHandler implements JsonCallback {
    /**
     * Shared by reference. After setInstance it is the same list object as that handler's covers,
     * and a later parse of the handler assigns covers a new list, leaving this one unchanged.
     */
    public static ArrayList<FrontCoverHolder> frontCoverHolders = new ArrayList<FrontCoverHolder>();
    public int result;
    public String message = "";
    private ArrayList<FrontCoverHolder> covers = new ArrayList<FrontCoverHolder>();

    public static void setInstance(FrontCoverHandler handler) {
        frontCoverHolders = handler.covers;
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (result != 1 || data == null) {
            return;
        }
        JSONArray rows = data.optJSONArray("covers");
        // Replaced before the "covers" check, so a good answer without covers yields an empty list
        // rather than keeping the last one.
        covers = new ArrayList<FrontCoverHolder>();
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.optJSONObject(i);
            if (o == null) {
                continue;
            }
            FrontCoverHolder holder = new FrontCoverHolder();
            holder.id = o.optString("id");
            holder.imageUrl = o.optString("img");
            holder.link = o.optString("link");
            // Start and end stay the raw text of the seconds values; nothing here converts or
            // checks them.
            holder.startTime = o.optString("start_time");
            holder.endTime = o.optString("end_time");
            covers.add(holder);
        }
    }

    /**
     * One start-up cover.
     */
    public static class FrontCoverHolder implements java.io.Serializable {
        public String id = "";
        public String imageUrl = "";
        public String link = "";
        public String startTime = "";
        public String endTime = "";
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
