package com.jm.android.jumei;

import com.jm.android.jumei.handler.MagicPlayHandler;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

/**
 * Runs the play request and stores 111, 112 or 113 in errorState for MagicHandler.
 */
class MagicPlayRunnable implements Runnable {
    final MagicActivity activity;

    MagicPlayRunnable(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playData = new MagicPlayHandler();
        HashMap<String, String> hashMap = new HashMap<>();
        // The first-install prize flow uses the free-gift endpoint.
        if ("for_first_install_prize".equals(activity.getIntent().getStringExtra("where_to_magic_box"))) {
            activity.magicToken = "magic_box/get_free_gift.json";
        } else {
            activity.magicToken = "magic_box/play.json";
        }
        int requestApiHttps = NetworkRequest.requestApiHttps(activity, activity.magicToken, hashMap, activity.playData);
        if (activity.shakeHandler != null && activity != null && !activity.isFinishing()) {
            int i;
            if (requestApiHttps == 1) {
                JuMeiBaseActivity.enterSourceName = activity.playData.message;
                if ("1".equals(activity.playData.result)) {
                    i = 111;
                } else {
                    i = 112;
                    activity.lastSpeech = activity.playData.message;
                }
            } else {
                i = 113;
            }
            activity.errorState = i;
            // Sends now only if MagicCheckRunnable already ran and cleared shakeEnabled. Otherwise
            // that runnable delivers the result, so exactly one of the two sends it.
            if (!activity.shakeEnabled) {
                activity.shakeHandler.sendEmptyMessage(0);
            }
        }
    }
}
