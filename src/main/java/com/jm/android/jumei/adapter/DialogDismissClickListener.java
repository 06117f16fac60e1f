/*
 * Closes the dialog it was built with when the bound view is clicked; the stored adapter is not
 * read by the click.
 */
package com.jm.android.jumei.adapter;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final DealAdapter owner;

    DialogDismissClickListener(final DealAdapter adapter,
                               final Dialog dialog) {
        this.owner = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
