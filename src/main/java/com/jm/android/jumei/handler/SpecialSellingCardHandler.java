package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.LayerData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the card page of a sale section. "result" 1 is success; "data" holds "label" and
 * "cards", each card with "key", "type", "title", "subtitle", "image", "link", "content" and its
 * "ads" (as AdItem.fromJson reads them). The last parsed page is shared through getInstance and
 * setInstance.
 */
public class SpecialSellingCardHandler implements JsonCallback {
    private static SpecialSellingCardHandler instance = new SpecialSellingCardHandler();
    public int result;
    public String message = "";
    private LabeledListModel pageData = new LabeledListModel();

    public static SpecialSellingCardHandler getInstance() {
        return instance;
    }

    public static void setInstance(SpecialSellingCardHandler handler) {
        instance = handler;
    }

    public LabeledListModel getPageData() {
        return pageData;
    }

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
        pageData.getMeta().setTitle("" + result);
        pageData.getMeta().setLink(message);
        JSONObject data = json.optJSONObject("data");
        if (result != 1 || data == null) {
            return;
        }
        pageData.setLabel(data.optString("label"));
        List<LayerData> entries = new ArrayList<LayerData>();
        JSONArray cards = data.optJSONArray("cards");
        if (cards != null) {
            for (int i = 0; i < cards.length(); i++) {
                JSONObject c = cards.optJSONObject(i);
                if (c == null) {
                    continue;
                }
                LayerData layer = new LayerData();
                layer.setKey(c.optString("key"));
                layer.setType(c.optString("type"));
                layer.setTitle(c.optString("title"));
                layer.setSubtitle(c.optString("subtitle"));
                layer.setImageUrl(c.optString("image"));
                layer.setLinkUrl(c.optString("link"));
                layer.setContent(c.optString("content"));
                List<AdItem> ads = new ArrayList<AdItem>();
                JSONArray adRows = c.optJSONArray("ads");
                if (adRows != null) {
                    for (int j = 0; j < adRows.length(); j++) {
                        JSONObject a = adRows.optJSONObject(j);
                        if (a != null) {
                            ads.add(AdItem.fromJson(a));
                        }
                    }
                }
                layer.setAds(ads);
                entries.add(layer);
            }
        }
        pageData.setEntries(entries);
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
