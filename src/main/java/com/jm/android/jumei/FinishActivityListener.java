/*
 * Dialog click listener that finishes the activity it was created with.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;

class FinishActivityListener implements OnClickListener {
    final JuMeiBaseActivity activity;

    FinishActivityListener(JuMeiBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
