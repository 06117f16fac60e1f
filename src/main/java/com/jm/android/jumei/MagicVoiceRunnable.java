/*
 * Requests the voice clip for a fixed text on a background thread. It stores the outcome in
 * errorState and posts it to shakeHandler as the message code. Result 1 gives 211, any other
 * result 212, and a failed request 213. magicReady is cleared before posting, and MagicHandler
 * sets it again for 212.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.Magic_void_Handler;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class MagicVoiceRunnable implements Runnable {
    final MagicActivity activity;

    MagicVoiceRunnable(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.voidHandler = new Magic_void_Handler();
        Map<String, String> hashMap = new HashMap<>();
        // magicToken holds the endpoint path for this request; MagicPlayRunnable writes the same
        // field.
        activity.magicToken = "magic_box/voice.json";
        hashMap.put("text", "我爱示例商城");
        int requestApiHttps = NetworkRequest.requestApiHttps(activity, activity.magicToken, hashMap, activity.voidHandler);
        if (activity.voidHandler != null && activity != null && !activity.isFinishing()) {
            int i;
            if (requestApiHttps == 1) {
                JuMeiBaseActivity.enterSourceName = activity.voidHandler.message;
                if (1 == activity.voidHandler.result) {
                    i = 211;
                } else {
                    i = 212;
                }
            } else {
                i = 213;
            }
            activity.errorState = i;
            MagicActivity.magicReady = false;
            activity.shakeHandler.sendEmptyMessage(activity.errorState);
        }
    }
}
