package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches a help page by label into the static JuMeiHlpActivity.pageResult and notifies
 * helpHandler with 222 or 444.
 */
class HelpPageLoader implements Runnable {
    final String label;
    final JuMeiHlpActivity activity;

    HelpPageLoader(JuMeiHlpActivity paramJuMeiHlpActivity, String paramString) {
        this.activity = paramJuMeiHlpActivity;
        this.label = paramString;
    }

    @Override
    public void run() {
        // A null label sends neither a request nor a message.
        if (this.label != null) {
            Map<String, String> localHashMap = new HashMap<String, String>();
            localHashMap.put("label", this.label);
            LogManager.getInstance().logTrace("jumeihelpActivity", "--jumeihelpActivity:label(" + this.label + ")");
            // The result is written into pageResult rather than returned. A return value of 1
            // means success.
            int result = NetworkRequest.requestDiskCached(this.activity, ApiConfig.webApiUrl, "help_center/get_page.json", localHashMap, JuMeiHlpActivity.pageResult, true, 86400L, true);
            // Nothing is posted once the activity is finishing.
            if (this.activity.helpHandler != null && this.activity != null && !this.activity.isFinishing()) {
                if (result == 1) {
                    // enterSourceName is set before sending, so the handler reads the matching
                    // text.
                    JuMeiBaseActivity.enterSourceName = JuMeiHlpActivity.pageResult.message;
                    this.activity.helpHandler.sendMessage(this.activity.helpHandler.obtainMessage(222));
                    return;
                }
                // On failure the text comes from the result code, and StatSender records the
                // failing path.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "help_center/get_page.json"));
                this.activity.helpHandler.sendMessage(this.activity.helpHandler.obtainMessage(444));
            }
        }
    }
}
