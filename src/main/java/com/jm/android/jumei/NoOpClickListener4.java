/*
 * Dialog click listener whose onClick does nothing, whichever button or item is chosen.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class NoOpClickListener4 implements DialogInterface.OnClickListener {
    final PayCenterActivity activity;

    NoOpClickListener4(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
