/*
 * Dialog button callback used for message 13 of PayCenterMessageHandler; it shows the loading text
 * and calls the activity's checkAndSubmit again.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class LoadingReloadListener implements JuMeiDialog.OnClickListener {
    final PayCenterMessageHandler handler;

    LoadingReloadListener(PayCenterMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        handler.activity.showProgress("正在加载，请稍候...");
        handler.activity.checkAndSubmit();
    }
}
