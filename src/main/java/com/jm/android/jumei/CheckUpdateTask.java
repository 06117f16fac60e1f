/*
 * Asks the server whether an app update exists and records the answer in the "app" preferences
 * under KEY_HAS_UPDATE as 1 or 0. While the check runs, the static isCheckingUpgrade is true. Each
 * run replaces the static upgradeHandler with a new one, and the upgrade dialog listeners later
 * read its url. Message 888 is posted only when an update is reported.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.UpgradeHandler;

class CheckUpdateTask implements Runnable {
    final JuMeiBaseActivity activity;

    CheckUpdateTask(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JuMeiBaseActivity.isCheckingUpgrade = true;
        JuMeiBaseActivity.upgradeHandler = new UpgradeHandler(activity);
        int responseStatus = NetworkRequest.getApi(activity, "account/check_for_update.json",
                activity.requestParams, JuMeiBaseActivity.upgradeHandler);

        // Returning here or below leaves isCheckingUpgrade set to true and stores nothing in
        // preferences.
        if (activity.mainHandler == null) {
            return;
        }

        if (activity.appContext == null || activity.appContext.getApplicationContext() == null) {
            return;
        }

        // Only a completed call whose hasUpdate is exactly "1" counts as an update; null, "0" or
        // any other value stores 0.
        if (responseStatus == 1 && JuMeiBaseActivity.upgradeHandler.hasUpdate != null
                && !"".equals(JuMeiBaseActivity.upgradeHandler.hasUpdate)
                && "1".equals(JuMeiBaseActivity.upgradeHandler.hasUpdate)) {
            SharedPreferences sp = activity.appContext.getSharedPreferences("app",
                    Context.MODE_PRIVATE);
            // commit writes synchronously, so the flag is on disk before message 888 is handled.
            sp.edit().putInt("KEY_HAS_UPDATE", 1).commit();
            activity.mainHandler.sendEmptyMessage(888);
        } else {
            SharedPreferences sp = activity.appContext.getSharedPreferences("app",
                    Context.MODE_PRIVATE);
            sp.edit().putInt("KEY_HAS_UPDATE", 0).commit();
        }
        JuMeiBaseActivity.isCheckingUpgrade = false;
    }
}
