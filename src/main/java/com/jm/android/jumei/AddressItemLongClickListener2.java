/*
 * On a long press of an address row, shows a dialog with edit and delete items.
 * AddressOperationDialogListener handles the choice using the pressed row view.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class AddressItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
    final DeliveryAddressActivity activity;
    AddressItemLongClickListener2(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view,
            final int position, final long id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(null)
                .setTitle("地址操作")
                .setItems(new String[] {"编辑", "删除"},
                        new AddressOperationDialogListener(this, view));

        builder.create().show();
        // Returning true consumes the long press, so the normal item click that returns the
        // address does not also fire.
        return true;
    }
}
