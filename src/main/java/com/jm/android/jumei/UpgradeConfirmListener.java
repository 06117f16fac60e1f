/*
 * Dialog click listener that opens CheckUpgradeActivity in a new task and passes along the url
 * from the static upgradeHandler when one is set. It then posts message 889. upgradeHandler must
 * already exist, because its url is read without a null check.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;

class UpgradeConfirmListener implements OnClickListener {
    final JuMeiBaseActivity activity;

    UpgradeConfirmListener(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        if (JuMeiBaseActivity.upgradeHandler.url != null) {
            intent.putExtra("url", JuMeiBaseActivity.upgradeHandler.url);
        }
        intent.setClass(activity, CheckUpgradeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK starts the upgrade screen in its own task rather than on this
        // activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.mainHandler.sendEmptyMessage(889);
    }
}
