/*
 * Reads the answer that lists the free gifts offered on a first install into a status, a message
 * and a list of PrizeEntity objects. handleJsonObject does all the parsing. handleJsonArray
 * ignores its input. The getters return whatever the last object answer left.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.promotion.PrizeEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the free gifts of a first install (magic_box/free_gift_list.json). "result" "1" is
 * success and "data"."prizes" the gifts, with the keys MagicHostoryListHandler reads.
 */
public class ShowFirstInstallPrizeHandler implements JsonCallback {
    /**
     * Holds "result" as text, so a numeric 1 and a string "1" both read as "1". It stays empty
     * until an answer arrives.
     */
    private String status = "";
    private String message = "";
    private ArrayList<PrizeEntity> prizes = new ArrayList<PrizeEntity>();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optString("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        // Status and message are already taken from this answer. On failure, or when "data" is
        // missing, the prize list keeps what it held before, which is empty for a fresh handler.
        if (!"1".equals(status) || data == null) {
            return;
        }
        // On success the list is rebuilt rather than appended to. Gifts that are not JSON objects
        // are skipped, so it may be shorter than "prizes".
        prizes = new ArrayList<PrizeEntity>();
        JSONArray rows = data.optJSONArray("prizes");
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.optJSONObject(i);
                if (o != null) {
                    PrizeEntity prize = new PrizeEntity();
                    prize.setTitle(o.optString("title"));
                    prize.setCode(o.optString("code"));
                    prize.setImageUrl(o.optString("image"));
                    prize.setDescription(o.optString("description"));
                    prize.setTotalQuantity(o.optString("total_quantity"));
                    prize.setWinQuantity(o.optString("win_quantity"));
                    prizes.add(prize);
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PrizeEntity> getPrizes() {
        return prizes;
    }
}
