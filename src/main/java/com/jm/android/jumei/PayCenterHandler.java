/*
 * Handles result codes for the pay-center screen on its handler thread; message text arrives
 * through the static JuMeiBaseActivity.enterSourceName. Each message hides the progress indicator,
 * then refreshes views, shows a toast, message or dialog, or calls the activity again to reload or
 * resubmit. Cases 3, 13, 701, 702 and 703 clear the submitting flag so another submit can start.
 * The bindChecked and mobileBindPending flags carry the phone-verification flow across codes 701,
 * 601, 602 and 444. Code 155 carries an Alipay result string in obj that decides which status
 * screen opens.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.alipay.AlipayResult;
import com.jm.android.jumei.pojo.PayMethod;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.net.AppConfig;

import java.io.Serializable;

class PayCenterHandler extends Handler {
    final GlobalPayCenterActivity activity;

    PayCenterHandler(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    public void handleMessage(Message inMessage) {
        // Once the activity is destroyed, no message does anything, not even hideProgress.
        if (!this.activity.destroyed) {
            this.activity.hideProgress();
            switch (inMessage.what) {
                case 2:
                case 19:
                    this.activity.hideProgress();
                    GlobalPayCenterActivity globalPayCenterActivity = this.activity;
                    Boolean[] args = new Boolean[1];
                    // The Boolean passed is true for code 2 and false for code 19, which case 18
                    // posts after recomputing totals.
                    args[0] = Boolean.valueOf(inMessage.what != 19);
                    globalPayCenterActivity.refreshOrderView(args);
                    return;
                case 3:
                    this.activity.hideProgress();
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    this.activity.submitting = false;
                    return;
                case 5:
                    this.activity.hideProgress();
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                case 8:
                    // Reloads the address and order first, then shows the server text or the
                    // default success text.
                    this.activity.loadAddressThenSubmit(new Boolean[0]);
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "取消现金券成功！";
                    }
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                case 9:
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "取消现金券失败！";
                    }
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                case 10:
                    this.activity.showProgress("正在加载，请稍候...");
                    this.activity.loadAddressThenSubmit(new Boolean[0]);
                    return;
                case 12:
                    SoundManager.getInstance(this.activity.appContext2).playSound(5);
                    // For GlobalAlipayMobileQuick the screen stays open and loadCategoryData
                    // continues with that type. Every other type goes to goToPayment and closes
                    // with result 8000.
                    if (PayMethod.GlobalAlipayMobileQuick.getValue().equals(this.activity.currentPayType.getValue())) {
                        this.activity.loadCategoryData(this.activity.currentPayType.getValue());
                        return;
                    }
                    this.activity.goToPayment();
                    this.activity.setResult(8000);
                    this.activity.finish();
                    return;
                case 13:
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "提交订单失败！";
                    }
                    // The dialog button shows a spinner and reloads through
                    // PayCenterLoadingClickListener.
                    this.activity.showDialog(this.activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new PayCenterLoadingClickListener(this), null, null);
                    this.activity.submitting = false;
                    return;
                case 15:
                    this.activity.loadAddressThenSubmit(new Boolean[0]);
                    if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "取消红包成功！";
                    }
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                case 16:
                    if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "取消红包失败！";
                    }
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                case 18:
                    // Applies the default shipping and recomputes totals for the current payment
                    // code, then posts 19 so the refresh runs as its own message with argument
                    // false.
                    this.activity.applyDefaultShipping();
                    this.activity.computeTotals(this.activity.cartSummary2, this.activity.cartOrders2, this.activity.getPaymentCodeForOrder());
                    GlobalPayCenterActivity globalPayCenterActivity2 = this.activity;
                    globalPayCenterActivity2.uiHandler.sendEmptyMessage(19);
                    return;
                case 155:
                    // obj must be the raw Alipay result string; any other non-null type throws
                    // ClassCastException here.
                    String resultStatus = new AlipayResult((String) inMessage.obj).getResultStatus();
                    // Status 9000, and every status other than 8000, opens
                    // GlobalPaySatatusActivity with the same extras and closes this screen. Status
                    // 8000 only shows a toast and keeps the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(this.activity, "支付成功", 0).show();
                        Intent goToPayStatus = new Intent(this.activity, GlobalPaySatatusActivity.class);
                        goToPayStatus.putExtra("isPreSell", this.activity.isPreSell);
                        if (this.activity.isPreSell) {
                            goToPayStatus.putExtra("phase", "deposit");
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("order_id", this.activity.orderId);
                        // The cast throws ClassCastException unless the list is null or a
                        // Serializable type.
                        bundle.putSerializable("paymentGateWayInfoList", (Serializable) this.activity.paymentGateWayInfoList);
                        goToPayStatus.putExtras(bundle);
                        this.activity.startActivity(goToPayStatus);
                        this.activity.finish();
                        return;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(this.activity, "支付结果确认中", 0).show();
                        return;
                    } else {
                        Toast.makeText(this.activity, "支付失败", 0).show();
                        Intent goToPayStatus2 = new Intent(this.activity, GlobalPaySatatusActivity.class);
                        goToPayStatus2.putExtra("isPreSell", this.activity.isPreSell);
                        if (this.activity.isPreSell) {
                            goToPayStatus2.putExtra("phase", "deposit");
                        }
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("order_id", this.activity.orderId);
                        bundle2.putSerializable("paymentGateWayInfoList", (Serializable) this.activity.paymentGateWayInfoList);
                        goToPayStatus2.putExtras(bundle2);
                        this.activity.startActivity(goToPayStatus2);
                        this.activity.finish();
                        return;
                    }
                case 444:
                case 602:
                    // The text is shown only while a bind check started by 701 is waiting. The
                    // shared slot is cleared either way, so stale text does not reach later
                    // messages.
                    if (this.activity.bindChecked) {
                        if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                            JuMeiBaseActivity.enterSourceName = "获取用户信息失败,请重试！";
                        }
                        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                        this.activity.bindChecked = false;
                    }
                    JuMeiBaseActivity.enterSourceName = "";
                    return;
                case 601:
                    // Set even when no check is waiting, so a later 701 opens verification at once
                    // instead of querying again.
                    this.activity.mobileBindPending = true;
                    if (this.activity.bindChecked) {
                        this.activity.openMobileVerify();
                        this.activity.bindChecked = false;
                        return;
                    }
                    return;
                case 701:
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "为了您的帐号余额安全,将需要进行手机验证.";
                    }
                    // bindChecked stays true until the bind-info answer comes. A later 601
                    // then opens the verify screen, and 444 or 602 shows this text.
                    this.activity.bindChecked = true;
                    // When binding is already known to be needed, the verify screen opens now;
                    // otherwise queryBindInfo(true) starts the lookup.
                    if (this.activity.mobileBindPending) {
                        this.activity.openMobileVerify();
                        this.activity.bindChecked = false;
                    } else {
                        this.activity.queryBindInfo(true);
                    }
                    this.activity.submitting = false;
                    return;
                case 702:
                    // The button runs loadAddressThenSubmit again through
                    // PayCenterRetryClickListener.
                    this.activity.showMessageWithListener(this.activity.appContext2, JuMeiBaseActivity.enterSourceName, "确定", new PayCenterRetryClickListener(this));
                    this.activity.submitting = false;
                    return;
                case 703:
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "提交订单失败！";
                    }
                    // The button opens the address editor on the current address through
                    // PayCenterRefreshClickListener.
                    this.activity.showDialog(this.activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new PayCenterRefreshClickListener(this), null, null);
                    this.activity.submitting = false;
                    return;
                case 3100:
                    this.activity.showAddress(null);
                    return;
                case 3101:
                case 3102:
                    // Passes null when the address handler or its parsed address is missing, the
                    // same as case 3100.
                    this.activity.showAddress(this.activity.addressHandler != null && this.activity.addressHandler.address != null ? this.activity.addressHandler.address : null);
                    // Only 3102 goes on to reload and submit, passing true.
                    if (inMessage.what == 3102) {
                        this.activity.loadAddressThenSubmit(new Boolean[]{true});
                    }
                    // Scrolls the form back to the top, when the scroll view exists.
                    if (this.activity.user_lay_sv != null) {
                        this.activity.user_lay_sv.scrollTo(0, 0);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
