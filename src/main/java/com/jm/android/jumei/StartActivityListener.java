/*
 * Dialog click listener that starts the given activity class; a null class makes the click do
 * nothing.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;

class StartActivityListener implements OnClickListener {
    final JuMeiBaseActivity activity;
    final Class targetClass;

    StartActivityListener(JuMeiBaseActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public void onClick() {
        if (this.targetClass == null) {
            return;
        }

        Intent intent = new Intent();
        // The intent's component comes from the application context, but startActivity is called
        // on the activity, so no new-task flag is needed.
        intent.setClass(activity.appContext, targetClass);
        activity.startActivity(intent);
    }
}
