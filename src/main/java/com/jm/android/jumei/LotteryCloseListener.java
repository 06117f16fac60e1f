/*
 * Finishes the lottery activity when the attached view is clicked.
 */
package com.jm.android.jumei;

import android.view.View;

class LotteryCloseListener implements View.OnClickListener {
    final LotteryActivity activity;

    LotteryCloseListener(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
