/*
 * On the upgrade dialog's exit click, asks ActivityManagerTool to exit the app, clears
 * ImageTaskExecutor and resets ApiConfig.enableFeatureAe to false.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.ImageTaskExecutor;
import com.jm.android.net.ApiConfig;

class UpgradeExitListener implements JuMeiDialog.OnClickListener {
    final UpgradeCheckService service;

    UpgradeExitListener(UpgradeCheckService service) {
        this.service = service;
    }

    @Override
    public void onClick() {
        ActivityManagerTool.getInstance().exitApp();
        ImageTaskExecutor.getInstance().clear();
        ApiConfig.enableFeatureAe = false;
    }
}
