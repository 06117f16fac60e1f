/*
 * Records a remind-later choice for the upgrade prompt in the "user" preferences as a flag plus
 * the current time, then clears UpgradeCheckService.upgradeChecked.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;

import com.jm.android.jumei.controls.JuMeiDialog;

import java.util.Calendar;

class UpgradeRemindLaterListener implements JuMeiDialog.OnClickListener {
    final UpgradeCheckService service;

    UpgradeRemindLaterListener(UpgradeCheckService upgradecheckservice) {
        this.service = upgradecheckservice;
    }

    @Override
    public void onClick() {
        SharedPreferences sharedpreferences = this.service.context.getApplicationContext().getSharedPreferences("user", 0);
        sharedpreferences.edit().putString("RemindUpgradeAfterANDROID V3.174", "true").commit();
        // The two keys are committed in separate edits; getTime() yields milliseconds since the
        // epoch.
        sharedpreferences.edit().putLong("RemindUpgradeTimeANDROID V3.174", Calendar.getInstance().getTime().getTime()).commit();
        UpgradeCheckService.upgradeChecked = false;
    }
}
