/*
 * Opens HistoryActivity from MoreCardPageActivity when the attached view is clicked, passing no
 * extras.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class HistoryClickListener2 implements View.OnClickListener {
    final MoreCardPageActivity activity;

    HistoryClickListener2(MoreCardPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, HistoryActivity.class);
        this.activity.startActivity(intent);
    }
}
