/*
 * Confirm callback for the dialog HistoryLoadHandler shows on message 444. It opens SubSetActivity
 * with ifshowDialog false only when subscribeHandler's code is "31500"; a null handler or code, or
 * any other value, makes the click do nothing.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class HistoryLoginRedirectListener implements JuMeiDialog.OnClickListener {
    final HistoryLoadHandler owner;

    HistoryLoginRedirectListener(HistoryLoadHandler owner) {
        this.owner = owner;
    }

    public void onClick() {
        if (this.owner.activity.subscribeHandler != null && this.owner.activity.subscribeHandler.code != null && this.owner.activity.subscribeHandler.code.equals("31500")) {
            Intent intent = new Intent(this.owner.activity, SubSetActivity.class);
            intent.putExtra("ifshowDialog", false);
            this.owner.activity.startActivity(intent);
        }
    }
}
