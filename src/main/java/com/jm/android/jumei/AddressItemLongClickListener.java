package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

/*
*地址长按
*/
 class AddressItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final AddresssManageActivity a;

    AddressItemLongClickListener(AddresssManageActivity a){
        this.a=a;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                    int index, long arg3) {

        // Deletion is offered only outside mode "1". Returning true consumes the long press.
        if (!"1".equals(a.tag)) {
            a.onCode(index);
            return true;

        }


        return false;
    }

}
