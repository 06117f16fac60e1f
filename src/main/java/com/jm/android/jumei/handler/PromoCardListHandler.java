/*
 * Turns a coupon-list answer into PromoCard objects held in the public cards list; the caller
 * passes the parsed object to handleJsonObject and then reads result, message and cards. cards is
 * swapped for a new list only on a successful answer that has a data array, so a failed answer
 * leaves the previous list in place.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the buyer's cash coupons (promo_cards/list.json). "result" 1 is success and "data" an
 * array of coupons, each with "card_no", "amount", "desc", "status" and "expire_time" (seconds).
 */
public class PromoCardListHandler implements JsonCallback {
    public int result;
    public String message = "";
    public ArrayList<PromoCard> cards = new ArrayList<PromoCard>();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt("result");
        message = json.optString("message");
        JSONArray data = json.optJSONArray("data");
        // result and message are already updated at this point, but a failure or a missing array
        // returns before cards is touched, so the cards of the last good answer, or the empty
        // initial list, stay.
        if (result != 1 || data == null) {
            return;
        }
        cards = new ArrayList<PromoCard>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.optJSONObject(i);
            // Entries that are not objects are skipped, so cards can hold fewer coupons than the
            // array has entries.
            if (o != null) {
                PromoCard card = new PromoCard();
                card.cardNo = o.optString("card_no");
                // The "0" fallback applies when the key is absent, so a coupon without amount or
                // expire_time still holds a parseable number text.
                card.amount = o.optString("amount", "0");
                card.desc = o.optString("desc");
                card.status = o.optString("status");
                card.expireTime = o.optString("expire_time", "0");
                cards.add(card);
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * A cash coupon.
     */
    public static class PromoCard implements Serializable {
        public String cardNo = "";
        public String amount = "0";
        public String desc = "";
        public String status = "";
        public String expireTime = "0";
    }
}
