/*
 * Turns an order confirmation answer into public fields for the order screen: the orders with
 * their items and delivery choices, the money summary, the address, the invoice, the payment
 * gateways and a set of texts and flags. handleJsonObject keeps the raw "data" object in
 * responseJson, then on success fills each field, handing nested objects to the parse methods of
 * the inner classes. The two static switches are shared by all instances and hold the values of
 * the last good confirmation. The action getters read the "action" text of that same answer.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.PropertyItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the order confirmation of the cart (cart/confirmation.json, global/confirmation.json,
 * cart/presale_confirmation.json, cart/direct_confirmation.json). "result" 1 is success; "data"
 * holds "orders", "summary", "address", "invoice", "invoice_remark", "payment_gateways", the
 * share texts, the labels, the order amounts ("order_info") and the flags that decide what the
 * buyer must do first. status is the result and responseJson the "data" object.
 */
public class ShopCarSubmitHandler implements JsonCallback {
    /** "on" when cash coupons may be used, from the last confirmation. */
    public static String cashCouponSwitch = "";
    /** "on" when red envelopes may be used, from the last confirmation. */
    public static String redPacketSwitch = "";
    /**
     * Mirrors "result"; 1 is success, and it is set even when the answer fails, before any other
     * field is touched.
     */
    public int status;
    public String message = "";
    public String error = "";
    /**
     * Set on every non-null answer, even a failed one, so it may be null or the data of a failed
     * answer while the parsed fields still hold an earlier one.
     */
    public JSONObject responseJson;
    /**
     * Starts empty so readers never see null; each good answer swaps in a freshly built list.
     */
    public List<CartOrder> cartOrders = new ArrayList<CartOrder>();
    /**
     * Null until a good answer carries "summary"; a later answer without it keeps the earlier
     * summary, since it is only assigned when the key is present.
     */
    public CartSummary cartSummary;
    /**
     * Same rule as cartSummary: null until a good answer has "address", then kept until another
     * one has it.
     */
    public AddressListHandler.Adds address;
    /**
     * Null until an answer carries "invoice"; like address, it is not reset by an answer that
     * lacks the key.
     */
    public Invoices invoices;
    public String invoiceRemark = "";
    public List<PropertyItem> paymentGateways = new ArrayList<PropertyItem>();
    /**
     * Built from "order_info" with the same OrderSummary type used for each entry of the summary's
     * "order_summaries"; null until a good answer has the key.
     */
    public OrderSummary orderInfo;
    public String shareContent = "";
    public String shareImageUrl = "";
    public String shareUrl = "";
    public String recommendText = "";
    public String notifyMobile = "";
    public String brandLabel = "";
    public String categoryLabel = "";
    public String effectLabel = "";
    /**
     * These private texts start as "" and are only read through the getters below, so they are
     * never null.
     */
    private String authUrl = "";
    private String logisticMessage = "";
    private String pendingImageUrl = "";
    private String deliveryType = "";
    private String action = "";

    public ShopCarSubmitHandler() {
    }

    public ShopCarSubmitHandler(android.content.Context context) {
    }

    @Override
    public void handleJsonObject(JSONObject o) {
        if (o == null) {
            return;
        }
        status = o.optInt("result");
        message = o.optString("message");
        // A JSON null reads as the text "null" through optString, so it is turned into "" to keep
        // screens from showing it.
        if ("null".equals(message)) {
            message = "";
        }
        error = o.optString("error");
        JSONObject d = o.optJSONObject("data");
        responseJson = d;
        // Failure or missing data stops here, after status, message, error and responseJson are
        // set; every other field keeps its earlier value.
        if (status != 1 || d == null) {
            return;
        }
        // Static, so these switches change for every instance; a good answer without the keys sets
        // them to "".
        cashCouponSwitch = d.optString("cash_coupon_switch");
        redPacketSwitch = d.optString("red_packet_switch");
        // The order list is replaced, not cleared, so a list a caller kept from an earlier answer
        // stays intact.
        cartOrders = new ArrayList<CartOrder>();
        JSONArray orders = d.optJSONArray("orders");
        if (orders != null) {
            for (int i = 0; i < orders.length(); i++) {
                JSONObject row = orders.optJSONObject(i);
                if (row != null) {
                    CartOrder order = new CartOrder();
                    order.parse(row);
                    cartOrders.add(order);
                }
            }
        }
        JSONObject summary = d.optJSONObject("summary");
        if (summary != null) {
            cartSummary = new CartSummary();
            cartSummary.parse(summary);
        }
        JSONObject addressJson = d.optJSONObject("address");
        if (addressJson != null) {
            // A new Adds is built each time, so an address object handed out earlier is not
            // changed; only these seven keys are copied, the mobile number from "hp".
            AddressListHandler.Adds adds = new AddressListHandler.Adds();
            adds.addressId = addressJson.optString("address_id");
            adds.uid = addressJson.optString("uid");
            adds.receiverName = addressJson.optString("receiver_name");
            adds.mobile = addressJson.optString("hp");
            adds.address = addressJson.optString("address");
            adds.structuredCode = addressJson.optString("structured_code");
            adds.idNumber = addressJson.optString("id_card_num");
            address = adds;
        }
        JSONObject invoiceJson = d.optJSONObject("invoice");
        if (invoiceJson != null) {
            invoices = new Invoices();
            invoices.parse(invoiceJson);
        }
        invoiceRemark = d.optString("invoice_remark");
        // Cleared in place rather than replaced, unlike cartOrders, so a caller holding this list
        // sees it emptied and refilled.
        paymentGateways.clear();
        JSONArray gateways = d.optJSONArray("payment_gateways");
        if (gateways != null) {
            for (int i = 0; i < gateways.length(); i++) {
                JSONObject g = gateways.optJSONObject(i);
                if (g != null) {
                    // The same positional use of the fields as PayShowHandler.
                    PropertyItem item = new PropertyItem();
                    // Positions: id to name, name to description, description to unit, icon_url to
                    // value, is_default to tag, ext_icon to type, ext_url to code; readers must
                    // use these same setters' getters.
                    item.setName(g.optString("id"));
                    item.setDescription(g.optString("name"));
                    item.setUnit(g.optString("description"));
                    item.setValue(g.optString("icon_url"));
                    // is_default stays as text here, while ItemCOD turns "1" into a boolean.
                    item.setTag(g.optString("is_default"));
                    item.setType(g.optString("ext_icon"));
                    item.setCode(g.optString("ext_url"));
                    paymentGateways.add(item);
                }
            }
        }
        JSONObject info = d.optJSONObject("order_info");
        if (info != null) {
            orderInfo = new OrderSummary();
            orderInfo.parse(info);
        }
        // Every text from here on is set on each good answer and becomes "" when the answer lacks
        // its key, so none keeps an older value.
        shareContent = d.optString("share_content");
        shareImageUrl = d.optString("share_image");
        shareUrl = d.optString("share_url");
        recommendText = d.optString("recommend_text");
        notifyMobile = d.optString("notify_mobile");
        brandLabel = d.optString("brand_label");
        categoryLabel = d.optString("category_label");
        effectLabel = d.optString("effect_label");
        authUrl = d.optString("auth_url");
        logisticMessage = d.optString("logistic_message");
        pendingImageUrl = d.optString("pending_image");
        deliveryType = d.optString("delivery_type");
        // An absent "action" gives "", so needLogin, needsRegistration and isBuyOnly are all
        // false.
        action = d.optString("action");
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * The page where a global buyer confirms who they are, or "".
     */
    public String getAuthUrl() {
        return authUrl;
    }

    public String getLogisticMessage() {
        return logisticMessage;
    }

    public String getPendingImageUrl() {
        return pendingImageUrl;
    }

    public boolean hasDeliveryType() {
        // True only when the last good answer had a non-empty "delivery_type"; the field starts as
        // "" and optString falls back to "", so length() is safe to call.
        return deliveryType.length() > 0;
    }

    /**
     * The "action" the server asks for before the order can go on: "login", "register" or
     * "buy_only" (the item can only be bought at once, not kept in the cart).
     */
    public boolean needLogin() {
        // needLogin, needsRegistration and isBuyOnly compare the same field, so at most one of
        // them is true for an answer.
        return "login".equals(action);
    }

    public boolean needsRegistration() {
        return "register".equals(action);
    }

    public boolean isBuyOnly() {
        return "buy_only".equals(action);
    }

    /**
     * One order of the confirmation: the goods that ship together, with their price, discounts,
     * shipping and payment options and the coupons and red envelopes that may apply.
     */
    public static class CartOrder implements Serializable {
        /**
         * Each text field starts as "" and parse sets it from its key, "" when the key is absent.
         */
        public String key = "";
        public String orderKey = "";
        public String cartKey = "";
        public String groupKey = "";
        public String title = "";
        public String shipFrom = "";
        public String type = "";
        public String productType = "";
        public String code = "";
        public String itemId = "";
        public String skuCode = "";
        public String cost = "";
        public String deposit = "";
        public String discount = "";
        public String cashCoupon = "";
        public String redPacket = "";
        public String redPacketId = "";
        public String redEnvelopeNo = "";
        public String promoCardNo = "";
        public String promoCode = "";
        public String postageReduce = "";
        public String totalReduce = "";
        public String combined = "";
        public String shippingMethod = "";
        public String expressType = "";
        public String giftSelection = "";
        public String selectedOption = "";
        /**
         * The six lists start empty and parse only appends to them.
         */
        public List<ItemDetail> items = new ArrayList<ItemDetail>();
        public List<ItemDetail> subOrders = new ArrayList<ItemDetail>();
        public List<ItemCOD> codItems = new ArrayList<ItemCOD>();
        public List<ItemCOD> expressOptions = new ArrayList<ItemCOD>();
        public List<ItemCOD> shippingOptions = new ArrayList<ItemCOD>();
        public List<PropertyItem> coupons = new ArrayList<PropertyItem>();

        /**
         * Fills this order from one element of "orders". The lists are appended to, so calling it
         * twice on one object would add every row twice; handleJsonObject calls it once on each
         * new CartOrder.
         */
        void parse(JSONObject o) {
            key = o.optString("key");
            orderKey = o.optString("order_key");
            cartKey = o.optString("cart_key");
            groupKey = o.optString("group_key");
            title = o.optString("title");
            shipFrom = o.optString("ship_from");
            type = o.optString("type");
            productType = o.optString("product_type");
            code = o.optString("code");
            itemId = o.optString("item_id");
            skuCode = o.optString("sku_code");
            cost = o.optString("cost");
            deposit = o.optString("deposit");
            discount = o.optString("discount");
            cashCoupon = o.optString("cash_coupon");
            redPacket = o.optString("red_packet");
            redPacketId = o.optString("red_packet_id");
            redEnvelopeNo = o.optString("red_envelope_no");
            promoCardNo = o.optString("promo_card_no");
            promoCode = o.optString("promo_code");
            postageReduce = o.optString("postage_reduce");
            totalReduce = o.optString("total_reduce");
            combined = o.optString("combined");
            shippingMethod = o.optString("shipping_method");
            expressType = o.optString("express_type");
            giftSelection = o.optString("gift_selection");
            selectedOption = o.optString("selected_option");
            // items and sub_orders both use ItemDetail; cod_items, express_options and
            // shipping_options all use ItemCOD. In each array non-object entries are skipped.
            JSONArray itemsArray = o.optJSONArray("items");
            if (itemsArray != null) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject row = itemsArray.optJSONObject(i);
                    if (row != null) {
                        ItemDetail item = new ItemDetail();
                        item.parse(row);
                        items.add(item);
                    }
                }
            }
            JSONArray subOrdersArray = o.optJSONArray("sub_orders");
            if (subOrdersArray != null) {
                for (int i = 0; i < subOrdersArray.length(); i++) {
                    JSONObject row = subOrdersArray.optJSONObject(i);
                    if (row != null) {
                        ItemDetail item = new ItemDetail();
                        item.parse(row);
                        subOrders.add(item);
                    }
                }
            }
            JSONArray codItemsArray = o.optJSONArray("cod_items");
            if (codItemsArray != null) {
                for (int i = 0; i < codItemsArray.length(); i++) {
                    JSONObject row = codItemsArray.optJSONObject(i);
                    if (row != null) {
                        ItemCOD item = new ItemCOD();
                        item.parse(row);
                        codItems.add(item);
                    }
                }
            }
            JSONArray expressOptionsArray = o.optJSONArray("express_options");
            if (expressOptionsArray != null) {
                for (int i = 0; i < expressOptionsArray.length(); i++) {
                    JSONObject row = expressOptionsArray.optJSONObject(i);
                    if (row != null) {
                        ItemCOD item = new ItemCOD();
                        item.parse(row);
                        expressOptions.add(item);
                    }
                }
            }
            JSONArray shippingOptionsArray = o.optJSONArray("shipping_options");
            if (shippingOptionsArray != null) {
                for (int i = 0; i < shippingOptionsArray.length(); i++) {
                    JSONObject row = shippingOptionsArray.optJSONObject(i);
                    if (row != null) {
                        ItemCOD item = new ItemCOD();
                        item.parse(row);
                        shippingOptions.add(item);
                    }
                }
            }
            JSONArray couponsArray = o.optJSONArray("coupons");
            if (couponsArray != null) {
                for (int i = 0; i < couponsArray.length(); i++) {
                    JSONObject row = couponsArray.optJSONObject(i);
                    if (row != null) {
                        PropertyItem item = new PropertyItem();
                        // A coupon keeps only its id (as name) and its name (as description); no
                        // other key of a coupon is read.
                        item.setName(row.optString("id"));
                        item.setDescription(row.optString("name"));
                        coupons.add(item);
                    }
                }
            }
        }
    }

    /**
     * The money of the whole confirmation: goods, freight, discounts, balance and what is to pay.
     */
    public static class CartSummary implements Serializable {
        public String goodsPrice = "";
        public String goodsSubtotal = "";
        public String productTotal = "";
        public String orderAmount = "";
        public String totalAmount = "";
        public String totalTotalPrice = "";
        public String payAmount = "";
        public String payTotal = "";
        public String freight = "";
        public String freightPrice = "";
        public String baseFreight = "";
        public String freightDiscount = "";
        public String codFee = "";
        public String codFlag = "";
        public String deliveryFlag = "";
        public String discount = "";
        public String discountPrice = "";
        public String couponAmount = "";
        public String redPacketAmount = "";
        /**
         * redPacketAmount and redpacketAmount come from two different keys, "red_packet_amount"
         * and "redpacket_amount"; each is "" when its own key is absent.
         */
        public String redpacketAmount = "";
        public String promoCardNo = "";
        public String depositAmount = "";
        public String accountBalance = "";
        public String balance = "";
        /**
         * True only when "use_balance" reads as "1"; a JSON number 1 also gives "1" through
         * optString.
         */
        public boolean useBalance;
        public List<OrderSummary> orderSummaries = new ArrayList<OrderSummary>();

        /**
         * Like CartOrder.parse, it appends to orderSummaries, so it is called once on each new
         * CartSummary.
         */
        void parse(JSONObject o) {
            goodsPrice = o.optString("goods_price");
            goodsSubtotal = o.optString("goods_subtotal");
            productTotal = o.optString("product_total");
            orderAmount = o.optString("order_amount");
            totalAmount = o.optString("total_amount");
            totalTotalPrice = o.optString("total_total_price");
            payAmount = o.optString("pay_amount");
            payTotal = o.optString("pay_total");
            freight = o.optString("freight");
            freightPrice = o.optString("freight_price");
            baseFreight = o.optString("base_freight");
            freightDiscount = o.optString("freight_discount");
            codFee = o.optString("cod_fee");
            codFlag = o.optString("cod_flag");
            deliveryFlag = o.optString("delivery_flag");
            discount = o.optString("discount");
            discountPrice = o.optString("discount_price");
            couponAmount = o.optString("coupon_amount");
            redPacketAmount = o.optString("red_packet_amount");
            redpacketAmount = o.optString("redpacket_amount");
            promoCardNo = o.optString("promo_card_no");
            depositAmount = o.optString("deposit_amount");
            accountBalance = o.optString("account_balance");
            balance = o.optString("balance");
            useBalance = "1".equals(o.optString("use_balance"));
            JSONArray orderSummariesArray = o.optJSONArray("order_summaries");
            if (orderSummariesArray != null) {
                for (int i = 0; i < orderSummariesArray.length(); i++) {
                    JSONObject row = orderSummariesArray.optJSONObject(i);
                    if (row != null) {
                        OrderSummary item = new OrderSummary();
                        item.parse(row);
                        orderSummaries.add(item);
                    }
                }
            }
        }
    }

    /**
     * Whether an invoice can be asked for ("enabled" is "on") and its last kind, title and company.
     */
    public static class Invoices implements Serializable {
        public String enabled = "";
        public String invoiceKind = "";
        public String invoiceTitle = "";
        public String companyName = "";
        public String explainUrl = "";

        /**
         * Copies five keys; a missing one leaves "" because optString falls back to the empty
         * string.
         */
        void parse(JSONObject o) {
            enabled = o.optString("enabled");
            invoiceKind = o.optString("invoice_kind");
            invoiceTitle = o.optString("invoice_title");
            companyName = o.optString("company_name");
            explainUrl = o.optString("explain_url");
        }
    }

    /**
     * A delivery choice: cash on delivery method or express, with its code, name and fee.
     */
    public static class ItemCOD implements Serializable {
        public String code = "";
        public String name = "";
        public String methodName = "";
        public String fee = "";
        public String price = "";
        /** The choice the server preselects ("is_default" "1"). */
        public boolean isDefault;

        /**
         * Used for cash on delivery, express and shipping choices alike; a missing or other
         * "is_default" leaves isDefault false.
         */
        void parse(JSONObject o) {
            code = o.optString("code");
            name = o.optString("name");
            methodName = o.optString("method_name");
            fee = o.optString("fee");
            price = o.optString("price");
            isDefault = "1".equals(o.optString("is_default"));
        }
    }

    /**
     * A product in an order of the confirmation.
     */
    public static class ItemDetail implements Serializable {
        public String name = "";
        public String imageUrl = "";
        public String typeName = "";
        public String price = "";
        public String altPrice = "";
        public String quantity = "";
        /** What the line is, e.g. "promo_cards" for bought promo cards. */
        public String type = "";

        /**
         * Every field stays text, prices and quantity included, so callers must parse numbers
         * themselves; a missing key gives "".
         */
        void parse(JSONObject o) {
            name = o.optString("name");
            type = o.optString("type");
            imageUrl = o.optString("image_url");
            typeName = o.optString("type_name");
            price = o.optString("price");
            altPrice = o.optString("alt_price");
            quantity = o.optString("quantity");
        }
    }

    /**
     * The amounts of one order: its key, the amount saved and its prices.
     */
    public static class OrderSummary implements Serializable {
        public String orderKey = "";
        public String amount = "";
        public String price = "";
        public String presalePrice = "";
        public String totalPrice = "";

        /**
         * Used both for the top-level "order_info" and for each entry of CartSummary's
         * "order_summaries"; each missing key gives "".
         */
        void parse(JSONObject o) {
            orderKey = o.optString("order_key");
            amount = o.optString("amount");
            price = o.optString("price");
            presalePrice = o.optString("presale_price");
            totalPrice = o.optString("total_price");
        }
    }
}
