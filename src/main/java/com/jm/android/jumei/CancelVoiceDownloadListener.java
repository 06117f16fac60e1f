/*
 * Dialog button handler for declining the voice plugin download; it only records a stats event
 * with the cancel label and does nothing else.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class CancelVoiceDownloadListener implements JuMeiDialog.OnClickListener {
    final MagicActivity activity;

    CancelVoiceDownloadListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        StatTracker.trackEvent(this.activity, "魔盒", "下载语音插件", "是否确定", "取消下载");
    }
}
