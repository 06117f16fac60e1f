/*
 * Dialog button handler for MagicProductActivity whose click does nothing beyond what the dialog
 * itself does.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;

class ProductDialogNoopListener implements DialogInterface.OnClickListener {
    final MagicProductActivity activity;

    ProductDialogNoopListener(MagicProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
