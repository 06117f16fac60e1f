/*
 * Turns the numeric codes posted by the pay center's background tasks and callbacks into UI work
 * on PayCenterActivity. The message does not carry the text to show; it is read from the static
 * JuMeiBaseActivity.enterSourceName, which the sender sets first, and several cases put in a
 * default when it is empty. Some codes chain: 18 recalculates totals and posts 19, which redraws
 * the same way as 2 except for the flag passed to refreshOrderView. Dialog buttons created here
 * call checkAndSubmit again.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.alipay.AlipayResult;
import com.jm.android.jumei.pojo.AccountType;
import com.jm.android.jumei.pojo.PaymentChannel;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.net.AppConfig;

class PayCenterMessageHandler extends Handler {

    final PayCenterActivity activity;

    PayCenterMessageHandler(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Late messages from network threads are dropped once the activity is flagged destroyed;
        // hideProgress runs for every code, including codes that have no case.
        if (!activity.isDestroyed) {
            activity.hideProgress();
            switch (msg.what) {
                // The invoice section is shown only when invoices2.enabled is exactly "on", and
                // refreshOrderView receives false only for 19.
                case 2:
                case 19:
                    if (activity.invoices2 != null && activity.invoices2.enabled != null
                            && activity.invoices2.enabled.equals("on")) {
                        activity.invoiceLayout.setVisibility(View.VISIBLE);
                        // In this branch lastOrderId always receives the string "on".
                        activity.lastOrderId = activity.invoices2.enabled;
                        // A company invoice kind shows the title input, filled with invoiceTitle,
                        // and sets UNIT; any other kind, including null, hides those views and
                        // sets PERSON.
                        if (activity.invoices2.invoiceKind != null
                                && activity.invoices2.invoiceKind.equals("company")) {
                            activity.invoiceLine.setVisibility(View.VISIBLE);
                            activity.invoiceReceiptView.setVisibility(View.VISIBLE);
                            activity.invoiceEditText.setVisibility(View.VISIBLE);
                            activity.invoiceEditText.setText(activity.invoices2.invoiceTitle);
                            activity.invoiceType = AccountType.UNIT;
                        } else {
                            activity.invoiceLine.setVisibility(View.GONE);
                            activity.invoiceReceiptView.setVisibility(View.GONE);
                            activity.invoiceEditText.setVisibility(View.GONE);
                            activity.editTextLine.setVisibility(View.GONE);
                            activity.invoiceType = AccountType.PERSON;
                        }
                        activity.showInvoiceType(activity.invoiceType, true);
                        if (activity.invoiceRemark != null
                                && !TextUtils.isEmpty(activity.invoiceRemark)) {
                            activity.invoiceRemarkView.setVisibility(View.VISIBLE);
                            activity.invoiceRemarkView.setText(activity.invoiceRemark);
                        } else {
                            activity.invoiceRemarkView.setVisibility(View.GONE);
                        }
                        activity.invoiceExplainUrl = activity.invoices2.explainUrl;
                    } else {
                        activity.allInvoiceLayout.setVisibility(View.GONE);
                    }
                    activity.refreshOrderView(msg.what != 19);
                    break;
                // Clearing isSubmitting lets the user submit again; 5 shows the same text but
                // leaves that flag as it is.
                case 3:
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    activity.isSubmitting = false;
                    break;
                case 5:
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    break;
                // Code 8 here and code 15 below call checkAndSubmit before showing the text, and
                // the default text is used only when enterSourceName is empty.
                case 8:
                    // 取消抵用券成功，刷新界面
                    activity.checkAndSubmit();
                    JuMeiBaseActivity.enterSourceName=TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName) ? "取消现金券成功！" : JuMeiBaseActivity.enterSourceName;
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    break;
                case 9:
                    // 取消抵用券失败
                    JuMeiBaseActivity.enterSourceName=TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName) ? "取消现金券失败！" : JuMeiBaseActivity.enterSourceName;
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    break;
                case 10:
                    activity.showProgress("正在加载，请稍候...");
                    activity.checkAndSubmit();
                    break;
                // After the sound, ALIPAY_MSP stays on this screen and requests a sign; any other
                // pay type opens the pay page and finishes with result code 8000.
                case 12:// 成功
                    SoundManager.getInstance(activity.context).playSound(5);
                    if (PaymentChannel.ALIPAY_MSP.getValue().equals(activity.currentPayType.getValue())) {
                        activity.requestAlipaySign();
                    }else {
                        activity.navigateToPayPage();
                        activity.setResult(8000);
                        activity.finish();
                    }
                    break;
                // 13 and 703 differ only in the dialog button: 13 retries through
                // LoadingReloadListener, while 703 opens the address editor through
                // ApplyAddressListener.
                case 13:
                    if (JuMeiBaseActivity.enterSourceName == null
                            || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "提交订单失败！";
                    }
                    activity.showDialog(activity, AppConfig.tipTitle,
                            JuMeiBaseActivity.enterSourceName, "确定",
                            new LoadingReloadListener(this), null, null);
                    activity.isSubmitting = false;
                    break;
                case 15:// 取消红包
                    activity.checkAndSubmit();
                    if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "取消红包成功！";
                    }
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    break;

                case 16:
                    if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "取消红包失败！";
                    }
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    break;
                // The error is shown only while a bind is pending, and the pending flag is then
                // cleared; enterSourceName is always reset to empty, so the next message starts
                // blank.
                case 444:
                case 602:
                    if (activity.bindPending) {
                        if (JuMeiBaseActivity.enterSourceName == null
                                || "".equals(JuMeiBaseActivity.enterSourceName)) {
                            JuMeiBaseActivity.enterSourceName = "获取用户信息失败,请重试！";
                        }
                        activity.showMessage(JuMeiBaseActivity.enterSourceName);
                        activity.bindPending = false;
                    }
                    JuMeiBaseActivity.enterSourceName = "";
                    break;
                // The scroll is posted as a separate task on handler31, so it runs after the
                // messages already queued there rather than at once.
                case 17:
                    activity.handler31.post(new ScrollToBottomTask(this));
                    break;
                // Default express choices are applied again and totals are recomputed with the
                // current pay type code before 19 redraws the invoice and order views.
                case 18:
                    activity.applyDefaultExpress();
                    activity.calculateTotals(activity.cartSummary3,
                            activity.orderList,
                            activity.getCurrentPayTypeCode());
                    activity.handler31.sendEmptyMessage(19);
                    break;
                // Passes null, as 3101 and 3102 also do when addressHandler holds no address.
                case 3100:
                    activity.fillAddressInfo(null);
                    break;
                // 701 and 601 work together through bindPending and mobileBindRequired: if 601 has
                // already set mobileBindRequired, 701 opens binding at once. Otherwise 701 sets
                // bindPending and queries bind info; a later 601 then opens binding, or a 602 or
                // 444 shows the error.
                case 701:
                    // 需要验证手机
                    if (JuMeiBaseActivity.enterSourceName == null
                            || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "为了您的帐号余额安全,将需要进行手机验证.";
                    }
                    activity.bindPending = true;
                    if (activity.mobileBindRequired) {
                        activity.gotoBindMobile();
                        activity.bindPending = false;
                    } else {
                        activity.queryBindInfo(true);
                    }
                    activity.isSubmitting = false;
                    break;
                case 601:
                    activity.mobileBindRequired = true;
                    if (activity.bindPending) {
                        activity.gotoBindMobile();
                        activity.bindPending = false;
                    }
                    break;
                // The button calls checkAndSubmit again through ReloadListener.
                case 702:
                    activity.showMessageWithListener(activity.context,
                            JuMeiBaseActivity.enterSourceName, "确定",
                            new ReloadListener(this));
                    activity.isSubmitting = false;
                    break;
                case 703:
                    if (JuMeiBaseActivity.enterSourceName == null
                            || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "提交订单失败！";
                    }
                    activity.showDialog(activity, AppConfig.tipTitle,
                            JuMeiBaseActivity.enterSourceName, "确定",
                            new ApplyAddressListener(this), null, null);
                    activity.isSubmitting = false;
                    break;
                case 155:
                    // msg.obj must hold a String, or this cast throws; AlipayResult reads the
                    // status from it.
                    AlipayResult payResult = new AlipayResult((String) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    Log.i("PayCenter", "支付码---" + payResult.getResult() + "支付信息---" + payResult.getMemo());
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Success and failure both open PaySatatusActivity with the order id and
                        // the presale flag, and a presale order starts in the deposit phase; only
                        // the confirming status stays on this screen.
                        Intent intent = new Intent(activity, PaySatatusActivity.class);
                        intent.putExtra("order_id", activity.orderIdValue);
                        intent.putExtra("isPreSell", activity.isPreSell);
                        if (activity.isPreSell) {//进入定金页
                            intent.putExtra("phase","deposit");
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultInfo, "8000")) {
                            Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(activity, PaySatatusActivity.class);
                            intent.putExtra("order_id", activity.orderIdValue);
                            intent.putExtra("isPreSell", activity.isPreSell);
                            if (activity.isPreSell) {//进入定金页
                                intent.putExtra("phase","deposit");
                            }
                            activity.startActivity(intent);
                            activity.finish();

                        }
                    }
                    break;
                // The address is filled from addressHandler when it holds one and with null
                // otherwise; 3102 also calls checkAndSubmit(true), and both codes scroll back to
                // the top.
                case 3101:
                case 3102:
                    activity.fillAddressInfo(activity.addressHandler != null
                            && activity.addressHandler.address != null ? activity.addressHandler.address
                            : null);
                    if (msg.what == 3102) {
                        activity.checkAndSubmit(true);
                    }
                    if (activity.scrollView != null) {
                        activity.scrollView.scrollTo(0, 0);
                    }
                    break;
            }
        }
    }
}
