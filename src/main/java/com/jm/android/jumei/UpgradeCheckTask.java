/*
 * Asks the server whether an update exists and keeps the parsed reply in the static
 * UpgradeCheckService.upgradeInfo. It then records the answer as KEY_HAS_UPDATE in the app
 * preferences and, when there is an update, sends 888 to the service's handler.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.handler.UpgradeHandler;
import com.jm.android.net.NetworkRequest;

class UpgradeCheckTask implements Runnable {
    final UpgradeCheckService service;

    UpgradeCheckTask(UpgradeCheckService upgradeCheckService) {
        service = upgradeCheckService;
    }

    @Override
    public void run() {
        UpgradeCheckService.upgradeInfo = new UpgradeHandler(service.context);
        int result = NetworkRequest.getApi(service.context.getApplicationContext(), "account/check_for_update.json", service.extras, UpgradeCheckService.upgradeInfo);
        if ((null == service.handler) || (null == service.context) || (null == service.context.getApplicationContext())) {
            return;
        }
        // Only a request result of 1 together with hasUpdate exactly 1 counts as an update. A
        // failed request, or a null, empty or other value, stores 0 and sends nothing.
        if (1 == result && null != UpgradeCheckService.upgradeInfo.hasUpdate && !"".equals(UpgradeCheckService.upgradeInfo.hasUpdate) && "1".equals(UpgradeCheckService.upgradeInfo.hasUpdate)) {
            // 有更新
            service.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 1).commit();
            service.handler.sendEmptyMessage(888);
        } else {
            // 无更新
            service.context.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putInt("KEY_HAS_UPDATE", 0).commit();
            return;
        }
    }
}
