/*
 * Routes a dialog's cancel into the owning activity's Back key handling.
 */
package com.jm.android.jumei.alipay;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

class ActivityCancelListener implements DialogInterface.OnCancelListener {

    Activity activity;

    ActivityCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The KeyEvent argument is null; only the key code is passed.
        this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

}
