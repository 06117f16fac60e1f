/*
 * On confirm, starts CheckUpgradeActivity from the application context, adding the update url when
 * present, then sends 889 to the service's handler.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class UpgradeDialogListener implements JuMeiDialog.OnClickListener {
    final UpgradeCheckService service;

    UpgradeDialogListener(UpgradeCheckService upgradeCheckService) {
        service = upgradeCheckService;
    }

    @Override
    public void onClick() {
        Intent i = new Intent();
        if (null != UpgradeCheckService.upgradeInfo.url) {
            i.putExtra("url", UpgradeCheckService.upgradeInfo.url);
        }
        i.setClass(service.context.getApplicationContext(), CheckUpgradeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the start comes from a non-activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.context.getApplicationContext().startActivity(i);
        service.handler.sendEmptyMessage(889);
    }
}
