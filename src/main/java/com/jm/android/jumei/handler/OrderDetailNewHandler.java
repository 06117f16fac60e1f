/*
 * Reads an order-detail response into an OrderInfo head, an optional raw invoice object, a list of
 * product rows and a list of package buttons. handleJsonObject checks the code and "result", then
 * hands each object to the parse method of its row type. OrderInfo.parse fills its cost lines and
 * order buttons the same way. Every array is read leniently: a missing array gives an empty list,
 * and entries that are not objects are skipped.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the order detail (v1/order/detail). "code" "0" is success and the detail is in "result":
 * "order_info" (see OrderInfo), "invoice" (present only when the order has an invoice),
 * "items" (the products) and "package_buttons". On any other code orderInfo stays null.
 */
public class OrderDetailNewHandler implements JsonCallback {
    /**
     * Compared with the string "0"; a numeric 0 in the response also matches because optString
     * turns it into "0".
     */
    public String code = "";
    public String message = "";
    /**
     * Replaced only when "order_info" is an object; otherwise it keeps its earlier value, which is
     * null on a fresh handler.
     */
    public OrderInfo orderInfo;
    /**
     * Set on every successful call, to null when the key is absent or not an object.
     */
    public JSONObject invoice;
    public ArrayList<OrderDetailItems> orderItems = new ArrayList<OrderDetailItems>();
    public List<PackageButtons> packageButtons = new ArrayList<PackageButtons>();

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        JSONObject result = json.optJSONObject("result");
        // Returning here leaves every field as it was, so the lists keep their previous contents.
        if (!"0".equals(code) || result == null) {
            return;
        }
        JSONObject info = result.optJSONObject("order_info");
        if (info != null) {
            orderInfo = new OrderInfo();
            orderInfo.parse(info);
        }
        invoice = result.optJSONObject("invoice");
        // A fresh list for each successful call, so rows from an earlier call are dropped instead
        // of appended to.
        orderItems = new ArrayList<OrderDetailItems>();
        JSONArray items = result.optJSONArray("items");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject row = items.optJSONObject(i);
                if (row != null) {
                    OrderDetailItems item = new OrderDetailItems();
                    item.parse(row);
                    orderItems.add(item);
                }
            }
        }
        // Replaced the same way as orderItems.
        packageButtons = new ArrayList<PackageButtons>();
        JSONArray buttons = result.optJSONArray("package_buttons");
        if (buttons != null) {
            for (int i = 0; i < buttons.length(); i++) {
                JSONObject row = buttons.optJSONObject(i);
                if (row != null) {
                    PackageButtons button = new PackageButtons();
                    button.parse(row);
                    packageButtons.add(button);
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * The head of the order detail: its title, status, ids, times, receiver, invoice texts, cost
     * lines and order buttons.
     */
    public static class OrderInfo implements Serializable {
        public String title = "";
        public String statusLabel = "";
        public String statusText = "";
        /**
         * No default, so it is null until parse runs; after parse it is the empty string when the
         * key is absent, as optString returns.
         */
        public String statusColor;
        public String orderIdLabel = "";
        public String orderIdValue = "";
        public String timeLabel = "";
        public String timeValue = "";
        public String deliveryLabel = "";
        public String deliveryTime = "";
        public String receiverLabel = "";
        public String receiverName = "";
        public String receiverPhone = "";
        public String receiverAddress = "";
        public String idNumber = "";
        public String notifyMobile = "";
        public String invoiceLabel = "";
        public String invoiceValue = "";
        public String invoiceMsg = "";
        public List<CostDetail> costDetails = new ArrayList<CostDetail>();
        public List<OrderButtons> orderButtons = new ArrayList<OrderButtons>();

        /**
         * Copies each key from the snake-case form of its field's name. costDetails and
         * orderButtons are appended to; the handler parses each response into a new OrderInfo, so
         * they start empty.
         */
        void parse(JSONObject o) {
            title = o.optString("title");
            statusLabel = o.optString("status_label");
            statusText = o.optString("status_text");
            statusColor = o.optString("status_color");
            orderIdLabel = o.optString("order_id_label");
            orderIdValue = o.optString("order_id_value");
            timeLabel = o.optString("time_label");
            timeValue = o.optString("time_value");
            deliveryLabel = o.optString("delivery_label");
            deliveryTime = o.optString("delivery_time");
            receiverLabel = o.optString("receiver_label");
            receiverName = o.optString("receiver_name");
            receiverPhone = o.optString("receiver_phone");
            receiverAddress = o.optString("receiver_address");
            idNumber = o.optString("id_number");
            notifyMobile = o.optString("notify_mobile");
            invoiceLabel = o.optString("invoice_label");
            invoiceValue = o.optString("invoice_value");
            invoiceMsg = o.optString("invoice_msg");
            JSONArray costDetailsArray = o.optJSONArray("cost_details");
            if (costDetailsArray != null) {
                for (int i = 0; i < costDetailsArray.length(); i++) {
                    JSONObject row = costDetailsArray.optJSONObject(i);
                    // Entries that are not objects are skipped, so costDetails can be shorter than
                    // the array.
                    if (row != null) {
                        CostDetail item = new CostDetail();
                        item.parse(row);
                        costDetails.add(item);
                    }
                }
            }
            JSONArray orderButtonsArray = o.optJSONArray("order_buttons");
            if (orderButtonsArray != null) {
                for (int i = 0; i < orderButtonsArray.length(); i++) {
                    JSONObject row = orderButtonsArray.optJSONObject(i);
                    if (row != null) {
                        OrderButtons item = new OrderButtons();
                        item.parse(row);
                        orderButtons.add(item);
                    }
                }
            }
        }
    }

    /**
     * A cost line: its title, amount and the amount's colour.
     */
    public static class CostDetail implements Serializable {
        public String title = "";
        public String amount = "";
        /**
         * Null before parse and never null after it, like the colour fields of the other row
         * types.
         */
        public String amountColor;

        void parse(JSONObject o) {
            title = o.optString("title");
            amount = o.optString("amount");
            amountColor = o.optString("amount_color");
        }
    }

    /**
     * A button of the order: its name, the action it starts and the label it is tracked under.
     */
    public static class OrderButtons implements Serializable {
        public String name = "";
        public String action = "";
        public String label = "";

        void parse(JSONObject o) {
            name = o.optString("name");
            action = o.optString("action");
            label = o.optString("label");
        }
    }

    /**
     * A button of the package, with its colours.
     */
    public static class PackageButtons implements Serializable {
        public String name = "";
        public String action = "";
        public String label = "";
        public String textColor;
        public String bgColor;
        public String borderColor;

        /**
         * The three colours are raw strings from the response, "" when absent.
         */
        void parse(JSONObject o) {
            name = o.optString("name");
            action = o.optString("action");
            label = o.optString("label");
            textColor = o.optString("text_color");
            bgColor = o.optString("bg_color");
            borderColor = o.optString("border_color");
        }
    }

    /**
     * A product of the order.
     */
    public static class OrderDetailItems implements Serializable {
        public String name = "";
        public String type = "";
        public String price = "";
        public String quantity = "";
        public String iconUrl;
        public String statusImageUrl;
        public String link = "";

        /**
         * The JSON keys "icon" and "status_image" land in iconUrl and statusImageUrl.
         */
        void parse(JSONObject o) {
            name = o.optString("name");
            type = o.optString("type");
            price = o.optString("price");
            quantity = o.optString("quantity");
            iconUrl = o.optString("icon");
            statusImageUrl = o.optString("status_image");
            link = o.optString("link");
        }
    }
}
