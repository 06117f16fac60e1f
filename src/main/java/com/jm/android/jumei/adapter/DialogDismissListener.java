/*
 * Dialog button listener that dismisses the dialog handed to the callback; the adapter is only
 * stored.
 */
package com.jm.android.jumei.adapter;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final DealAdapter owner;

    DialogDismissListener(final DealAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
