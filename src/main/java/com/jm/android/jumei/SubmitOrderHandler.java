/*
 * Main-thread dispatcher for the special-buy submit order screen, fed by PayRequestRunnable,
 * SubmitOrderDataLoader and SubmitOrderCallback through the shared static message field. It hides
 * progress on every message. Then it finishes with result 8000 after payment, opens the mobile web
 * view for a received order, starts the bind-info query when balance use needs verification, and
 * otherwise shows a message.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class SubmitOrderHandler extends Handler {
    final MagicSpecialBuySubmitOrderActivity activity;

    SubmitOrderHandler(MagicSpecialBuySubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideProgress();
        switch (msg.what) {
            case 12:
                this.activity.isTopActivityOther();
                this.activity.setResult(8000);
                this.activity.finish();
                return;
            case 13:
                // When the server gave no text, a fixed fallback is written into the shared field,
                // where it stays for later messages.
                if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = "提交订单失败！";
                }
                this.activity.showMessageInContext(this.activity, JuMeiBaseActivity.enterSourceName);
                return;
            case 222:
                // A non-empty server message blocks opening the web view for the order.
                if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                }
                this.activity.loadMobileWebview(this.activity.orderId);
                return;
            case 333:
                if (JuMeiBaseActivity.enterSourceName == null || JuMeiBaseActivity.enterSourceName.equals("")) {
                    JuMeiBaseActivity.enterSourceName = "获取数据失败！";
                }
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                return;
            case 444:
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                return;
            case 601:
                this.activity.showRemindUpgradeDialog();
                return;
            case 603:
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                return;
            case 666:
                if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                } else {
                    this.activity.showMessage("获取数据失败");
                    return;
                }
            case 701:
                // The fallback verification text is only stored in the shared field here, and the
                // call below does not receive it as an argument.
                if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = "为了您的帐号余额安全,将需要进行手机验证.";
                }
                this.activity.queryBindInfo(true);
                return;
            default:
                return;
        }
    }
}
