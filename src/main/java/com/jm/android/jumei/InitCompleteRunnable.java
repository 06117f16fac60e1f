/*
 * Runs on the UI thread after InitWaitRunnable's wait ends. It calls JuMeiProject.routeResult with
 * the stored index only when launchType is empty, or when it is pushJump with pushJumpCount equal
 * to 2; otherwise nothing is routed.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.text.TextUtils;

import com.jm.android.net.AppPreferences;

class InitCompleteRunnable implements Runnable {
    final InitWaitRunnable parent;

    InitCompleteRunnable(InitWaitRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void run() {
        // The branch depends on whether the stored guide marker equals 3.174; both branches route
        // under the same launchType rules.
        if (!"3.174".equals(AppPreferences.getInstance(parent.project.getApplicationContext()).getHasShowGuideView())) {
            Bundle bundle = new Bundle();
            if (JuMeiProject.isAdValid(parent.project, parent.project.adItem)) {
                bundle.putSerializable("bootstrap_config", parent.project.adItem);
            }
            if (TextUtils.isEmpty(JuMeiProject.launchType)) {
                parent.project.routeResult(parent.index);
                return;
            }
            if (("pushJump".equals(JuMeiProject.launchType)) && (JuMeiProject.pushJumpCount == 2)) {
                parent.project.routeResult(parent.index);
                return;
            }
        } else if (TextUtils.isEmpty(JuMeiProject.launchType)) {
            parent.project.routeResult(parent.index);
        } else if ("pushJump".equals(JuMeiProject.launchType) && (JuMeiProject.pushJumpCount == 2)) {
            parent.project.routeResult(parent.index);
        }
    }
}
