/*
 * On click, opens HistoryActivity from the SpecialTimeSaleActivity without any extras.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class HistoryClickListener
        implements android.view.View.OnClickListener {

    HistoryClickListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, HistoryActivity.class);
        activity.startActivity(intent);
    }

    final SpecialTimeSaleActivity activity;
}
