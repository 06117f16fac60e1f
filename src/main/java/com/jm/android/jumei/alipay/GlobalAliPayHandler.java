/*
 * Reacts on the handler's thread to codes from the sign and install steps. Every message first
 * cancels any loading dialog. If the activity still accepts messages, 333 and 444 then show an
 * error dialog and 555 starts payment.
 */
package com.jm.android.jumei.alipay;

import android.os.Handler;
import android.os.Message;

class GlobalAliPayHandler extends Handler {

    final GlobalAliPayActivity activity;

    GlobalAliPayHandler(GlobalAliPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.loadingDialog != null)
            activity.loadingDialog.cancel();
        if (activity.canHandleMessages) {
            switch (msg.what) {
                case 333:
                    // Falls back to a fixed failure text when no error text was stored, whereas
                    // 444 shows the stored text as is.
                    if (activity.errorMessage == null || "".equals(activity.errorMessage))
                        activity.showErrorDialog("获取数据失败");
                    else
                        activity.showErrorDialog(activity.errorMessage);
                    break;
                case 444:
                    activity.showErrorDialog(activity.errorMessage);
                    break;
                case 555:
                    activity.startPay();
                    break;
                default:
                    break;
            }
        }
    }

}
