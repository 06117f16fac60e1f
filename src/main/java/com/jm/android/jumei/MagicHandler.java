/*
 * Shows the outcome of a magic-box play or voice request. The switch reads activity.errorState,
 * set by MagicPlayRunnable or MagicVoiceRunnable, and never reads message.what. Every message
 * first re-enables shaking and resets the box. Play outcomes 111 to 113 hand off to
 * handleMagicResult or show a failure, release the player and clear magicReady. Voice outcomes 211
 * to 213 hide progress and show a message, and 212 also blocks box clicks and sets magicReady.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class MagicHandler extends Handler {
    final MagicActivity activity;

    MagicHandler(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.shakeEnabled = true;
        activity.resetBox();
        switch (activity.errorState) {
            case 0:
                // errorState 0 shows a generic retry text and releases the player like the other
                // play failures.
                activity.loadMobileWebview("好像出问题了呦，等会再试试吧");
                // soundService is null after a disconnect, so both checks guard releasePlayer.
                if (activity.serviceBound && activity.soundService != null) {
                    activity.soundService.releasePlayer();
                }
                MagicActivity.magicReady = false;
                return;
            case 111:
                activity.handleMagicResult();
                return;
            case 112:
                // Shows the server message MagicPlayRunnable saved for a non-1 result, or a fixed
                // poor-network text when that message was empty.
                if (TextUtils.isEmpty(activity.lastSpeech)) {
                    activity.loadMobileWebview("网络不给力啊，等会再试试吧");
                } else {
                    activity.loadMobileWebview(activity.lastSpeech);
                }
                if (activity.serviceBound && activity.soundService != null) {
                    activity.soundService.releasePlayer();
                }
                MagicActivity.magicReady = false;
                return;
            case 113:
                activity.loadMobileWebview("获取数据失败");
                if (activity.serviceBound && activity.soundService != null) {
                    activity.soundService.releasePlayer();
                }
                MagicActivity.magicReady = false;
                return;
            case 211:
                activity.hideProgress();
                activity.loadMobileWebview(activity.voidHandler.message);
                return;
            case 212:
                activity.hideProgress();
                // Removing the click listener stops further taps on the box while the 212 voice
                // message is shown.
                activity.boxImage.setOnClickListener(null);
                MagicActivity.magicReady = true;
                activity.loadMobileWebview(activity.voidHandler.message);
                return;
            case 213:
                activity.hideProgress();
                activity.loadMobileWebview("获取数据失败");
                return;
            default:
                return;
        }
    }
}
