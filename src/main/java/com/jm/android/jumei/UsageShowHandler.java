package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.net.LogManager;

/**
 * Main-thread side of the usage-show load, fed by UsageShowLoadRunnable; all messages are dropped
 * once the activity's isStopped flag is set. Code 222 loads the activity's url and attaches
 * UsageShowWebViewClient, which hides the progress display when the page finishes. Code 333 only
 * hides progress. Code 444 logs a network error, shows enterSourceName as a message and hides
 * progress.
 */
class UsageShowHandler extends Handler {
    final ProductUsageShowActivity activity;

    UsageShowHandler(ProductUsageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!this.activity.isStopped) {
            switch (msg.what) {
                case 222:
                    LogManager.getInstance().logTrace("ProductUsageShowActivity", "返回显示请求成功");
                    if (this.activity.webView != null) {
                        this.activity.webView.loadUrl(this.activity.url);
                        // The web view client is given this handler and reaches the activity
                        // through it.
                        this.activity.webView.setWebViewClient(new UsageShowWebViewClient(this));
                        return;
                    }
                    return;
                case 333:
                    LogManager.getInstance().logTrace("ProductUsageShowActivity", "返回显示请求失败");
                    this.activity.hideProgress();
                    return;
                case 444:
                    LogManager.getInstance().logError("ProductUsageShowActivity", "网络异常错误");
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    this.activity.hideProgress();
                    return;
                default:
                    return;
            }
        }
    }
}
