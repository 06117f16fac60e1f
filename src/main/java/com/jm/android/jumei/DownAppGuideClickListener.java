/*
 * Click listener for the guide page that runs onBindCheckClick and then finishes the activity, in
 * that order.
 */
package com.jm.android.jumei;

import android.view.View;

class DownAppGuideClickListener implements View.OnClickListener {
    final DownAppGuidePageActivity activity;
    DownAppGuideClickListener(DownAppGuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBindCheckClick();
        activity.finish();
    }
}
