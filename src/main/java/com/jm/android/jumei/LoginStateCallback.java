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
        // Acts only while the prize is not yet taken and this is the first install for the source
        // channel. Logged-in users go to openShopCar(); others go to login.
        if (!this.activity.hasGetPrize() && FileUtils.isFirstInstall(this.activity, ApiConfig.sourceChannel)) {
            if (JuMeiBaseActivity.isLoggedIn(this.activity)) {
                this.activity.openShopCar();
            } else {
                JuMeiBaseActivity.startLogin(this.activity);
            }
        }
    }
}
