/*
 * Starts a new SyncThread on every click, passing this listener, so repeated clicks start separate
 * threads.
 */
package com.jm.android.jumei;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
    final PayCenterActivity activity;

    SyncClickListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SyncThread(this).start();
    }
}
