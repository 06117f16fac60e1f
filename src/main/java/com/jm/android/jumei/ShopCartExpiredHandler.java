/*
 * Message handler for the expired cart screen. Every message first hides the progress indicator;
 * then, unless the activity is stopped, code 1 removes the expired goods. Codes 2 and 3 show the
 * shared enterSourceName text as an error toast, falling back to a default text when it is empty,
 * and log the failure.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.net.LogManager;

class ShopCartExpiredHandler extends Handler {
    final ShopCartExpiredActivity activity;

    ShopCartExpiredHandler(ShopCartExpiredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the stopped check, so progress is hidden even for messages that are
        // otherwise ignored.
        activity.hideProgress();
        if (!activity.stopped) {
            switch (msg.what) {
                case 1:
                    activity.removeExpiredGoods();
                    break;
                case 2:
                    // A null or empty text is replaced with a fixed default, which stays in
                    // enterSourceName for later readers.
                    if (JuMeiBaseActivity.enterSourceName == null
                            || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "数据请求失败";
                    }
                    activity
                            .showErrorToast(JuMeiBaseActivity.enterSourceName);
                    // Code 2 logs a trace and code 3 logs an error; other codes do nothing beyond
                    // hiding progress.
                    LogManager.getInstance().logTrace(
                            "ShopCartExpiredActivity", "数据请求失败");
                    break;
                case 3:
                    if (JuMeiBaseActivity.enterSourceName == null
                            || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "网络异常错误";
                    }
                    activity
                            .showErrorToast(JuMeiBaseActivity.enterSourceName);
                    LogManager.getInstance().logError("ShopCartExpiredActivity",
                            "网络异常错误");
                    break;
            }
        }
    }
}
