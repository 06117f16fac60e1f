/*
 * Dialog click callback that passes its stored activity and int to
 * AddresssManageActivity.deleteAddressOf when the confirm button is pressed.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

 class AddressDeleteDialogListener2 implements JuMeiDialog.OnClickListener {

    final AddresssManageActivity b;
    final int a;
    AddressDeleteDialogListener2(AddresssManageActivity b, int a){
        this.b=b;
        this.a=a;
    }

    @Override
    public void onClick() {
        AddresssManageActivity.deleteAddressOf(b, a);
    }
}
