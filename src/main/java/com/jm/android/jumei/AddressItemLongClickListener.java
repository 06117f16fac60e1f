/*
 * Long-press handler for the address list. Unless the activity's tag is "1", it passes the pressed
 * index to activity.onCode and consumes the event. With tag "1" it returns false and does nothing.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

/*
*地址长按
*/
 class AddressItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final AddresssManageActivity activity;

    AddressItemLongClickListener(AddresssManageActivity activity){
        this.activity=activity;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                    int index, long id) {

        if (!"1".equals(activity.tag)) {
            activity.onCode(index);
            return true;

        }


        return false;
    }

}
