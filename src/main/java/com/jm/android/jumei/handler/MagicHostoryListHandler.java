/*
 * Parses the won-prize history into items; a null, failed or data-less answer leaves items as
 * before.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.promotion.PrizeEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the magic box history (magic_box/history.json), the prizes the buyer has won. "result" 1
 * is success and "data"."prizes" the prizes, each with "title", "code", "image", "description",
 * "total_quantity" and "win_quantity".
 */
public class MagicHostoryListHandler implements JsonCallback {
    public int result;
    public String message = "";
    public List<PrizeEntity> items = new ArrayList<PrizeEntity>();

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
        // Replaced before "prizes" is read, so a good answer without prizes gives an empty list
        // rather than the last one.
        items = new ArrayList<PrizeEntity>();
        JSONArray rows = data.optJSONArray("prizes");
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject o = rows.optJSONObject(i);
                // Entries that are not objects are skipped, so items can be shorter than the
                // array.
                if (o != null) {
                    PrizeEntity prize = new PrizeEntity();
                    prize.setTitle(o.optString("title"));
                    prize.setCode(o.optString("code"));
                    prize.setImageUrl(o.optString("image"));
                    prize.setDescription(o.optString("description"));
                    // Quantities stay text as sent: "5" and "2" are stored as those strings, and
                    // nothing here compares or adds them.
                    prize.setTotalQuantity(o.optString("total_quantity"));
                    prize.setWinQuantity(o.optString("win_quantity"));
                    items.add(prize);
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
