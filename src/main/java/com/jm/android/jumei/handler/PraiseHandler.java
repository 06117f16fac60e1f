/*
 * Reads a page of product reviews: the overall rating figures, the per-aspect scores and the
 * review rows. Only code and message are set unless "code" is "1" and "data" is an object. On
 * success both lists are replaced by new ones, so rows from a previous page are not kept.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the reviews of a product (reports_aggregate.json). "code" "1" is success; "data" holds
 * "rating", "good_rate", "comment_count", "report_count", "page", "page_count", "splitratings"
 * ({"name", "score"}) and "rows", each review with "report_id", "title", "nickname",
 * "content_abstract", "rating" and "valuable" ("1" when marked useful).
 */
public class PraiseHandler implements JsonCallback {
    public String code = "";
    public String message = "";
    public String rating = "";
    public String goodRate = "";
    public String commentCount = "";
    public String reportCount = "";
    /**
     * These defaults match the fallbacks used when "page" and "page_count" are absent, so a
     * response without them reads as page "1" of "0".
     */
    public String page = "1";
    public String totalPages = "0";
    public List<Splitrating> splitratings = new ArrayList<Splitrating>();
    public List<Rows> rows = new ArrayList<Rows>();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        // Success here is "1", unlike the "0" checked by OrderListNewHandler; on failure every
        // earlier value stays.
        if (!"1".equals(code) || data == null) {
            return;
        }
        rating = data.optString("rating");
        goodRate = data.optString("good_rate");
        commentCount = data.optString("comment_count");
        reportCount = data.optString("report_count");
        page = data.optString("page", "1");
        totalPages = data.optString("page_count", "0");
        splitratings = new ArrayList<Splitrating>();
        JSONArray splits = data.optJSONArray("splitratings");
        if (splits != null) {
            for (int i = 0; i < splits.length(); i++) {
                JSONObject o = splits.optJSONObject(i);
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array.
                if (o != null) {
                    Splitrating s = new Splitrating();
                    s.name = o.optString("name");
                    s.score = o.optString("score");
                    splitratings.add(s);
                }
            }
        }
        rows = new ArrayList<Rows>();
        JSONArray list = data.optJSONArray("rows");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                if (o != null) {
                    Rows r = new Rows();
                    r.reportId = o.optString("report_id");
                    r.title = o.optString("title");
                    r.nickname = o.optString("nickname");
                    r.contentAbstract = o.optString("content_abstract");
                    // A review without "rating" reads as "0", matching the field default.
                    r.rating = o.optString("rating", "0");
                    r.valuable = o.optString("valuable");
                    rows.add(r);
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * One review.
     */
    public static class Rows implements Serializable {
        public String reportId = "";
        public String title = "";
        public String nickname = "";
        public String contentAbstract = "";
        public String rating = "0";
        public String valuable = "";
    }

    /**
     * The score of one aspect of the product.
     */
    public static class Splitrating implements Serializable {
        public String name = "";
        public String score = "";
    }
}
