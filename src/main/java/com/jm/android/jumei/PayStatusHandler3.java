/*
 * Main-thread handler for the global pay-status screen that turns message codes posted by
 * background tasks into UI. Every message first hides the progress indicator, and nothing else
 * happens unless the activity is active. Code 222 renders the result held by statusHandler: it
 * rebuilds the order list, picks the failure or success display by whether any failed orders came
 * back, updates the remembered last payment method and logs stats. Codes 333 and 444 show the
 * failure state with the shared enterSourceName text, 208 refreshes the ad, and 888 starts a repay
 * from payShowHandler's fields.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.jm.android.jumei.adapter.PayStatusOrderAdapter;
import com.jm.android.jumei.pojo.ProductSummary;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;

class PayStatusHandler3 extends Handler {
    final GlobalPaySatatusActivity activity;
    PayStatusHandler3(GlobalPaySatatusActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Progress is hidden before the active check, so it is cleared even when the rest of the
        // message is skipped.
        this.activity.hideProgress();
        if(this.activity.isActive) {
            switch(message.what) {
                case 208:
                    this.activity.refreshAd();
                    break;
                case 222:
                    // repayOrders is emptied first and refilled at the end with
                    // statusHandler.orders and then the failed orders, so a repeated 222 does not
                    // stack entries.
                    this.activity.repayOrders.clear();
                    PayStatusOrderAdapter adapter = new PayStatusOrderAdapter(this.activity);
                    adapter.setOrders(this.activity.repayOrders);
                    TextView tipsView = (TextView)this.activity.findViewById(ViewIds.pay_other_tips);
                    // The extra tips line is shown only when the status is the string "1" and the
                    // tips are non-empty; otherwise it is set to GONE and takes no space.
                    if("1".equals(this.activity.statusHandler.getStatus()) && !TextUtils.isEmpty(this.activity.statusHandler.getTips())) {
                        tipsView.setVisibility(0);
                        tipsView.setText(this.activity.statusHandler.getTips());
                    } else {
                        tipsView.setVisibility(8);
                    }

                    this.activity.orderListView.setAdapter(adapter);
                    ArrayList orders = this.activity.statusHandler.orders;
                    // orderList is replaced with this response's failed orders, and its size picks
                    // the branch below.
                    this.activity.orderList = this.activity.statusHandler.failedOrders;
                    // The nickname stored in the httphead preferences is the key for the
                    // remembered payment method.
                    SharedPreferences preferences = this.activity.getSharedPreferences("httphead", 0);
                    AppPreferences appPreferences = AppPreferences.getInstance(this.activity);
                    // any failed order marks the whole payment as failed
                    if(this.activity.orderList.size() != 0) {
                        this.activity.logoImage.setBackgroundResource(DrawableRes.recharge_failure_big);
                        this.activity.showPayResult(false);
                        this.activity.payStatusAction.showNormalStatus();
                        this.activity.titleText.setText("支付失败");
                        // On failure, the remembered method for this nickname is set to an empty
                        // string.
                        appPreferences.saveLastPayMethod(preferences.getString("nickname", ""), "");
                        StatTracker.trackEvent(this.activity, "海淘结算中心", "查看订单", "订单类型", "支付失败的订单");
                        StatTracker.trackEvent(this.activity, "支付失败页", "海外直邮订单支付失败");
                        if(this.activity.isPreSell) {
                            StatTracker.trackEvent(this.activity, "支付失败页", "预售结算中心支付失败PV");
                        }
                    } else {
                        // On success, a method saved under the nickname plus "temp" is copied to
                        // the plain nickname key, but only if one exists; for nickname "abc", the
                        // value under "abctemp" is saved under "abc".
                        String lastPayMethod = appPreferences.getLastPayMethod(preferences.getString("nickname", "") + "temp");
                        if(!TextUtils.isEmpty(lastPayMethod)) {
                            appPreferences.saveLastPayMethod(preferences.getString("nickname", ""), lastPayMethod);
                        }

                        this.activity.logoImage.setBackgroundResource(DrawableRes.recharge_success_big);
                        this.activity.showPayResult(true);
                        this.activity.payStatusAction.showPayStatus(this.activity.statusHandler.getStatus(), this.activity.statusHandler.getTips(), true);
                        this.activity.titleText.setText("支付成功");
                        if(orders.size() != 0) {
                            if(this.activity.paymentGateways == null) {
                                this.activity.paymentGateways = new ArrayList();
                            }

                            // A Balance entry is appended to the gateway list, so an order whose
                            // remark is Balance also matches in the loop below.
                            PropertyItem balanceItem = new PropertyItem();
                            balanceItem.setDescription("海淘余额支付");
                            balanceItem.setName("Balance");
                            this.activity.paymentGateways.add(balanceItem);

                            // The duration is logged once for each gateway whose name equals the
                            // first order's remark, with the first order's title as the orderId.
                            for(int i = 0; i < this.activity.paymentGateways.size(); ++i) {
                                if(((ProductSummary)orders.get(0)).getRemark().equals(((PropertyItem)this.activity.paymentGateways.get(i)).getName())) {
                                    StatTracker.logDuration("global_pay_success", "global_pay_status", System.currentTimeMillis(), "orderId=" + ((ProductSummary)orders.get(0)).getTitle(), "");
                                }
                            }
                        }

                        StatTracker.trackEvent(this.activity, "海淘结算中心", "查看订单", "订单类型", "支付成功的订单");
                        StatTracker.trackEvent(this.activity, "支付成功页", "海外直邮订单支付成功");
                        if(this.activity.isPreSell) {
                            StatTracker.trackEvent(this.activity, "支付成功页", "预售结算中心支付成功PV");
                        }
                    }

                    // Orders from statusHandler.orders come first and the failed orders follow,
                    // and the adapter is then notified and the list height adjusted.
                    this.activity.repayOrders.addAll(orders);
                    this.activity.repayOrders.addAll(this.activity.orderList);
                    adapter.notifyDataSetChanged();
                    this.activity.adjustListHeight();
                    SpecialTimeSaleActivity.loadOrderCount(this.activity, this.activity.handler);
                    break;
                case 333:
                    this.activity.logoImage.setBackgroundResource(DrawableRes.recharge_failure_big);
                    this.activity.showPayResult(false);
                    this.activity.payStatusAction.showNormalStatus();
                    this.activity.titleText.setText("支付失败");
                    // When no server message was stored, a fixed fallback text is shown instead.
                    if(JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    } else {
                        this.activity.showMessage("获取数据失败");
                    }

                    StatTracker.trackEvent(this.activity, "支付失败页", "海外直邮订单支付失败");
                    break;
                case 444:
                    this.activity.logoImage.setBackgroundResource(DrawableRes.recharge_failure_big);
                    this.activity.showPayResult(false);
                    this.activity.payStatusAction.showNormalStatus();
                    this.activity.titleText.setText("支付失败");
                    // Unlike 333, code 444 has no fallback; the tasks set enterSourceName from
                    // getErrorMessage before they post 444.
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    StatTracker.trackEvent(this.activity, "支付失败页", "海外直邮订单支付失败");
                    break;
                case 888:
                    // phase is copied to the activity before the repay starts, and
                    // PaymentStatusTask2 sends that field with its next status request.
                    this.activity.phase = this.activity.payShowHandler.phase;
                    this.activity.startRepay(this.activity.payShowHandler.address, this.activity.payShowHandler.orderId, this.activity.payShowHandler.totalPrice, this.activity.payShowHandler.balance, (Serializable)this.activity.payShowHandler.paymentGateways, this.activity.payShowHandler.orderTitle);
            }
        }

    }
}
