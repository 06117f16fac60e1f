/*
 * Submits a global pay order for GlobalPayCenterActivity and routes the outcome to its uiHandler.
 * It gathers the address, delivery day, gateway, cart items from the launching intent, pre-sell
 * fields, an express string built from the activity's cart orders, and the balance flag. It then
 * calls global/pay.json with a new GlobalPayHandler stored on the activity. With status 1 and
 * data, the code is 702 when isSuccess holds and 12 otherwise. Without them, it is 701 for
 * pending, 703 for failed and 13 for anything else, while a failed request sends 3. The message
 * text is left in JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jumei.handler.GlobalPayHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class GlobalPayTask2
implements Runnable {
    final String addressId;
    final GlobalPayCenterActivity activity;
    final String gateway;
    final String preferDeliveryDay;
    /**
     * Boxed flag that is unboxed when use_balance is built, so it must not be null.
     */
    final Boolean useBalance;

    GlobalPayTask2(GlobalPayCenterActivity globalPayCenterActivity, String addressId, String preferDeliveryDay, String gateway, Boolean useBalance) {
        this.activity = globalPayCenterActivity;
        this.addressId = addressId;
        this.preferDeliveryDay = preferDeliveryDay;
        this.gateway = gateway;
        this.useBalance = useBalance;
    }

    @Override
    public void run() {
        String useBalanceValue;
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("address_id", this.addressId);
        hashMap.put("prefer_delivery_day", this.preferDeliveryDay);
        hashMap.put("gateway", this.gateway);
        Intent intent = this.activity.getIntent();
        if (intent != null) {
            // items is copied as given from the intent that started the activity, or is null if
            // that extra is absent.
            hashMap.put("items", intent.getStringExtra("items"));
        }
        if (this.activity.isPreSell) {
            // Pre-sell orders need a notify mobile; when it is empty, a message is shown and
            // nothing is submitted.
            String notifyMobile = this.activity.notifyMobileEdit.getText().toString();
            if (TextUtils.isEmpty((CharSequence)notifyMobile)) {
                this.activity.showMessage("\u8bf7\u8bbe\u7f6e\u63d0\u9192\u624b\u673a\u53f7\u7801\uff01");
                return;
            }
            // Stats are logged only when the notify mobile differs from the address's non-empty
            // mobile.
            if (this.activity.address != null && !TextUtils.isEmpty((CharSequence)this.activity.address.mobile) && !this.activity.address.mobile.equals(notifyMobile)) {
                StatTracker.logDuration("change_notify_mobile", this.activity.searchKeyword, System.currentTimeMillis(), "", "");
                StatTracker.trackEvent(this.activity, "\u7ed3\u7b97\u4e2d\u5fc3", "\u9884\u552e\u7ed3\u7b97\u4e2d\u5fc3\u70b9\u51fb\u4fee\u6539\u624b\u673a\u53f7PV");
                StatTracker.sendEvent(this.activity, "\u9884\u552e\u7ed3\u7b97\u4e2d\u5fc3\u70b9\u51fb\u4fee\u6539\u624b\u673a\u53f7PV");
            }
            hashMap.put("confirm_id", this.activity.getConfirmId());
            hashMap.put("notify_mobile", notifyMobile);
        }
        String express = "";
        if (this.activity.cartOrders2 != null && this.activity.cartOrders2.size() > 0) {
            for (int index = 0; index < this.activity.cartOrders2.size(); ++index) {
                new ShopCarSubmitHandler.CartOrder();
                ShopCarSubmitHandler.CartOrder cartOrder = (ShopCarSubmitHandler.CartOrder)this.activity.cartOrders2.get(index);
                String rest = express;
                // Each order is prepended as &key=code, or as &key= with no value for code EXP10Y.
                // For orders (key a, code X) then (key b, code EXP10Y), the string becomes
                // &b=&a=X, so the last order comes first.
                express = "EXP10Y".equalsIgnoreCase(cartOrder.code) ? "&" + cartOrder.key + "=" + express : "&" + cartOrder.key + "=" + cartOrder.code + express;
                // A promo_cards order puts only its own "&key=" in front of what was built so far.
                if (!"promo_cards".equals(cartOrder.type)) continue;
                express = "&" + cartOrder.key + "=" + rest;
            }
        }
        // Drops the leading &, so the example above is sent as b=&a=X; with no orders, express is
        // sent empty.
        express = express.startsWith("&") ? express.substring(1) : express;
        hashMap.put("express", express);
        useBalanceValue = this.useBalance != false ? "1" : "0";
        hashMap.put("use_balance", useBalanceValue);
        this.activity.payHandler = new GlobalPayHandler(this.activity.appContext2);
        // order_id is sent only when isMyOrder is set, using orderIdFromIntent.
        if (this.activity.isMyOrder) {
            hashMap.put("order_id", this.activity.orderIdFromIntent);
        }
        // Set before the blocking request; this method clears it only on the finished-activity
        // path.
        this.activity.submitting = true;
        int result = NetworkRequest.requestApiHttps(this.activity, "global/pay.json", hashMap, this.activity.payHandler);
        if (this.activity.uiHandler == null || this.activity == null || this.activity.isFinishing()) {
            this.activity.submitting = false;
            return;
        }
        // Tracking runs before the result check, so it records the chosen gateway even when the
        // request failed. Gateways not listed send no event, and gateway must be non-null.
        if (this.gateway.equals("AlipayMobileQuick")) {
            StatTracker.trackEvent(this.activity, "\u652f\u4ed8\u65b9\u5f0f", "\u6d77\u5916\u76f4\u90ae", "\u652f\u4ed8\u5b9d\u5feb\u6377\u652f\u4ed8");
        } else if (this.gateway.equals("AlipayMobileApp")) {
            StatTracker.trackEvent(this.activity, "\u652f\u4ed8\u65b9\u5f0f", "\u6d77\u5916\u76f4\u90ae", "\u652f\u4ed8\u5b9d\u5ba2\u6237\u7aef\u652f\u4ed8");
        } else if (this.gateway.equals("AlipayMobileWap")) {
            StatTracker.trackEvent(this.activity, "\u652f\u4ed8\u65b9\u5f0f", "\u6d77\u5916\u76f4\u90ae", "\u652f\u4ed8\u5b9d\u7f51\u9875\u652f\u4ed8");
        } else if (this.gateway.equals("TenpayWeixinMobile")) {
            StatTracker.trackEvent(this.activity, "\u652f\u4ed8\u65b9\u5f0f", "\u6d77\u5916\u76f4\u90ae", "\u5fae\u4fe1\u652f\u4ed8");
        } else if (this.gateway.equals("Balance")) {
            StatTracker.trackEvent(this.activity, "\u652f\u4ed8\u65b9\u5f0f", "\u6d77\u5916\u76f4\u90ae", "\u4f59\u989d\u652f\u4ed8");
        }
        if (result == 1) {
            JuMeiBaseActivity.enterSourceName = this.activity.payHandler.message;
            // Status 1 with data stores the order id and pay list on the activity before choosing
            // between 702 and 12.
            if (this.activity.payHandler.status == 1 && this.activity.payHandler.data != null) {
                this.activity.orderId = this.activity.payHandler.payOrderId;
                this.activity.payOrders = this.activity.payHandler.payList;
                if (this.activity.payHandler.isSuccess()) {
                    this.activity.uiHandler.sendEmptyMessage(702);
                    return;
                }
                this.activity.uiHandler.sendEmptyMessage(12);
                return;
            } else {
                // Without status 1 and data, the pending and failed states get their own codes;
                // anything else is 13.
                if (this.activity.payHandler.isPending()) {
                    this.activity.uiHandler.sendEmptyMessage(701);
                    return;
                }
                if (this.activity.payHandler.isFailed()) {
                    this.activity.uiHandler.sendEmptyMessage(703);
                    return;
                }
                this.activity.uiHandler.sendEmptyMessage(13);
                return;
            }
        } else {
            // Request failure: the error text goes to enterSourceName, and code 3 is sent after
            // this branch.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "global/pay.json"));
        }
        this.activity.uiHandler.sendEmptyMessage(3);
        return;
    }
}
