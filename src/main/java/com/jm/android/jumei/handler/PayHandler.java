package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the answer to placing an order (cart/pay.json). "result" 1 is success; "data" holds
 * "order_id", "pay_info" (what the payment gateway needs) and "orders", the orders made with their
 * id, price, coupon, pay type and time. On failure "data"."action" says what the buyer must do:
 * "verify_mobile", "retry" or "id_number"; "data"."is_global" "1" marks an order bought abroad and
 * "data"."notice" "1" a notice to show first.
 */
public class PayHandler implements JsonCallback {
    public int result;
    public String message = "";
    public String error = "";
    public JSONObject data;
    public String payInfo;
    public String orderId = "";
    public List<OrderPay> orderList = new ArrayList<OrderPay>();
    private String action = "";
    private boolean globalOrder;
    private boolean notice;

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
        error = json.optString("error");
        JSONObject d = json.optJSONObject("data");
        if (d == null) {
            return;
        }
        action = d.optString("action");
        globalOrder = "1".equals(d.optString("is_global"));
        notice = "1".equals(d.optString("notice"));
        if (result != 1) {
            return;
        }
        data = d;
        orderId = d.optString("order_id");
        payInfo = d.has("pay_info") ? d.optString("pay_info") : null;
        orderList.clear();
        JSONArray orders = d.optJSONArray("orders");
        if (orders != null) {
            for (int i = 0; i < orders.length(); i++) {
                JSONObject o = orders.optJSONObject(i);
                if (o != null) {
                    OrderPay pay = new OrderPay();
                    pay.orderId = o.optString("order_id");
                    pay.price = o.optString("price");
                    pay.coupon = o.optString("coupon");
                    pay.payType = o.optString("pay_type");
                    pay.orderTime = o.optString("order_time");
                    orderList.add(pay);
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    public boolean isGlobalOrder() {
        return globalOrder;
    }

    public boolean shouldShowNotice() {
        return notice;
    }

    public boolean needsMobileVerify() {
        return "verify_mobile".equals(action);
    }

    public boolean shouldRetryManually() {
        return "retry".equals(action);
    }

    public boolean needIdNumber() {
        return "id_number".equals(action);
    }

    /**
     * The delivery address of an order being paid, as PayShowHandler reads it.
     */
    public static class Address implements Serializable {
        public String addressId;
        public String uid;
        public String receiverName;
        public String mobile;
        public String address;
        public String provinceCode;
        public String cityCode;
        public String districtCode;
        public String streetCode;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String streetName;
        public String idNum;
    }

    /**
     * One order made by the payment.
     */
    public static class OrderPay implements Serializable {
        public String orderId = "";
        public String price = "";
        public String coupon = "";
        public String payType = "";
        public String orderTime = "";
    }
}
