/*
 * Confirm callback for the dialog HistoryLoadHandler shows on status "31500". It opens
 * SubSetActivity with a Bundle whose boolean "phone" is false.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumei.controls.JuMeiDialog;

class HistorySubSetRedirectListener implements JuMeiDialog.OnClickListener {
    final HistoryLoadHandler owner;

    HistorySubSetRedirectListener(HistoryLoadHandler owner) {
        this.owner = owner;
    }

    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(this.owner.activity, SubSetActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("phone", false);
        intent.putExtras(bundle);
        this.owner.activity.startActivity(intent);
    }
}
