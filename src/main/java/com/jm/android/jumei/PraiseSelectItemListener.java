/*
 * Single-choice row listener that stores the tapped index in pendingMode. A confirm listener later
 * uses that index into sellItems or allItems.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class PraiseSelectItemListener implements DialogInterface.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseSelectItemListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.pendingMode = which;
    }
}
