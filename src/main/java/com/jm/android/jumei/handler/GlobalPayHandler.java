/*
 * Reads a global pay answer into status, message, the order id and per-order pay rows, and keeps
 * pay_status and action for the is and needs queries. pay_status and action are read from any
 * answer that has "data", even a failed one, so the queries work on failures too. The order fields
 * change only when "result" is 1.
 */
package com.jm.android.jumei.handler;

import android.content.Context;

import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the answer to paying a global order (global/pay.json). "result" 1 is a good answer; its
 * "data" holds "order_id", "orders" (id, price, coupon, pay type, time, like PayHandler) and
 * "pay_status": "success", "pending" or "failed". "data"."action" "verify" or "verify_mobile" says
 * what the buyer must do first.
 */
public class GlobalPayHandler implements JsonCallback {
    public int status;
    public String message = "";
    public JSONObject data;
    public String payOrderId = "";
    public List<PayHandler.OrderPay> payList = new ArrayList<PayHandler.OrderPay>();
    /**
     * Checked by isSuccess, isPending and isFailed; a missing or other value makes all three
     * false.
     */
    private String payStatus = "";
    private String action = "";

    public GlobalPayHandler(Context context) {
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("result");
        message = json.optString("message");
        JSONObject d = json.optJSONObject("data");
        if (d == null) {
            return;
        }
        // Read before the result check, so a failed answer still reports its pay state and
        // required action.
        payStatus = d.optString("pay_status");
        action = d.optString("action");
        if (status != 1) {
            return;
        }
        // Only a good answer replaces data; a failed one keeps the previous object or null.
        data = d;
        payOrderId = d.optString("order_id");
        // Cleared in place rather than replaced, so a reference to the list taken earlier sees the
        // new orders. Entries that are not objects are skipped.
        payList.clear();
        JSONArray orders = d.optJSONArray("orders");
        if (orders != null) {
            for (int i = 0; i < orders.length(); i++) {
                JSONObject o = orders.optJSONObject(i);
                if (o != null) {
                    PayHandler.OrderPay pay = new PayHandler.OrderPay();
                    pay.orderId = o.optString("order_id");
                    pay.price = o.optString("price");
                    pay.coupon = o.optString("coupon");
                    pay.payType = o.optString("pay_type");
                    pay.orderTime = o.optString("order_time");
                    payList.add(pay);
                }
            }
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    public boolean isSuccess() {
        return "success".equals(payStatus);
    }

    public boolean isPending() {
        return "pending".equals(payStatus);
    }

    public boolean isFailed() {
        return "failed".equals(payStatus);
    }

    /**
     * At most one of needsVerify and needsMobileVerify holds, since action is a single string;
     * both are false for an empty action.
     */
    public boolean needsVerify() {
        return "verify".equals(action);
    }

    public boolean needsMobileVerify() {
        return "verify_mobile".equals(action);
    }
}
