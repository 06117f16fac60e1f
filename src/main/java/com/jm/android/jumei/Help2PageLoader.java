/*
 * Loads the help page for the activity's label on a background thread and reports back through the
 * activity's uiHandler. NetworkRequest.requestDiskCached fills the static
 * ProductDetailsHelp2Activity.helpHandler. Before any message is posted, the handler's message or
 * an error text is stored in JuMeiBaseActivity.enterSourceName, where the UI side reads it.
 */
package com.jm.android.jumei;

import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class Help2PageLoader implements Runnable {
    final  ProductDetailsHelp2Activity activity;

    Help2PageLoader(ProductDetailsHelp2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("label", activity.label);
        LogManager.getInstance().logTrace("ProductDetailsHelpActivity", "--ProductDetailsHelpActivity:mGoto(" + activity.label + ")");
        int requestState = NetworkRequest.requestDiskCached(activity, ApiConfig.webApiUrl, "help_center/get_page.json", params, ProductDetailsHelp2Activity.helpHandler, true, 86400L, true);
        // Nothing is posted while the screen is finishing, so a result that arrives after the user
        // leaves is dropped.
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            // Only state 1 counts as a completed request. The page result then picks 222 for 1 or
            // 333 otherwise; every other state posts 444 with an error text derived from that
            // state.
            if (requestState == 1) {
                JuMeiBaseActivity.enterSourceName = ProductDetailsHelp2Activity.helpHandler.message;
                if (1 == ProductDetailsHelp2Activity.helpHandler.result) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
                } else {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(requestState, new StatSender(activity, requestState, "help_center/get_page.json"));
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
            }
        }
    }
}
