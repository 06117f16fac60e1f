/*
 * Acts on the codes HelpPageLoader posts for ProductDetailsHelpActivity: 222 loads the fetched
 * HTML into the web view, 333 only logs, and 444 shows the error text stored in
 * JuMeiBaseActivity.enterSourceName. Nothing happens once the screen is stopped.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.net.LogManager;

class ProductDetailsHelpHandler extends Handler {
    final  ProductDetailsHelpActivity activity;

    ProductDetailsHelpHandler(ProductDetailsHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hiding progress comes before the isStopped check, so the spinner goes away even if the
        // screen stopped meanwhile.
        activity.hideProgress();
        if (!this.activity.isStopped) {
            switch (msg.what) {
                case 222:
                    LogManager.getInstance().logTrace("ProductDetailsHelpActivity", "返回显示请求成功");
                    if (this.activity.webView != null) {
                        // Reads ProductDetailsHelpActivity.helpHandler.content, which the loader
                        // set before posting 222. When webView is null, rendering is skipped.
                        this.activity.webView.loadDataWithBaseURL(null, ProductDetailsHelpActivity.helpHandler.content, "text/html", "UTF-8", "");
                        return;
                    }
                    return;
                case 333:
                    LogManager.getInstance().logTrace("ProductDetailsHelpActivity", "返回显示请求失败");
                    return;
                case 444:
                    LogManager.getInstance().logError("ProductDetailsHelpActivity", "网络异常错误");
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                default:
                    return;
            }
        }
    }
}
