package com.jm.android.jumei;

import android.content.DialogInterface;

class PraiseAltSelectItemListener implements DialogInterface.OnClickListener {
    final PraiseDetailsActivity activity;

    PraiseAltSelectItemListener(PraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Records the tapped row index, which the allItems confirm listener reads later.
        this.activity.pendingMode = which;
    }
}
