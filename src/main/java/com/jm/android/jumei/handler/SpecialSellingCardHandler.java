/*
 * Turns a card-page reply into one LayerData per card and stores them in a LabeledListModel that
 * is reused across replies. handleJsonObject first writes the status into the model's meta, then
 * stops unless "cards" is an array. Otherwise it resets the hot-timeline state and fills each
 * card's fields. Each card's "material" goes through CommonProductParser when the card is an
 * input_deal card, and through parseMaterial for any other card. Callers read getPageData and the
 * public fields after a parse; the static instance lets one parsed page be reached from elsewhere.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.JsBridgeAction;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the card page of a sale section (api/v1/ad/page): "cards" is an array of cards, each
 * read into a LayerData the way SpecialSellingNavHandler and SpecialSellingDealHandler fill it:
 * title is the id, subtitle the icon URL, url the title text, imageUrl the background colour,
 * linkUrl the "more" link, label the sort value, type the title colour, key the "type" value,
 * content the "content" value and tag the card's "name". "material" becomes the ads (as AdItem),
 * or the deals of an input_deal card. The ids of call_hot_timeline cards are collected with a
 * trailing comma in hotTimelineIds. The last parsed page is shared through getInstance and
 * setInstance.
 */
public class SpecialSellingCardHandler implements JsonCallback {
    /**
     * Starts as an empty handler, so getInstance returns a usable object before any setInstance
     * call.
     */
    private static SpecialSellingCardHandler instance = new SpecialSellingCardHandler();
    /**
     * Also written as the text "1" or "0" into the meta title, so readers of the model alone can
     * see it.
     */
    public int result;
    public String message = "";
    /**
     * Both hot-timeline fields are reset only when a reply has "cards"; a reply without it leaves
     * the previous page's values in place.
     */
    public boolean hotTimelineEnabled = false;
    public StringBuilder hotTimelineIds = new StringBuilder();
    /**
     * The same model is kept for every parse: meta is overwritten on each non-null reply, but
     * label and entries only when "cards" exists.
     */
    private LabeledListModel pageData = new LabeledListModel();
    private CommonProductParser productParser = new CommonProductParser();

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
        // A null reply changes nothing, not even result or message.
        if (json == null) {
            return;
        }
        JSONArray cards = json.optJSONArray("cards");
        // A reply without "cards" is not a card page.
        result = cards != null ? 1 : 0;
        message = json.optString("message");
        // org.json returns the text "null" for a JSON null value, so it is mapped to an empty
        // message here.
        if ("null".equals(message)) {
            message = "";
        }
        pageData.getMeta().setTitle("" + result);
        pageData.getMeta().setLink(message);
        if (cards == null) {
            return;
        }
        pageData.setLabel(json.optString("label"));
        hotTimelineEnabled = false;
        // A fresh builder per page keeps ids from an earlier page from piling up.
        hotTimelineIds = new StringBuilder();
        List<LayerData> entries = new ArrayList<LayerData>();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.optJSONObject(i);
            // Entries that are not objects are skipped, so entries can be shorter than cards.
            if (c == null) {
                continue;
            }
            LayerData layer = new LayerData();
            layer.setTitle(c.optString("id"));
            JSONObject icon = c.optJSONObject("icon");
            // "icon" holds URLs under several keys; the key ShareUtils.findClosestKey picks for
            // the screen width is turned to text and looked up. A card without an icon gets "",
            // which leaves checked false.
            String iconUrl = icon == null ? ""
                    : icon.optString(String.valueOf(ShareUtils.findClosestKey(icon, ScreenUtils.getScreenWidth())));
            layer.setSubtitle(iconUrl);
            layer.setChecked(iconUrl.length() > 0);
            String title = c.optString("title");
            layer.setUrl(title);
            layer.setEnabled(title.length() > 0);
            // withHash turns "ff6600" into "#ff6600"; "#ff6600" and "" pass through unchanged.
            layer.setImageUrl(withHash(c.optString("bg_color")));
            String more = c.optString("more");
            layer.setLinkUrl(more);
            layer.setLocked(more.length() > 0);
            layer.setLabel(c.optString("sort"));
            layer.setType(withHash(c.optString("title_color")));
            String type = c.optString("type");
            layer.setKey(type);
            layer.setContent(c.optString("content"));
            layer.tag = c.optString("name");
            JSONArray material = c.optJSONArray("material");
            List<AdItem> ads = new ArrayList<AdItem>();
            List<DealDetail> deals = new ArrayList<DealDetail>();
            if (material != null) {
                for (int j = 0; j < material.length(); j++) {
                    JSONObject m = material.optJSONObject(j);
                    if (m == null) {
                        continue;
                    }
                    // An exact match on the type, while the hot-timeline check below uses
                    // contains, so any type with that text inside it counts there.
                    if (JsBridgeAction.INPUT_DEAL.getValue().equals(type)) {
                        DealDetail deal = new DealDetail();
                        productParser.parseProduct(m, deal);
                        deals.add(deal);
                    } else {
                        ads.add(parseMaterial(m));
                    }
                }
            }
            // Both lists are always set and never null, though either may be empty.
            layer.setAds(ads);
            layer.setItems(deals);
            // For example, 2 ads and 0 deals give 2 > 0, so the card is visible; a card with no
            // material objects is not.
            layer.setVisible(ads.size() + deals.size() > 0);
            if (type.contains(JsBridgeAction.CALL_HOT_TIMELINE.getValue())) {
                hotTimelineEnabled = true;
                // Cards with ids "12" and "15" give "12,15,".
                hotTimelineIds.append(c.optString("id")).append(",");
            }
            entries.add(layer);
        }
        pageData.setEntries(entries);
    }

    /**
     * Array replies are ignored and leave all state as it was.
     */
    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * Null is returned as null.
     */
    private static String withHash(String color) {
        if (color != null && !color.equals("") && !color.startsWith("#")) {
            return "#" + color;
        }
        return color;
    }

    /** One material as SpecialSellingNavHandler reads it: url takes "content", like content. */
    private static AdItem parseMaterial(JSONObject m) {
        AdItem ad = new AdItem();
        ad.id = m.optString("id");
        ad.setType(m.optString("type"));
        ad.content = m.optString("content");
        ad.description = m.optString("description");
        JSONObject img = m.optJSONObject("img");
        if (img != null) {
            // When "img" is missing or the chosen entry is empty, imageUrl stays null instead of
            // "".
            String url = img.optString(String.valueOf(ShareUtils.findClosestKey(img, ScreenUtils.getScreenWidth())));
            if (url != null && !url.equals("")) {
                ad.imageUrl = url;
            }
        }
        // imageSize takes the "words" key.
        ad.imageSize = m.optString("words");
        ad.activity = m.optString("activity");
        ad.category = m.optString("category");
        ad.label = m.optString("label");
        ad.link = m.optString("link");
        ad.categoryId = m.optString("category_id");
        ad.metroId = m.optString("metro");
        ad.name = m.optString("name");
        ad.storeDomain = m.optString("store_domain");
        ad.productId = m.optString("product_id");
        ad.functionId = m.optString("function_id");
        ad.brandId = m.optString("brand_id");
        ad.search = m.optString("search");
        ad.hashId = m.optString("hash_id");
        ad.partnerId = m.optString("partner_id");
        ad.webView = m.optString("webview");
        ad.biTag = m.optString("bi_tag");
        ad.url = m.optString("content");
        return ad;
    }
}
