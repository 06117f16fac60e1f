/*
 * Starts CheckUpgradeActivity from the application context when the upgrade dialog's open button
 * is clicked. It passes the upgrade URL when one is set, then posts 889 to the service's handler.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class UpgradeOpenListener implements JuMeiDialog.OnClickListener {
    final UpgradeCheckService service;

    UpgradeOpenListener(UpgradeCheckService upgradecheckservice) {
        this.service = upgradecheckservice;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        if (UpgradeCheckService.upgradeInfo.url != null) {
            intent.putExtra("url", UpgradeCheckService.upgradeInfo.url);
        }
        intent.setClass(this.service.context.getApplicationContext(), CheckUpgradeActivity.class);
        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which is required to start an activity from a
        // non-activity context.
        intent.addFlags(0x10000000);
        this.service.context.getApplicationContext().startActivity(intent);
        this.service.handler.sendEmptyMessage(889);
    }
}
