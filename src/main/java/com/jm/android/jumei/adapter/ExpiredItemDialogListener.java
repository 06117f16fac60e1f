/*
 * Runs when the button of the error dialog that ExpiredItemHandler shows is pressed. If the latest
 * subscribe response carried code 31500, it opens SubSetActivity with ifshowDialog set to false.
 * Any other code does nothing here.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;

import com.jm.android.jumei.SubSetActivity;
import com.jm.android.jumei.controls.JuMeiDialog;

class ExpiredItemDialogListener implements JuMeiDialog.OnClickListener {

    @Override
    public void onClick() {
        if (handler.adapter.subscribeHandler != null && handler.adapter.subscribeHandler.code != null && handler.adapter.subscribeHandler.code.equals("31500")) {
            Intent i = new Intent(handler.adapter.activity, SubSetActivity.class);
            i.putExtra("ifshowDialog", false);
            handler.adapter.activity.startActivity(i);
        }
    }

    final ExpiredItemHandler handler;

    ExpiredItemDialogListener(ExpiredItemHandler expireditemhandler) {
        handler = expireditemhandler;
    }
}
