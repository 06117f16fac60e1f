package com.jm.android.jumei;

import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the help page chosen by gotoType through the disk cache, then posts 222, 333 or 444 to
 * the activity's handler.
 */
class HelpPageLoader implements Runnable {
    final  ProductDetailsHelpActivity activity;

    HelpPageLoader(ProductDetailsHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        // 0 and any value outside 0..3 both give "aca_detail"; 1 to 3 select the refund and
        // guarantee pages.
        if (this.activity.gotoType == 0) {
            params.put("label", "aca_detail");
        } else if (1 == this.activity.gotoType) {
            params.put("label", "refund_30");
        } else if (2 == this.activity.gotoType) {
            params.put("label", "refund_7");
        } else if (3 == this.activity.gotoType) {
            params.put("label", "mobile_guarantee");
        } else {
            params.put("label", "aca_detail");
        }
        LogManager.getInstance().logTrace("ProductDetailsHelpActivity", "--ProductDetailsHelpActivity:mGoto(" + this.activity.gotoType + ")");
        // The return value is the request state; only 1 leads to reading helpHandler's status.
        int requestState = NetworkRequest.requestDiskCached(activity, ApiConfig.webApiUrl, "help_center/get_page.json", params, ProductDetailsHelpActivity.helpHandler, true, 86400L, true);
        // Nothing is posted once the activity is finishing or has no handler.
        if (this.activity.requestHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (requestState == 1) {
                // Stored before any message is posted, since the handler's 444 case reads this
                // static field.
                JuMeiBaseActivity.enterSourceName = ProductDetailsHelpActivity.helpHandler.message;
                if (1 == ProductDetailsHelpActivity.helpHandler.status) {
                    this.activity.requestHandler.sendMessage(this.activity.requestHandler.obtainMessage(222));
                } else {
                    this.activity.requestHandler.sendMessage(this.activity.requestHandler.obtainMessage(333));
                }
            } else {
                // On failure the static field holds the error text for this request state instead
                // of the server message.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(requestState, new StatSender(activity, requestState, "help_center/get_page.json"));
                this.activity.requestHandler.sendMessage(this.activity.requestHandler.obtainMessage(444));
            }
        }
    }
}
