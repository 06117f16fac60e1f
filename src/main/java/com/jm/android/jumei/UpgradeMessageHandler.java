/*
 * On message 888, shows an upgrade prompt only while the static upgradeChecked flag is unset, then
 * sets it. A forceUpdate of 1, ignoring case, picks showUpgradeDialog; anything else, including
 * null, picks showRemindDialog.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class UpgradeMessageHandler extends Handler {
    final UpgradeCheckService service;

    UpgradeMessageHandler(UpgradeCheckService upgradeCheckService) {
        service = upgradeCheckService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 888:
            if (!UpgradeCheckService.upgradeChecked) {
                UpgradeCheckService.upgradeChecked = true;
                if (null != UpgradeCheckService.upgradeInfo.forceUpdate && "1".equalsIgnoreCase(UpgradeCheckService.upgradeInfo.forceUpdate)) {
                    service.showUpgradeDialog();
                } else {
                    service.showRemindDialog();
                }
            }
            break;
        }
    }
}
