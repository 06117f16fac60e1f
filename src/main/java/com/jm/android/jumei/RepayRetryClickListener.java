/*
 * Listener for the dialog button shown on message 702: it shows a loading progress text, then
 * calls the activity's openImageViewer.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class RepayRetryClickListener implements JuMeiDialog.OnClickListener {
    final GlobalOrderRepayHandler owner;

    RepayRetryClickListener(GlobalOrderRepayHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick() {
        owner.activity.showProgress("正在加载，请稍候...");
        owner.activity.openImageViewer();
    }
}
