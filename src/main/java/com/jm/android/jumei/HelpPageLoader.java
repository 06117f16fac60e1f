/*
 * Runs on a background thread in one of two modes fixed by its constructor. The one-argument form
 * leaves hlpActivity null and serves ProductDetailsHelpActivity; the two-argument form leaves
 * activity null. Both modes call the same help_center/get_page.json endpoint and let it fill a
 * static result holder. They copy its message or an error text into the static
 * JuMeiBaseActivity.enterSourceName before posting a code, so receivers read the text from there.
 */
package com.jm.android.jumei;

import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the help page chosen by gotoType through the disk cache, then posts 222, 333 or 444 to
 * the activity's handler. For JuMeiHlpActivity it fetches the page of a label into the static
 * JuMeiHlpActivity.pageResult and notifies helpHandler with 222 or 444.
 */
class HelpPageLoader implements Runnable {
    /**
     * Null in label mode; run never reaches code that uses it there, because it returns early.
     */
    final  ProductDetailsHelpActivity activity;
    /**
     * Set only when the loader fetches a page by label for JuMeiHlpActivity.
     */
    final JuMeiHlpActivity hlpActivity;
    /**
     * Page label sent as the label parameter in label mode; null in the other mode.
     */
    final String label;

    HelpPageLoader(ProductDetailsHelpActivity activity) {
        this.activity = activity;
        this.hlpActivity = null;
        this.label = null;
    }

    HelpPageLoader(JuMeiHlpActivity hlpActivity, String label) {
        this.activity = null;
        this.hlpActivity = hlpActivity;
        this.label = label;
    }

    @Override
    public void run() {
        // hlpActivity acts as the mode switch, so it must be tested before activity is used,
        // because activity is null in label mode.
        if (hlpActivity != null) {
            loadByLabel();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // gotoType picks the label: 0 gives aca_detail, 1 refund_30, 2 refund_7 and 3
        // mobile_guarantee. Any other value, such as -1 or 4, falls back to aca_detail.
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
        int requestState = NetworkRequest.requestDiskCached(activity, ApiConfig.webApiUrl, "help_center/get_page.json", params, ProductDetailsHelpActivity.helpHandler, true, 86400L, true);
        // A finishing activity receives no message, so a late response is dropped silently.
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (requestState == 1) {
                JuMeiBaseActivity.enterSourceName = ProductDetailsHelpActivity.helpHandler.message;
                if (1 == ProductDetailsHelpActivity.helpHandler.result) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
                } else {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
                }
            } else {
                // Any state other than 1 is an error; its text is looked up from the state before
                // 444 is posted.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(requestState, new StatSender(activity, requestState, "help_center/get_page.json"));
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
            }
        }
    }

    private void loadByLabel() {
        // A null label makes the run do nothing: no request is made and no message is sent.
        if (this.label != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("label", this.label);
            LogManager.getInstance().logTrace("jumeihelpActivity", "--jumeihelpActivity:label(" + this.label + ")");
            int result = NetworkRequest.requestDiskCached(this.hlpActivity, ApiConfig.webApiUrl, "help_center/get_page.json", params, JuMeiHlpActivity.pageResult, true, 86400L, true);
            if (this.hlpActivity.helpHandler != null && this.hlpActivity != null && !this.hlpActivity.isFinishing()) {
                // In this mode success always posts 222 whatever the page result holds; there is
                // no 333 path.
                if (result == 1) {
                    JuMeiBaseActivity.enterSourceName = JuMeiHlpActivity.pageResult.message;
                    this.hlpActivity.helpHandler.sendMessage(this.hlpActivity.helpHandler.obtainMessage(222));
                    return;
                }
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.hlpActivity, result, "help_center/get_page.json"));
                this.hlpActivity.helpHandler.sendMessage(this.hlpActivity.helpHandler.obtainMessage(444));
            }
        }
    }
}
