/*
 * Turns a response object's "cards" array into a list of LayerData cards and stores it in a
 * LabeledListModel that getCardList returns. Each card's keys are copied onto LayerData setters,
 * and flag setters record whether icon, title and more were non-empty. Colors gain a leading "#".
 * Each element of a card's "material" array becomes a TimelineCard board, and the board's "list"
 * items become AdItem objects shared by the board and the card. A static instance is built eagerly
 * for getInstance.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotTimeLineHandler implements JsonCallback {
    /**
     * Cleared at the start of each non-null parse and never filled here; parsed cards go to
     * cardContainer instead.
     */
    public List<LayerData> cards;
    public String         message;
    public String         error;
    /**
     * Set to 1 as soon as any material item is parsed and never reset to 0 here, so it stays 1
     * across later calls.
     */
    public int            hasMaterial;
    /**
     * Built when the class loads. The public constructor still lets callers make separate
     * handlers, each with its own cardContainer.
     */
    private static HotTimeLineHandler             instance = new HotTimeLineHandler();
    private LabeledListModel cardContainer;
    private final String logTag = "HotTimeLineHandler";
    /**
     * Replaced with a new list for every card, so after a parse it holds only the board titles of
     * the last card in "cards".
     */
    public ArrayList<String> titles;
    public HotTimeLineHandler() {
        cardContainer = new LabeledListModel();
        cards = new ArrayList<LayerData>();
    }

    public static HotTimeLineHandler getInstance() {
        return instance;
    }

    public LabeledListModel getCardList() {
        return cardContainer;
    }


    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONArray allCardsArray;
            this.cards.clear();
            if ((allCardsArray = jSONObject.optJSONArray("cards")) != null) {
                List<LayerData> fetchedCardList = new ArrayList<LayerData>();
                for (int t = 0; t < allCardsArray.length(); t++) {
                    LayerData dc = new LayerData();
                    JSONObject card = allCardsArray.optJSONObject(t);
                    // The card's "id" goes into the title slot and its "title" into the url slot;
                    // the mapping follows the keys, not the setter names.
                    dc.setTitle(card.optString("id"));
                    dc.name = card.optString("name");
                    JSONObject icons = card.optJSONObject("icon");
                    if (icons != null) {
                        // The icon URL is read under the key ShareUtils.findClosestKey returns for
                        // the screen width. checked is true only when that URL is non-empty.
                        String icon = icons.optString(String.valueOf(ShareUtils.findClosestKey(icons, ScreenUtils.getScreenWidth())));
                        if (icon != null && !icon.equals("")) {
                            dc.setSubtitle(icon);
                            dc.setChecked(true);
                        } else
                            dc.setChecked(false);
                    } else
                        dc.setChecked(false);
                    String mTitle = card.optString("title");
                    if ((mTitle != null) && (!mTitle.equals("")))
                    {
                        dc.setUrl(mTitle);
                        dc.setEnabled(true);
                    } else
                        dc.setEnabled(false);
                    String bgColor = card.optString("bg_color");
                    // A color without "#" gains one: "ff3366" becomes "#ff3366", while "#ff3366"
                    // and an empty string stay as they are. This value goes to setImageUrl, and
                    // title_color, prefixed the same way, goes to setType.
                    if ((bgColor != null) && !(bgColor.equals("")) && !(bgColor.startsWith("#"))) {
                        bgColor = "#" + bgColor;
                    }
                    dc.name = card.optString("name");
                    dc.setImageUrl(bgColor);
                    String more = card.optString("more");
                    if (more != null && !more.equals("")) {
                        dc.setLinkUrl(more);
                        dc.setLocked(true);
                    } else
                        dc.setLocked(false);
                    String subName = card.optString("sort");
                    dc.setLabel(subName);
                    String title_color = card.optString("title_color");
                    if ((title_color != null) && !(title_color.equals("")) && !(title_color.startsWith("#"))) {
                        title_color = "#" + title_color;
                    }
                    dc.setType(title_color);
                    String type = card.optString("type");
                    dc.setKey(type);
                    String mName = card.optString("content");
                    dc.setContent(mName);
                    // A material entry missing title, text, text_color, bg_color or list throws
                    // JSONException. The catch then skips the rest of this card's material,
                    // including setTimelineCards, and the card is still added with what was set so
                    // far.
                    try {
                        JSONArray boardArray = card.optJSONArray("material");
                        titles = new ArrayList<>();
                        if (boardArray != null && boardArray.length() > 0) {
                            List<TimelineCard> boards = new ArrayList<TimelineCard>();
                            for (int s = 0; s < boardArray.length(); s++) {
                                JSONObject bm = (JSONObject) boardArray.optJSONObject(s).get("title");
                                TimelineCard tb = new TimelineCard();
                                tb.text = bm.getString("text");
                                tb.textColor = bm.getString("text_color");
                                tb.bgColor = bm.getString("bg_color");
                                JSONArray items = boardArray.optJSONObject(s).getJSONArray("list");
                                tb.items = new ArrayList<AdItem>();
                                tb.itemIds = new ArrayList<String>();
                                List<AdItem> mTimelineItems = new ArrayList<AdItem>();
                                // Non-object entries in "list" are skipped. Each kept item is
                                // added to tb.items, tb.itemIds and the card's ad list in the same
                                // order.
                                for (int v = 0; v < items.length(); v++) {
                                    JSONObject jObj = items.optJSONObject(v);
                                    if (jObj != null) {
                                        AdItem mAdItem = new AdItem();
                                        mAdItem.url = jObj.optString("link");
                                        JSONObject imgSet = jObj.optJSONObject("image_url_set");
                                        JSONObject imgUrl = imgSet != null ? imgSet.optJSONObject("single") : null;
                                        if (imgUrl != null) {
                                            String img = imgUrl.optString(String.valueOf(ShareUtils.findClosestKey(imgUrl, ScreenUtils.getScreenWidth())));
                                            if (img != null && !img.equals("")) {
                                                mAdItem.imageUrl = img;
                                            }
                                        }
                                        // metro is split on "_" and its first four parts are
                                        // joined as part0+part1 "_" part2+part3, so "12_34_56_78"
                                        // gives "1234_5678". Parts after the fourth are dropped,
                                        // and fewer than four parts leave metroId unset.
                                        String[] metroParts = jObj.optString("metro").split("_");
                                        if (metroParts.length >= 4) {
                                            mAdItem.metroId = metroParts[0] + metroParts[1] + "_" + metroParts[2] + metroParts[3];
                                        }
                                        mAdItem.setType("img_url");
                                        mAdItem.itemId = jObj.optString("item_id");
                                        mAdItem.callSource = "call_hot_timeline";
                                        mAdItem.biTag = jObj.optString("bi_tag");
                                        tb.itemIds.add(mAdItem.itemId);
                                        tb.items.add(mAdItem);
                                        mTimelineItems.add(mAdItem);
                                        hasMaterial = 1;
                                    }
                                }
                                // setAds runs once per board, so the card ends with the last
                                // board's items only, and its visibility follows that last board's
                                // item count.
                                dc.setAds(mTimelineItems);
                                if (mTimelineItems.size() > 0) {
                                    dc.setVisible(true);
                                } else {
                                    dc.setVisible(false);
                                }
                                System.out.println("title" + tb.text + ".....卡片数量---" + dc.getAds().size());
                                titles.add(tb.text);
                                boards.add(tb);
                            }
                            dc.setTimelineCards(boards);
                        } else {
                            // A card whose material is missing or empty is hidden.
                            dc.setVisible(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    fetchedCardList.add(dc);
                }
                // Only reached when "cards" is an array; otherwise cardContainer keeps the entries
                // of the previous parse.
                cardContainer.setEntries(fetchedCardList);
            }
        }
    }

    /**
     * 即当红
     */
    public class TimelineCard implements Serializable {
        public String text;
        public String textColor;
        public String bgColor;
        /**
         * items and itemIds are filled in step, so itemIds.get(i) is the itemId of items.get(i).
         */
        public List<AdItem> items;
        public ArrayList<String> itemIds;
    }

}
