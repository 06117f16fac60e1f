/*
 * Turns one order-detail response into public fields: first the status and message, then, only
 * when "result" is 1 and "data" is an object, the order head, the address, the item list, the
 * action map, the remind phone and the packages. parseItems and parseActions read both the order
 * level and each package, so a package's items and buttons have the same shape as the order's.
 * Packages are not kept in a list of their own but are put into orderInfo keyed by shipping
 * number. For that reason orderInfo must be built before the shipping loop runs.
 */
package com.jm.android.jumei.handler;

import android.content.Context;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.KeyValueBean;
import com.jm.android.jumei.pojo.RefundStatus;
import com.jm.android.jumei.pojo.ShippingDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the detail of one order (order/order.json). "result" 1 is success; "data" holds
 * "order_info" (status, type, prices, payment and invoice of the order), "address", "items" (the
 * products, with the keys OrderListHandler reads for an order's items plus the prices), "actions"
 * (buttons by name, each {"title", "url"}), "remind_phone" and "shipping" (the packages, each with
 * "shipping_no", "logistic_id", "logistic_track_no", "order_number", "status", "actions" and its
 * "items").
 */
public class OrderDetailHandler implements JsonCallback {
    /**
     * The raw "result" value; optInt gives 0 when the key is absent or not a number, so a missing
     * key reads as failure.
     */
    public int status;
    public String message = "";
    /**
     * The whole "data" object kept as is, set only on success and null until then.
     */
    public JSONObject data;
    public OrderDetail orderInfo;
    /**
     * Stays null when the response has no "address" object; only four address fields are filled
     * from it.
     */
    public AddressListHandler.Adds addressInfo;
    public ArrayList<OrderListHandler.OrderId> products = new ArrayList<OrderListHandler.OrderId>();
    public Map<String, KeyValueBean> actions = new HashMap<String, KeyValueBean>();
    public String remindPhone = "";

    public OrderDetailHandler(Context context) {
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("result");
        message = json.optString("message");
        JSONObject d = json.optJSONObject("data");
        // On failure the method returns before touching any other field, so values from an earlier
        // successful call on the same handler stay in place.
        if (status != 1 || d == null) {
            return;
        }
        data = d;
        // Created even when "order_info" is absent, leaving its fields at their empty defaults,
        // because the shipping loop below stores packages into it.
        orderInfo = new OrderDetail();
        JSONObject info = d.optJSONObject("order_info");
        if (info != null) {
            orderInfo.parse(info);
        }
        JSONObject address = d.optJSONObject("address");
        if (address != null) {
            addressInfo = new AddressListHandler.Adds();
            addressInfo.addressId = address.optString("address_id");
            addressInfo.receiverName = address.optString("receiver_name");
            addressInfo.mobile = address.optString("mobile");
            addressInfo.address = address.optString("address");
        }
        // Cleared before filling so a second call replaces the list rather than appending to it;
        // actions gets a fresh map instead.
        products.clear();
        products.addAll(parseItems(d.optJSONArray("items")));
        actions = parseActions(d.optJSONObject("actions"));
        remindPhone = d.optString("remind_phone");
        JSONArray shipping = d.optJSONArray("shipping");
        if (shipping != null) {
            for (int i = 0; i < shipping.length(); i++) {
                JSONObject s = shipping.optJSONObject(i);
                if (s == null) {
                    continue;
                }
                ShippingDetail detail = new ShippingDetail();
                detail.shippingNo = s.optString("shipping_no");
                detail.logisticId = s.optString("logistic_id");
                detail.logisticTrackNo = s.optString("logistic_track_no");
                detail.orderNumber = s.optString("order_number");
                // A missing "status" leaves the package status null instead of passing an empty
                // string to RefundStatus.fromValue.
                detail.status = s.has("status") ? RefundStatus.fromValue(s.optString("status")) : null;
                detail.actions = parseActions(s.optJSONObject("actions"));
                detail.getOrderItems().addAll(parseItems(s.optJSONArray("items")));
                // Keyed by shipping number: two packages with the same number leave only the later
                // one, and a package without "shipping_no" is stored under the empty string.
                orderInfo.shippingDetails.put(detail.shippingNo, detail);
            }
        }
    }

    /**
     * Maps each object of an items array to an OrderId; a null array gives an empty list, and
     * entries that are not objects are skipped, so the list can be shorter than the array.
     */
    private static ArrayList<OrderListHandler.OrderId> parseItems(JSONArray array) {
        ArrayList<OrderListHandler.OrderId> list = new ArrayList<OrderListHandler.OrderId>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) {
                continue;
            }
            OrderListHandler.OrderId item = new OrderListHandler.OrderId();
            item.orderId = o.optString("order_id");
            item.setType(o.optString("type"));
            item.setItemId(o.optString("item_id"));
            item.productId = o.optString("product_id");
            item.dealShortName = o.optString("deal_short_name");
            // shortName, depositPrice and balanceDuePrice receive the same strings as
            // dealShortName, deposit and balanceDue, so each pair of field names holds one value.
            item.shortName = item.dealShortName;
            item.quantity = o.optString("quantity");
            item.price = o.optString("price");
            item.totalPrice = o.optString("total_price");
            item.presale = o.optString("presale");
            item.deposit = o.optString("deposit");
            item.depositPrice = item.deposit;
            item.balanceDue = o.optString("balance_due");
            item.balanceDuePrice = item.balanceDue;
            item.priceHidden = o.optString("price_hidden");
            item.commentStatus = o.optString("comment_status");
            item.isCombination = o.optString("is_combination");
            list.add(item);
        }
        return list;
    }

    /**
     * Builds a button map from an object whose keys are button names, e.g. {"cancel": {"title":
     * "Cancel", "url": "u"}} gives "cancel" mapped to a bean with key "Cancel" and value "u".
     */
    private static Map<String, KeyValueBean> parseActions(JSONObject o) {
        Map<String, KeyValueBean> map = new HashMap<String, KeyValueBean>();
        if (o == null) {
            return map;
        }
        JSONArray names = o.names();
        // names() returns null for an object with no keys, so an empty object gives an empty map.
        if (names == null) {
            return map;
        }
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            JSONObject a = o.optJSONObject(name);
            // Entries whose value is not an object are dropped from the map.
            if (a != null) {
                KeyValueBean bean = new KeyValueBean();
                bean.key = a.optString("title");
                bean.value = a.optString("url");
                map.put(name, bean);
            }
        }
        return map;
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * The head of an order: its state, prices and payment, each from the key of the same name in
     * snake case ("pay_status", "total_price", ...), and its packages by shipping number.
     */
    public static class OrderDetail implements Serializable {
        public String orderId = "";
        public String orderNumber = "";
        public String orderType = "";
        public String subType = "";
        public String orderSource = "";
        public String status = "";
        public String payStatus = "";
        public String payTime = "";
        public String paymentType = "";
        public String phase = "";
        public String totalAmount = "";
        public String discountPrice = "";
        public String shippingFee = "";
        public String balance = "";
        public String cash = "";
        public String redEnvelope = "";
        public String invoice = "";
        public String deliveryTime = "";
        public String refundFlag = "";
        public String refundType = "";
        /**
         * Filled by the outer handler's shipping loop, not by parse, and read from outside only
         * through getShippingDetail.
         */
        private Map<String, ShippingDetail> shippingDetails = new HashMap<String, ShippingDetail>();

        void parse(JSONObject o) {
            orderId = o.optString("order_id");
            orderNumber = o.optString("order_number");
            orderType = o.optString("order_type");
            subType = o.optString("sub_type");
            orderSource = o.optString("order_source");
            status = o.optString("status");
            payStatus = o.optString("pay_status");
            payTime = o.optString("pay_time");
            paymentType = o.optString("payment_type");
            phase = o.optString("phase");
            totalAmount = o.optString("total_amount");
            discountPrice = o.optString("discount_price");
            shippingFee = o.optString("shipping_fee");
            balance = o.optString("balance");
            cash = o.optString("cash");
            redEnvelope = o.optString("red_envelope");
            invoice = o.optString("invoice");
            deliveryTime = o.optString("delivery_time");
            refundFlag = o.optString("refund_flag");
            refundType = o.optString("refund_type");
        }

        /**
         * The package with this shipping number, or an empty one when there is none.
         */
        public ShippingDetail getShippingDetail(String shippingNo) {
            ShippingDetail detail = shippingDetails.get(shippingNo);
            // A miss returns a new empty package that is not stored, so changes made to it do not
            // reach the map.
            return detail != null ? detail : new ShippingDetail();
        }
    }
}
