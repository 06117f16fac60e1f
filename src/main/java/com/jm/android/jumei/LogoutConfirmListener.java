/*
 * Dialog click listener that exits the app through ActivityManagerTool, clears the shared
 * ImageTaskExecutor and sets ApiConfig.enableFeatureAe to false, in that order.
 */
package com.jm.android.jumei;

import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.ImageTaskExecutor;

class LogoutConfirmListener implements OnClickListener {
    final JuMeiBaseActivity activity;

    LogoutConfirmListener(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        ActivityManagerTool.getInstance().exitApp();
        ImageTaskExecutor.getInstance().clear();
        ApiConfig.enableFeatureAe = false;
    }
}
