/*
 * Background runnable that requests help_center/get_page.json through the disk cache, sending
 * helpPage as the label. It posts the outcome to activity.handler. When helpPage is null, no
 * request is made and no message is posted. Before posting, the server message or error text is
 * stored in JuMeiBaseActivity.enterSourceName for the handler to show.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the help page named by the activity's helpPage into the static
 * JuMeiMagicHlpActivity.helpHandler and answers with 222 or 444.
 */
class MagicHelpPageLoader implements Runnable {
    final JuMeiMagicHlpActivity activity;

    MagicHelpPageLoader(JuMeiMagicHlpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.helpPage != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("label", this.activity.helpPage);
            LogManager.getInstance().logTrace("jumeihelpActivity", "--jumeihelpActivity:label(" + this.activity.helpPage + ")");
            // The parser is the static helpHandler, so the page content is shared through
            // JuMeiMagicHlpActivity rather than returned by this runnable.
            int result = NetworkRequest.requestDiskCached(this.activity, ApiConfig.webApiUrl, "help_center/get_page.json", params, JuMeiMagicHlpActivity.helpHandler, true, 86400L, true);
            // If the activity is finishing or has no handler, the result is dropped without any
            // message.
            if (this.activity.handler != null && this.activity != null && !this.activity.isFinishing()) {
                if (result == 1) {
                    JuMeiBaseActivity.enterSourceName = JuMeiMagicHlpActivity.helpHandler.message;
                    this.activity.handler.sendMessage(this.activity.handler.obtainMessage(222));
                    return;
                }
                // getErrorMessage turns the failing result code into text and also receives a
                // StatSender built from the code and the endpoint.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "help_center/get_page.json"));
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
            }
        }
    }
}
