/*
 * Records the tapped choice in the adapter's selectedIndex, which the wish and cart listeners
 * later read. It does not dismiss the dialog.
 */
package com.jm.android.jumei.adapter;

import android.content.DialogInterface;

class ItemSelectionListener implements android.content.DialogInterface.OnClickListener {
    final DealAdapter owner;

    ItemSelectionListener(final DealAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.selectedIndex = which;
    }
}
