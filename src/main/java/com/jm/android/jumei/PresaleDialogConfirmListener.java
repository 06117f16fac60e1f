/*
 * Confirm handler for the presale payment dialog. It logs the choice as a tracking event and as a
 * timed click record with actionid=ok, then opens MyOrderNewActivity.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class PresaleDialogConfirmListener
        implements JuMeiDialog.OnClickListener {

    PresaleDialogConfirmListener(SpecialTimeSaleHandler binder) {
        owner = binder;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(owner.activity, MyOrderNewActivity.class);
        // The tab that MyOrderNewActivity opens on is passed through the INTENT_WHICH_TAB extra.
        intent.putExtra("INTENT_WHICH_TAB", "presale");
        StatTracker.trackEvent(owner.activity, "\u4eca\u65e5\u56e2\u8d2d", "\u5ba2\u6237\u7aef\u5185\u63d0\u793a\u5f39\u7a97\u70b9\u51fb\u7acb\u5373\u652f\u4ed8\u70b9\u51fb\u91cf");
        StatTracker.logDuration("click_alert_dialog", "home", System.currentTimeMillis(), "dialogid=topaypresell&actionid=ok", "");
        owner.activity.startActivity(intent);
    }

    final SpecialTimeSaleHandler owner;
}
