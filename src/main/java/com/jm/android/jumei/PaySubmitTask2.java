/*
 * Submits the checkout to cart/pay.json over HTTPS and turns the reply into a message on the
 * activity's handler31. It collects the address, delivery day, gateway, invoice fields and the
 * cart items from the launching intent. Pre-sale and existing-order fields are added when the
 * activity's flags ask for them, and each order's shipping method is encoded into one express
 * string. After the request it logs the chosen gateway per order category. On success it copies
 * the order id and order list back onto the activity. The server or network message is published
 * through JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class PaySubmitTask2 implements Runnable {
    final PayCenterActivity activity;
    final String aid;
    final String preferDeliveryDay;
    final String gateway;
    final String invoiceType;
    final String invoiceTitle;
    final String notifyMobile;
    final Boolean paywithBalance;

    PaySubmitTask2(PayCenterActivity activity, String aid, String preferDeliveryDay, String gateway, String invoiceType, String invoiceTitle, String notifyMobile, Boolean paywithBalance) {
        this.activity = activity;
        this.aid = aid;
        this.preferDeliveryDay = preferDeliveryDay;
        this.gateway = gateway;
        this.invoiceType = invoiceType;
        this.invoiceTitle = invoiceTitle;
        this.notifyMobile = notifyMobile;
        this.paywithBalance = paywithBalance;
    }

    @Override
    public void run() {
        // HashMap accepts null, so a null argument is stored as a null value.
        Map params = new HashMap();
        params.put("address_id", aid);
        params.put("prefer_delivery_day", this.preferDeliveryDay);
        params.put("gateway", this.gateway);
        params.put("invoice_type", this.invoiceType);
        params.put("invoice_title", this.invoiceTitle);
        // items is copied from the intent that started the activity; with no intent the key is
        // left out entirely.
        Intent intent = activity.getIntent();
        if (intent != null) {
            params.put("items", intent.getStringExtra("items"));
        }
        // Pre-sale checkout adds confirm_id and notify_mobile. The three tracking calls fire only
        // when the address exists and has a non-empty mobile.
        if (activity.isPreSell) {
            if ((activity.addressObj != null) && (!TextUtils.isEmpty(activity.addressObj.mobile)) && (!activity.addressObj.mobile.equals(activity.addressObj))) {
                StatTracker.logDuration("change_notify_mobile", activity.searchKeyword, System.currentTimeMillis(), "", "");
                StatTracker.trackEvent(activity, "结算中心", "预售结算中心点击修改手机号PV");
                StatTracker.sendEvent(activity, "预售结算中心点击修改手机号PV");
            }
            params.put("confirm_id", this.activity.getConfirmId());
            params.put("notify_mobile", this.notifyMobile);
        }
        // Builds "&key=type" pairs for the express parameter
        String express = "";
        ShopCarSubmitHandler.CartOrder order;
        int i;
        if ((this.activity.orderList != null) && (this.activity.orderList.size() > 0)) {
            for (i = 0; i < this.activity.orderList.size(); ++i) {
                new ShopCarSubmitHandler.CartOrder();
                order = (ShopCarSubmitHandler.CartOrder) activity.orderList.get(i);

                if (order != null) {
                    // Each order's pair is placed in front of the earlier ones, so later orders
                    // come first, and EXP10Y or promo_cards orders get an empty value. For order A
                    // with EXP1 followed by order B with EXP10Y, the string grows from "&A=EXP1"
                    // to "&B=&A=EXP1".
                    String rest = express;
                    if ("EXP10Y".equalsIgnoreCase(order.shippingMethod)) {
                        express = "&" + order.orderKey + "=" + express;
                    } else {
                        express = "&" + order.orderKey + "=" + order.shippingMethod + express;
                    }
                    if ("promo_cards".equals(order.type))
                        express = "&" + order.orderKey + "=" + rest;

                }
            }
        }
        // Only the leading '&' is dropped, giving "B=&A=EXP1" in that example; with no orders an
        // empty string is sent.
        if (express.startsWith("&"))
            params.put("express", express.substring(1));
        else
            params.put("express", express);
        // paywithBalance is unboxed here, so it must not be null.
        if (this.paywithBalance) {
            params.put("use_balance", "1");
        } else {
            params.put("use_balance", "0");
        }
        // order_id is sent only when paying an existing order.
        if (activity.isMyOrder)
            params.put("order_id", activity.orderId);
        // Set before the request. Only the branch where the activity is gone resets it here; the
        // paths that post a message leave it set.
        activity.isSubmitting = true;
        PayHandler payHandler = new PayHandler();
        // i is reused to hold the request's result code, with 1 taking the branch that reads
        // payHandler.
        i = NetworkRequest.requestApiHttps(activity, "cart/pay.json", params, payHandler);
        // Once handler31 is null or the activity is finishing, nothing is logged or posted.
        if ((activity.handler31 != null) && (activity != null) && (activity.isFinishing() == false)) {
            // When both hasGlobalOrder and hasNormalProductOrder are set, the gateway is logged
            // once under each category. A gateway other than the six compared logs nothing.
            if (activity.hasGlobalOrder) {
                String category = null;
                category = "海外购";
                if (this.gateway.equals("AlipayMobileQuick"))
                    StatTracker.trackEvent(activity, "支付方式", category, "支付宝快捷支付");
                else if (this.gateway.equals("AlipayMobileApp"))
                    StatTracker.trackEvent(activity, "支付方式", category, "支付宝客户端支付");
                else if (this.gateway.equals("AlipayMobileWap"))
                    StatTracker.trackEvent(activity, "支付方式", category, "支付宝网页支付");
                else if (this.gateway.equals("TenpayWeixinMobile"))
                    StatTracker.trackEvent(activity, "支付方式", category, "微信支付");
                else if (this.gateway.equals("Balance"))
                    StatTracker.trackEvent(activity, "支付方式", category, "余额支付");
                else if (this.gateway.equals("COD"))
                    StatTracker.trackEvent(activity, "支付方式", category, "货到付款");
            }
            if (activity.hasNormalProductOrder) {
                String category;
                category = "普通商品";

                if (this.gateway.equals("AlipayMobileQuick"))
                    StatTracker.trackEvent(activity, "支付方式", category, "支付宝快捷支付");
                else if (this.gateway.equals("AlipayMobileApp"))
                    StatTracker.trackEvent(activity, "支付方式", category, "支付宝客户端支付");
                else if (this.gateway.equals("AlipayMobileWap"))
                    StatTracker.trackEvent(activity, "支付方式", category, "支付宝网页支付");
                else if (this.gateway.equals("TenpayWeixinMobile"))
                    StatTracker.trackEvent(activity, "支付方式", category, "微信支付");
                else if (this.gateway.equals("Balance"))
                    StatTracker.trackEvent(activity, "支付方式", category, "余额支付");
                else if (this.gateway.equals("COD"))
                    StatTracker.trackEvent(activity, "支付方式", category, "货到付款");
            }
            // On result code 1, a successful result with data posts 702 for a global order or 12
            // otherwise. Mobile verification posts 701, a missing ID number posts 703, and any
            // other outcome posts 13.
            if (i == 1) {
                JuMeiBaseActivity.enterSourceName = payHandler.message;
                if ((payHandler.result == 1) && (payHandler.data != null)) {
                    activity.orderIdValue = payHandler.orderId;
                    activity.payOrders = payHandler.orderList;
                    if (payHandler.isGlobalOrder()) {
                        activity.handler31.sendEmptyMessage(702);
                    } else {
                        activity.handler31.sendEmptyMessage(12);
                    }
                } else if (payHandler.needsMobileVerify()) {
                    activity.handler31.sendEmptyMessage(701);
                } else if (payHandler.needIdNumber()) {
                    // The flag is set before posting, so it is already true when 703 is handled.
                    activity.idNumberShown = true;
                    activity.handler31.sendEmptyMessage(703);
                } else {
                    activity.handler31.sendEmptyMessage(13);
                }
            } else {
                // On any other result code, 3 is posted and the message text always comes from
                // NetworkRequest.getErrorMessage.
                StatSender statSender = new StatSender(activity, i, "cart/pay.json");
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, statSender);
                activity.handler31.sendEmptyMessage(3);
            }
        } else {
            activity.isSubmitting = false;
        }
    }
}
