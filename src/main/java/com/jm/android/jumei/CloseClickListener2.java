/*
 * Click handler that closes the owning pay-status activity by finishing it whenever the bound view
 * is tapped.
 */
package com.jm.android.jumei;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
    final GlobalPaySatatusActivity activity;
    CloseClickListener2(GlobalPaySatatusActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
