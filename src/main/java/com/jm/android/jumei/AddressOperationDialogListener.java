/*
 * Acts on the item picked in the address long-press dialog. Index 0 opens the editor and index 1
 * asks for delete confirmation, each for the address held by the row view's AddressViewHolder tag.
 */
package com.jm.android.jumei;

import android.content.DialogInterface;
import android.view.View;

import com.jm.android.jumei.adapter.AddressViewHolder;
import com.jm.android.jumei.handler.AddressListHandler;

class AddressOperationDialogListener implements DialogInterface.OnClickListener {
    final AddressItemLongClickListener2 owner;
    final View view;
    AddressOperationDialogListener(AddressItemLongClickListener2 owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(final DialogInterface dialog, int item) {
        switch (item) {
        case 0:
            // The row's tag must be an AddressViewHolder, or this cast throws.
            AddressListHandler.Adds adds = ((AddressViewHolder) view.getTag()).getAddress();

            owner.activity.openEditAddress(adds);
            break;

        case 1:
            adds = ((AddressViewHolder) view.getTag()).getAddress();
            owner.activity.confirmDelete(adds);
            break;
        }
        // The dialog is dismissed for any index, including ones outside the switch.
        dialog.dismiss();
    }
}
