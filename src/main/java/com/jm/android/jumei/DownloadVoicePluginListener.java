/*
 * Dialog button handler that accepts the voice plugin download. It opens CheckUpgradeActivity with
 * the plugin APK URL and a voice marker as extras, then records a stats event with the confirm
 * label.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class DownloadVoicePluginListener implements JuMeiDialog.OnClickListener {
    final MagicActivity activity;

    DownloadVoicePluginListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("url", this.activity.voiceApkUrl);
        intent.putExtra("voice", "googlevoice");
        intent.setClass(this.activity, CheckUpgradeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        StatTracker.trackEvent(this.activity, "魔盒", "下载语音插件", "是否确定", "确定下载");
    }
}
