/*
 * Main-thread handler for JuMeiHlpActivity results. It always hides the progress indicator, then,
 * unless the activity is stopped, renders the fetched help page (222), logs a failure (333) or
 * shows the stored network error text (444).
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.net.LogManager;
import com.tencent.smtt.sdk.WebView;

class HelpMessageHandler extends Handler {
    final JuMeiHlpActivity activity;

    HelpMessageHandler(JuMeiHlpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Progress is hidden before the stopped check, so it goes away even when the result is
        // discarded.
        this.activity.hideProgress();
        if (!this.activity.stopped) {
            switch (msg.what) {
                case 222:
                    LogManager.getInstance().logTrace("JuMeiHelpActivity", "返回显示请求成功");
                    this.activity.webView = ((WebView) this.activity.findViewById(ViewIds.jumeihelpwebView));
                    this.activity.webView.getSettings().setDefaultTextEncodingName("UTF-8");
                    // The page HTML comes from the static JuMeiHlpActivity.pageResult and is
                    // loaded as UTF-8 with a null base URL.
                    this.activity.webView.loadDataWithBaseURL(null, JuMeiHlpActivity.pageResult.content, "text/html", "UTF-8", "");
                    return;
                case 333:
                    LogManager.getInstance().logTrace("JuMeiHelpActivity", "返回显示请求失败");
                    return;
                case 444:
                    LogManager.getInstance().logError("JuMeiHelpActivity", "网络异常错误");
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
            }

        }

    }
}
