/*
 * Confirm action for the delete-product dialog: it reads the long-pressed product row at the
 * stored position, passes its productId to the activity's loadMobileWebview, and records that
 * product as false in the static dealFavourites map.
 */
package com.jm.android.jumei;

import android.widget.AdapterView;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.MyEnjoyListtHandler.EnjoyRowItem;

class DeleteEnjoyProductListener implements OnClickListener {

    final EnjoyItemLongClickListener outer;

    final AdapterView adapterView;

    final int position;

    DeleteEnjoyProductListener(EnjoyItemLongClickListener outer, AdapterView adapterView,
            int position) {
        this.outer = outer;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    public void onClick() {
        // The cast relies on EnjoyItemLongClickListener creating this listener only when the item
        // at that position was an EnjoyRowItem.
        EnjoyRowItem rowItems = (EnjoyRowItem) adapterView.getAdapter().getItem(
                position);
        outer.activity.loadMobileWebview(rowItems.productId);
        AddMyFavouriteHandler.dealFavourites.put(rowItems.productId, false);
    }
}
