/*
 * Main-thread handler for the magic box receive request that hides progress on every message. On
 * 222 it shows the success view unless a server message is set, on 444 it shows the stored error,
 * and on 666 it shows the server message or a fixed failure text.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class ProductMessageHandler extends Handler {
    final MagicProductActivity activity;

    ProductMessageHandler(MagicProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.hideProgress();
        switch (message.what) {
            case 222:
                // A non-empty stored message is shown in place of the success view.
                if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                }
                this.activity.showOrderSuccess();
                return;
            case 444:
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
            default:
                return;
        }
    }
}
