package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the presale cart (cart/presale_show.json) and the presale cart updates. "result" 1 is
 * success; "data" holds "total_count" and the halves "jumei" and "global", each with its cart id,
 * tip, shipping text, summary, item count, unit price, final payment, base count, notices, presale
 * notice, server time, empty message, items and gift groups. A boolean argument picks the global
 * half when true. Rows are read like the cart's rows.
 */
public class PresaleShowShopCarHandler implements JsonCallback {
    public int status;
    public String message = "";
    public String error = "";
    /**
     * Set by the caller for a show request; updates reuse the handler with it false.
     */
    public boolean isShowRequest;
    private int totalCount;
    private PresalePart jumei = new PresalePart();
    private PresalePart global = new PresalePart();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("result");
        message = json.optString("message");
        if ("null".equals(message)) {
            message = "";
        }
        error = json.optString("error");
        if (status != 1) {
            return;
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        totalCount = data.optInt("total_count");
        jumei = parsePart(data.optJSONObject("jumei"));
        global = parsePart(data.optJSONObject("global"));
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    private static PresalePart parsePart(JSONObject o) {
        PresalePart part = new PresalePart();
        if (o == null) {
            return part;
        }
        part.cartId = o.optString("cart_id");
        part.tip = o.optString("tip");
        part.shippingText = o.optString("shipping_text");
        part.summary = o.optString("summary");
        part.itemCount = o.optInt("item_count");
        part.unitPrice = o.optString("unit_price");
        part.finalPayment = o.optString("final_payment");
        part.baseCount = o.optString("base_count");
        part.presellNotice = o.optString("presell_notice");
        part.serverTime = o.optString("server_time");
        part.emptyMessage = o.optString("empty_message");
        JSONArray notices = o.optJSONArray("notices");
        if (notices != null) {
            for (int i = 0; i < notices.length(); i++) {
                part.notices.add(notices.optString(i));
            }
        }
        JSONArray rows = o.optJSONArray("items");
        if (rows != null) {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null) {
                    CartObj obj = new CartObj();
                    obj.parse(row);
                    part.items.add(obj);
                }
            }
        }
        JSONArray groups = o.optJSONArray("gift_groups");
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group == null) {
                    continue;
                }
                part.giftGroups.add(group.optString("title"));
                JSONArray gifts = group.optJSONArray("gifts");
                if (gifts != null) {
                    for (int j = 0; j < gifts.length(); j++) {
                        JSONObject gift = gifts.optJSONObject(j);
                        if (gift != null) {
                            GiftItems item = new GiftItems();
                            item.parse(gift);
                            part.giftList.add(item);
                        }
                    }
                }
            }
        }
        return part;
    }

    private PresalePart part(boolean isGlobal) {
        return isGlobal ? global : jumei;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * True when the last response was not a success.
     */
    public boolean hasError() {
        return status != 1;
    }

    public List<CartObj> getCartList(boolean isGlobal) {
        return part(isGlobal).items;
    }

    public String getCartId(boolean isGlobal) {
        return part(isGlobal).cartId;
    }

    public String getTip(boolean isGlobal) {
        return part(isGlobal).tip;
    }

    public String getShippingText(boolean isGlobal) {
        return part(isGlobal).shippingText;
    }

    public String getSummary(boolean isGlobal) {
        return part(isGlobal).summary;
    }

    public int getItemCount(boolean isGlobal) {
        return part(isGlobal).itemCount;
    }

    public String getUnitPrice(boolean isGlobal) {
        return part(isGlobal).unitPrice;
    }

    public String getFinalPayment(boolean isGlobal) {
        return part(isGlobal).finalPayment;
    }

    public String getBaseCount(boolean isGlobal) {
        return part(isGlobal).baseCount;
    }

    public List<String> getNotices(boolean isGlobal) {
        return part(isGlobal).notices;
    }

    public String getPresellNotice(boolean isGlobal) {
        return part(isGlobal).presellNotice;
    }

    /**
     * The server time; the screens keep it as their submit parameter, to compare end times with.
     */
    public String getSubmitParams(boolean isGlobal) {
        return part(isGlobal).serverTime;
    }

    public String getEmptyMessage(boolean isGlobal) {
        return part(isGlobal).emptyMessage;
    }

    public List<String> getGiftGroups(boolean isGlobal) {
        return part(isGlobal).giftGroups;
    }

    public List<GiftItems> getGiftList(boolean isGlobal) {
        return part(isGlobal).giftList;
    }

    private static class PresalePart implements Serializable {
        String cartId = "";
        String tip = "";
        String shippingText = "";
        String summary = "";
        int itemCount;
        String unitPrice = "";
        String finalPayment = "";
        String baseCount = "";
        String presellNotice = "";
        String serverTime = "";
        String emptyMessage = "";
        List<String> notices = new ArrayList<String>();
        List<CartObj> items = new ArrayList<CartObj>();
        List<String> giftGroups = new ArrayList<String>();
        List<GiftItems> giftList = new ArrayList<GiftItems>();
    }

    /**
     * A presale cart row; the same keys as a cart row.
     */
    public static class CartObj extends ShowShopCarHandler.CartObj {
    }

    /**
     * A gift of the presale cart; the same keys as a cart gift.
     */
    public static class GiftItems extends ShowShopCarHandler.GiftItems {
    }
}
