/*
 * UI-thread dispatcher for GlobalOrderRepayActivity. GlobalPayTask, RepayConfirmTask,
 * AlipayPayRunnable and RepayUserInfoCallback post integer codes here, usually after putting the
 * message text into the static JuMeiBaseActivity.enterSourceName. Each case reads that text,
 * supplies a default when it is empty, and moves the payment flow on through retry toasts, the
 * Alipay launch, result screens, mobile verification or a price refresh.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.alipay.AlipayResult;
import com.jm.android.jumei.pojo.PayMethod;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;

class GlobalOrderRepayHandler extends Handler {
    final GlobalOrderRepayActivity activity;

    GlobalOrderRepayHandler(GlobalOrderRepayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This is checked before hideProgress, so a destroyed activity is not touched at all.
        if (activity.destroyed) return;

        activity.hideProgress();

        switch (msg.what) {
            // Code 3 comes from a failed network call and 13 from a server refusal; both only show
            // a toast.
            case 3:
            case 13:
                if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = "对不起,提交订单失败,请稍后再试.";
                }
                ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                // For the quick Alipay method the activity stays open and calls loadCategoryData
                // with that gateway value; any other method jumps to the pay page, sets result
                // 8000 and finishes.
                SoundManager.getInstance(activity.appContext).playSound(5);
                if (PayMethod.GlobalAlipayMobileQuick.getValue().equals(activity.paymentType.getValue())) {
                    activity.loadCategoryData(activity.paymentType.getValue());
                } else {
                    activity.jumpToPayPage();
                    activity.setResult(8000);
                    activity.finish();
                }
                break;
            case 155: {
                // msg.obj is the raw string that AlipayPayRunnable got from PayTask.pay. Status
                // "9000" gives the success toast and the status screen, "8000" only a confirming
                // toast with the activity left open, and any other status the failure toast plus
                // the same status screen.
                AlipayResult resultObj = new AlipayResult((String) msg.obj);
                String resultStatus = resultObj.getResultStatus();

                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, GlobalPaySatatusActivity.class);
                    intent.putExtra("isPreSell", activity.preSell);
                    intent.putExtra("isFromPreSell", false);
                    intent.putExtra("order_id", activity.orderId);
                    if (activity.preSell) {
                        intent.putExtra("phase", activity.phase);
                    }
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, GlobalPaySatatusActivity.class);
                        intent.putExtra("isPreSell", activity.preSell);
                        intent.putExtra("isFromPreSell", false);
                        intent.putExtra("order_id", activity.orderId);
                        if (activity.preSell) {
                            intent.putExtra("phase", activity.phase);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                break;
            }
            case 601: {
                // needVerify is remembered even when no query is pending, so a later 701 verifies
                // at once.
                activity.needVerify = true;
                if (activity.bindQuerying) {
                    activity.verifyMobile();
                    activity.bindQuerying = false;
                }
                break;
            }
            case 602:
                // The message is shown only while a bind query is pending, but the shared text is
                // cleared in every case.
                if (activity.bindQuerying) {
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "获取用户信息失败,请重试！";
                    }
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    activity.bindQuerying = false;
                }
                JuMeiBaseActivity.enterSourceName = "";
                break;
            case 701: {
                if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = "为了您的帐号余额安全,将需要进行手机验证.";
                }
                // Example: a first 701 with needVerify false calls queryBindInfo(true) and leaves
                // bindQuerying true. A following 601 then calls verifyMobile and clears the flag,
                // while a 602 shows the error text instead.
                activity.bindQuerying = true;
                if (activity.needVerify) {
                    activity.verifyMobile();
                    activity.bindQuerying = false;
                } else {
                    activity.queryBindInfo(true);
                }
                break;
            }
            case 702:
                // Tapping the dialog button runs RepayRetryClickListener, which shows progress and
                // calls openImageViewer.
                activity.showMessageWithListener(activity.appContext, JuMeiBaseActivity.enterSourceName, "确定", new RepayRetryClickListener(this));
                break;
            case 703:
                // RepayConfirmTask sends this code after it stores the new totalPrice.
                activity.refreshPrice();
                break;
        }
    }
}
