/*
 * Turns the cart answer into two CartPart halves, a cart count and warehouse groups of rows, all
 * kept in fields that the getters read. Each getter that takes a boolean chooses its half through
 * part. handleJsonObject parses each half with parsePart, which fills rows through parseCartObjs
 * and CartObj.parse, gift tabs through GiftItems.parse, and recommendations through parseDeals.
 * The warehouse groups come last because each of their rows is swapped for the half's row object
 * with the same key. Before a good answer, the getters return the default empty values.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.TagItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the cart (cart/show.json). "result" 1 is success; the cart is in "data": "cart_count",
 * the two halves "jumei" (goods shipped at home) and "global" (goods bought abroad), each with its
 * banner, postage tip, notices, items, gifts and recommendations, and "dispatch_goods", the home
 * items grouped by warehouse. Every getter that takes a boolean reads the global half when it is
 * true.
 */
public class ShowShopCarHandler implements JsonCallback {
    /**
     * Holds "result". optInt gives 0 when it is missing or unreadable, so only 1 counts as success
     * below.
     */
    public int status;
    public String message = "";
    public String error = "";
    /**
     * The server's own figure from "cart_count". It is not derived from the parsed rows that
     * getCount counts.
     */
    private int cartCount;
    /**
     * These start as empty halves so the getters work before any answer and after a failed one.
     * handleJsonObject replaces them only on success.
     */
    private CartPart jumei = new CartPart();
    private CartPart global = new CartPart();
    private List<DispatchGoods> dispatchGoods = new ArrayList<DispatchGoods>();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("result");
        message = json.optString("message");
        // A JSON null message comes back from optString as the text "null", which is blanked here.
        if ("null".equals(message)) {
            message = "";
        }
        error = json.optString("error");
        // Any result other than 1 stops here after message and error are set, leaving the cart
        // count, halves and groups as they were.
        if (status != 1) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        cartCount = data.optInt("cart_count");
        // A missing half gives a fresh CartPart, not null, so that half's rows, notices and gift
        // lists read as empty.
        jumei = parsePart(data.optJSONObject("jumei"));
        global = parsePart(data.optJSONObject("global"));
        // The halves must already be parsed at this point, because each group row is matched
        // against their items.
        dispatchGoods = new ArrayList<DispatchGoods>();
        JSONArray groups = data.optJSONArray("dispatch_goods");
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject g = groups.optJSONObject(i);
                if (g == null) {
                    continue;
                }
                DispatchGoods goods = new DispatchGoods();
                goods.groupKey = g.optString("group_key");
                goods.titleKey = g.optString("title_key");
                goods.dispatchName = g.optString("dispatch_name");
                goods.hideChoose = isTrue(g, "hide_choose");
                // Each group row is parsed as its own CartObj first. Below, it is replaced by the
                // half's row with the same key when there is one; a row with no match keeps its
                // own copy.
                goods.items = parseCartObjs(g.optJSONArray("items"));
                // A line is one CartObj in its warehouse group and in its half's items, so what
                // the cart marks on the group's rows (unavailable, ...) holds for its totals.
                List<CartObj> lines = new ArrayList<CartObj>(jumei.items);
                lines.addAll(global.items);
                // Every half row is compared at each position, so if several share a key, the last
                // one met (global rows come after jumei rows) ends up in the group. For example, a
                // group row with key "k1" and a jumei row "k1" becomes that jumei object, so a
                // flag set on it shows in both lists.
                for (int j = 0; j < goods.items.size(); j++) {
                    for (CartObj same : lines) {
                        if (same.key.equals(goods.items.get(j).key)) {
                            goods.items.set(j, same);
                        }
                    }
                }
                dispatchGoods.add(goods);
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * Builds one half. On null it returns a new CartPart whose lists are all empty, including the
     * two recommendation lists.
     */
    private CartPart parsePart(JSONObject o) {
        CartPart part = new CartPart();
        if (o == null) {
            return part;
        }
        part.topBannerText = o.optString("top_banner_text");
        part.postageTip = o.optString("postage_tip");
        part.serverTime = o.optString("server_time");
        part.currentTime = o.optString("current_time");
        part.title = o.optString("title");
        part.summary = o.optString("summary");
        part.itemCount = o.optInt("item_count");
        part.loginRequired = isTrue(o, "login_required");
        JSONArray notices = o.optJSONArray("notices");
        if (notices != null) {
            for (int i = 0; i < notices.length(); i++) {
                part.noticeTexts.add(notices.optString(i));
            }
        }
        part.items = parseCartObjs(o.optJSONArray("items"));
        // giftTabs and giftItems grow together, one title and one content for each tab object, so
        // index i of one matches index i of the other. A tab without "gifts" still gets an empty
        // content.
        JSONArray tabs = o.optJSONArray("gift_tabs");
        if (tabs != null) {
            for (int i = 0; i < tabs.length(); i++) {
                JSONObject tab = tabs.optJSONObject(i);
                if (tab == null) {
                    continue;
                }
                part.giftTabs.add(tab.optString("title"));
                GiftItemsTabContent content = new GiftItemsTabContent();
                JSONArray gifts = tab.optJSONArray("gifts");
                if (gifts != null) {
                    for (int j = 0; j < gifts.length(); j++) {
                        JSONObject gift = gifts.optJSONObject(j);
                        if (gift != null) {
                            GiftItems item = new GiftItems();
                            item.parse(gift);
                            content.gifts.add(item);
                        }
                    }
                }
                part.giftItems.add(content);
            }
        }
        // parseDeals returns null when the key is missing. After a successful parse, these two
        // lists and their getters can therefore be null, even though a fresh CartPart starts them
        // empty.
        part.categoryHotProducts = parseDeals(o.optJSONArray("category_hot_products"));
        part.todayPopularProducts = parseDeals(o.optJSONArray("today_popular_products"));
        return part;
    }

    /**
     * Shared by half rows, group rows and a combination's sub-rows. Entries that are null or not
     * JSON objects are skipped, so the result is never null and may be shorter than the array.
     */
    static List<CartObj> parseCartObjs(JSONArray rows) {
        List<CartObj> list = new ArrayList<CartObj>();
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null) {
                    CartObj obj = new CartObj();
                    obj.parse(row);
                    list.add(obj);
                }
            }
        }
        return list;
    }

    /** Null when the answer holds no such list: the cart then shows its all-empty picture. */
    private static ArrayList<DealDetail> parseDeals(JSONArray rows) {
        if (rows == null) {
            return null;
        }
        // An empty array yields an empty list, whereas a missing one yields null.
        ArrayList<DealDetail> deals = new ArrayList<DealDetail>();
        CommonProductParser parser = new CommonProductParser();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null) {
                DealDetail deal = new DealDetail();
                parser.parseProduct(row, deal);
                deals.add(deal);
            }
        }
        return deals;
    }

    /**
     * True for "1", "true" or a JSON true.
     */
    static boolean isTrue(JSONObject o, String key) {
        // optString turns a JSON true into "true" and a missing key into "". So 1, "1" or "TRUE"
        // give true, while 0, "yes" or a missing key give false.
        String v = o.optString(key);
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    /**
     * The one switch between halves: true picks global, false picks jumei.
     */
    private CartPart part(boolean isGlobal) {
        return isGlobal ? global : jumei;
    }

    public int getCartCount() {
        return cartCount;
    }

    /**
     * Number of items in both halves.
     */
    public int getCount() {
        // Counts rows, not pieces. A combination counts once whatever its sub-rows, and quantities
        // are ignored. For example, 2 home rows and 1 global row give 3.
        return jumei.items.size() + global.items.size();
    }

    public boolean isEmpty() {
        // True when neither half holds a row, whatever cart_count says.
        return getCount() == 0;
    }

    public List<CartObj> getCartItems(boolean isGlobal) {
        return part(isGlobal).items;
    }

    public String getTitle(boolean isGlobal) {
        return part(isGlobal).title;
    }

    public ArrayList<DealDetail> getCategoryHotProducts(boolean isGlobal) {
        return part(isGlobal).categoryHotProducts;
    }

    public ArrayList<DealDetail> getTodayPopularProducts(boolean isGlobal) {
        return part(isGlobal).todayPopularProducts;
    }

    public String getCurrentTime(boolean isGlobal) {
        return part(isGlobal).currentTime;
    }

    public String getServerTime(boolean isGlobal) {
        return part(isGlobal).serverTime;
    }

    public List<DispatchGoods> getDispatchGoods() {
        return dispatchGoods;
    }

    public List<GiftItemsTabContent> getGiftItems(boolean isGlobal) {
        return part(isGlobal).giftItems;
    }

    public List<String> getGiftTabs(boolean isGlobal) {
        return part(isGlobal).giftTabs;
    }

    public List<String> getNoticeTexts(boolean isGlobal) {
        return part(isGlobal).noticeTexts;
    }

    public String getPostageTip(boolean isGlobal) {
        return part(isGlobal).postageTip;
    }

    public String getTopBannerText(boolean isGlobal) {
        return part(isGlobal).topBannerText;
    }

    /**
     * The half's total price, e.g. "537.00".
     */
    public String getSummary(boolean isGlobal) {
        return part(isGlobal).summary;
    }

    /**
     * The number of pieces in the half (quantities added up).
     */
    public int getItemCount(boolean isGlobal) {
        return part(isGlobal).itemCount;
    }

    /**
     * True when the half's items must each be confirmed (cart/single_confirmation.json) before
     * checkout.
     */
    public boolean isLoginRequired(boolean isGlobal) {
        return part(isGlobal).loginRequired;
    }

    /**
     * One half of the cart.
     */
    private static class CartPart implements Serializable {
        /**
         * Every field starts non-null, so a half that was never parsed still answers each getter.
         */
        String title = "";
        String summary = "";
        /**
         * Taken from "item_count" as the server sends it. It is not summed here from the rows'
         * quantities.
         */
        int itemCount;
        boolean loginRequired;
        String topBannerText = "";
        String postageTip = "";
        String serverTime = "";
        String currentTime = "";
        List<String> noticeTexts = new ArrayList<String>();
        List<CartObj> items = new ArrayList<CartObj>();
        List<String> giftTabs = new ArrayList<String>();
        List<GiftItemsTabContent> giftItems = new ArrayList<GiftItemsTabContent>();
        ArrayList<DealDetail> categoryHotProducts = new ArrayList<DealDetail>();
        ArrayList<DealDetail> todayPopularProducts = new ArrayList<DealDetail>();
    }

    /**
     * One cart row: a product, or a combination whose parts are in subItems. getChannel gives the
     * channel ("jumei_deal", "global_mall", ...).
     */
    public static class CartObj implements Serializable {
        /**
         * The row's identity. handleJsonObject matches group rows to half rows by comparing this
         * value with equals.
         */
        public String key = "";
        public String itemKey = "";
        public String chooseKey = "";
        public String dispatchKey = "";
        public String groupKey = "";
        public String groupTag = "";
        public String cartItemId = "";
        public String productId = "";
        public String itemId = "";
        public String sku = "";
        public String comboId = "";
        public String channel = "";
        public String name = "";
        public String attribute = "";
        public String imageUrl = "";
        /**
         * Prices, quantities and limits stay as the server's text. Nothing in this class converts
         * them to numbers.
         */
        public String price = "";
        public String salePrice = "";
        public String specialPrice = "";
        public String originalPrice = "";
        public String comboPrice = "";
        public String totalPrice = "";
        public String totalPriceText = "";
        public String deposit = "";
        public String quantity = "";
        public String maxQuantity = "";
        public String buyLimit = "";
        public String priceType = "";
        public String itemType = "";
        public String promotionType = "";
        public String combinationFlag = "";
        public String comboStatus = "";
        public String validFlag = "";
        public String dividerFlag = "";
        public String endTime = "";
        public String expireTime = "";
        /**
         * Only an "is_combination" of exactly "1" sets this. Unlike isTrue, "true" is not
         * accepted.
         */
        public boolean isCombo;
        /**
         * All three come from the single "status" text, so at most one of them is true. Any other
         * status leaves all three false.
         */
        public boolean soldOut;
        public boolean isInvalid;
        public boolean isExpired;
        /**
         * parse never sets these six flags, so they are false on every freshly parsed row.
         */
        public boolean unavailable;
        public boolean generated;
        public boolean excluded;
        public boolean selected;
        public boolean expanded;
        public boolean promoExpanded;
        public List<CartObj> subItems = new ArrayList<CartObj>();
        public List<TagItem> promoTags = new ArrayList<TagItem>();

        void parse(JSONObject o) {
            key = o.optString("key");
            itemKey = o.optString("item_key");
            chooseKey = o.optString("choose_key");
            dispatchKey = o.optString("dispatch_key");
            groupKey = o.optString("group_key");
            groupTag = o.optString("group_tag");
            cartItemId = o.optString("cart_item_id");
            productId = o.optString("product_id");
            itemId = o.optString("item_id");
            sku = o.optString("sku");
            comboId = o.optString("combo_id");
            channel = o.optString("channel");
            name = o.optString("name");
            attribute = o.optString("attribute");
            imageUrl = o.optString("image");
            price = o.optString("price");
            salePrice = o.optString("sale_price");
            specialPrice = o.optString("special_price");
            originalPrice = o.optString("original_price");
            comboPrice = o.optString("combo_price");
            totalPrice = o.optString("total_price");
            totalPriceText = o.optString("total_price_text");
            deposit = o.optString("deposit");
            quantity = o.optString("quantity");
            maxQuantity = o.optString("max_quantity");
            buyLimit = o.optString("buy_limit");
            priceType = o.optString("price_type");
            itemType = o.optString("item_type");
            promotionType = o.optString("promotion_type");
            combinationFlag = o.optString("is_combination");
            isCombo = "1".equals(combinationFlag);
            comboStatus = o.optString("combo_status");
            validFlag = o.optString("valid_flag");
            dividerFlag = o.optString("divider_flag");
            endTime = o.optString("end_time");
            expireTime = o.optString("expire_time");
            String state = o.optString("status");
            soldOut = "soldout".equals(state);
            isInvalid = "invalid".equals(state);
            isExpired = "expired".equals(state);
            // addAll appends, so parse needs a fresh row: parsing twice into one object would
            // double its sub-rows. Each sub-row goes through parseCartObjs again, so combinations
            // can nest.
            subItems.addAll(parseCartObjs(o.optJSONArray("products")));
            // Each tag that is a JSON object becomes a TagItem, with "type" stored in promoType.
            // Other entries are skipped.
            JSONArray tags = o.optJSONArray("promo_tags");
            if (tags != null) {
                for (int i = 0; i < tags.length(); i++) {
                    JSONObject t = tags.optJSONObject(i);
                    if (t != null) {
                        TagItem tag = new TagItem();
                        tag.code = t.optString("code");
                        tag.url = t.optString("url");
                        tag.promoType = t.optString("type");
                        tag.showName = t.optString("show_name");
                        promoTags.add(tag);
                    }
                }
            }
        }

        public String getItemId() {
            return itemId;
        }

        public String getItemType() {
            return itemType;
        }

        public String getChannel() {
            return channel;
        }
    }

    /**
     * Home goods that leave from one warehouse.
     */
    public static class DispatchGoods implements Serializable {
        public String groupKey = "";
        public String titleKey = "";
        public String dispatchName = "";
        /**
         * Set from "hide_choose" through isTrue.
         */
        public boolean hideChoose;
        /**
         * Nothing in this class sets this flag, so it stays false after parsing.
         */
        public boolean allExpired;
        /**
         * After handleJsonObject, rows whose key matches a half row are the very objects held in
         * that half's item list.
         */
        public List<CartObj> items = new ArrayList<CartObj>();
    }

    /**
     * A free gift that can be added to the cart.
     */
    public static class GiftItems implements Serializable {
        public String title = "";
        public String name = "";
        public String imageUrl = "";
        public String itemId = "";
        public String sku = "";
        public String skuId = "";
        public String skuInfo = "";
        public String type = "";
        public String giftType = "";
        public String salePrice = "";
        public String marketPrice = "";

        /**
         * Any key missing from the gift gives an empty string, since each value is read with
         * optString.
         */
        void parse(JSONObject o) {
            title = o.optString("title");
            name = o.optString("name");
            imageUrl = o.optString("image");
            itemId = o.optString("item_id");
            sku = o.optString("sku");
            skuId = o.optString("sku_id");
            skuInfo = o.optString("sku_info");
            type = o.optString("type");
            giftType = o.optString("gift_type");
            salePrice = o.optString("sale_price");
            marketPrice = o.optString("market_price");
        }
    }

    /**
     * The gifts of one gift tab.
     */
    public static class GiftItemsTabContent implements Serializable {
        /**
         * One entry per gift tab, at the same index as that tab's title in the half's giftTabs.
         */
        public List<GiftItems> gifts = new ArrayList<GiftItems>();
    }
}
