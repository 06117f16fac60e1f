/*
 * Dialog button callback that calls checkAndSubmit on the handler's activity, without the progress
 * text that LoadingReloadListener shows.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ReloadListener implements JuMeiDialog.OnClickListener {

    final PayCenterMessageHandler handler;

    ReloadListener(PayCenterMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        handler.activity.checkAndSubmit();
    }
}
