/*
 * Cancel handler for the presale payment dialog. It first runs the dialog's default click
 * listener, then logs a tracking event and a timed click record with actionid=cancel.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class PresaleDialogCancelListener implements JuMeiDialog.OnClickListener {
    final JuMeiDialog dialog;
    final SpecialTimeSaleHandler owner;

    PresaleDialogCancelListener(SpecialTimeSaleHandler handler, JuMeiDialog juMeiDialog) {
        owner = handler;
        dialog = juMeiDialog;
    }

    @Override
    public void onClick() {
        // The default listener runs before any logging takes place.
        dialog.mDefaultOnClickListener.onClick();
        StatTracker.trackEvent(owner.activity, "今日团购", "客户端内提示弹窗点击待会结算点击量");
        StatTracker.logDuration("click_alert_dialog", "home", System.currentTimeMillis(), "dialogid=topaypresell&actionid=cancel", "");
    }
}
