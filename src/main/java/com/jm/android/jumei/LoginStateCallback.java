package com.jm.android.jumei;

import com.jm.android.jumei.views.ClickCallback;
import com.jm.android.jumei.tools.FileUtils;
import com.jm.android.net.ApiConfig;

class LoginStateCallback implements ClickCallback {
    final SpecialTimeSaleActivity activity;

    LoginStateCallback(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Acts only while the lottery is not done and this is the first install for the source
        // channel. Logged-in users go to openShopCar(); others go to startLogin().
        if (!this.activity.isLotteryDone() && FileUtils.isFirstInstall(this.activity, ApiConfig.sourceChannel)) {
            if (JuMeiBaseActivity.isLoggedIn(this.activity)) {
                this.activity.openShopCar();
            } else {
                this.activity.startLogin();
            }
        }
    }
}
