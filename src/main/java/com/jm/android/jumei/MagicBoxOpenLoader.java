/*
 * Background task that calls the open-magic-box API with activity.requestParams, parsing the
 * response into moheHandler. It posts 555 when the call succeeds and the result is 1, 333 when it
 * succeeds with any other result, and 444 when the call fails. Each path first stores the text to
 * show in JuMeiBaseActivity.enterSourceName, which MoreActivityHandler reads for those codes.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class MagicBoxOpenLoader implements Runnable {
    final MoreActivity activity;

    MagicBoxOpenLoader(MoreActivity moreActivity) {
        activity = moreActivity;
    }

    @Override
    public void run() {
        // The path is kept in nickname so the failure branch reports the same path to StatSender.
        activity.nickname = "magic_box/open_magic_box.json";
        int code = NetworkRequest.getApi(activity,
                activity.nickname, activity.requestParams, activity.moheHandler);

        // Nothing is posted once the activity is finishing.
        if (activity.refreshHandler != null && activity != null
                && !activity.isFinishing()) {

            if (code == 1) {
                // 执行成功
                JuMeiBaseActivity.enterSourceName = activity.moheHandler.message;

                // A result of 1 posts 555; MoreActivityHandler then shows the message, or toggles
                // the magic layout when the message is empty.
                if (activity.moheHandler.result == 1) {

                    activity.refreshHandler
                            .sendMessage(activity.refreshHandler
                                    .obtainMessage(555));
                } else {
                    activity.refreshHandler
                            .sendMessage(activity.refreshHandler
                                    .obtainMessage(333));
                }
            } else {
                // 执行失败
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(code,
                        new StatSender(activity,
                                code, activity.nickname));
                // 444 makes MoreActivityHandler show the error text built from the failure code.
                activity.refreshHandler
                        .sendMessage(activity.refreshHandler
                                .obtainMessage(444));
            }
        }
    }
}
