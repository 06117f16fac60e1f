/*
 * Issues a GET for report_info.json against ApiConfig.koubeiDefaultUrl and parses the reply into a
 * new PraiseDetailsHandler stored on the activity. It then posts a code to uiHandler: a transport
 * result of 1 with a handler code of "1" posts 222, a transport result of 1 with any other code
 * posts 333, and any other transport result posts 444. enterSourceName is set before each post so
 * the UI handler can show the server or error text.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.handler.PraiseDetailsHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

class ReportInfoRequestTask implements Runnable {
    final PraiseDetailsActivity activity;

    ReportInfoRequestTask(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // extraString and extraParams are written into the activity, so they stay set on it after this run.
        this.activity.extraString = "report_info.json";
        // The whole shared extraParams map is sent, so any entries already in it go along with
        // report_id and from; these two keys are replaced on each run.
        this.activity.extraParams.put("report_id", this.activity.reportId);
        this.activity.extraParams.put("from", "mobile");
        // Concatenating with "" turns the report id into a string, whatever its type, before it is
        // logged.
        LogManager.getInstance().logError("reportId", this.activity.reportId + "");
        // A new handler per run keeps fields parsed in earlier runs from leaking into this result.
        this.activity.praiseHandler = new PraiseDetailsHandler();
        int result = NetworkRequest.getRequest(this.activity, ApiConfig.koubeiDefaultUrl, this.activity.extraString, this.activity.extraParams, this.activity.praiseHandler);
        if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = this.activity.praiseHandler.message;
                // Only a code of exactly "1" counts as success. For example, "0", "" or null all
                // post 333 with the server message.
                if (TextUtils.isEmpty(this.activity.praiseHandler.code) || !"1".equals(this.activity.praiseHandler.code)) {
                    this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(333));
                    return;
                }
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
                return;
            }
            // extraString is still "report_info.json" here, so the error text and stats are tied
            // to this endpoint.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, this.activity.extraString));
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
        }
    }
}
