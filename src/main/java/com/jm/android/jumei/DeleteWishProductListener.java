/*
 * Confirm action for the delete-wish dialog: the long-pressed row is a DealDetail, and its
 * shareTitle serves as the key both for activity.removeDesire and for the false entry stored in
 * dealFavourites.
 */
package com.jm.android.jumei;

import android.widget.AdapterView;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.pojo.DealDetail;

class DeleteWishProductListener implements OnClickListener {

    final EnjoyItemLongClickListener outer;

    final AdapterView adapterView;

    final int position;

    DeleteWishProductListener(EnjoyItemLongClickListener outer, AdapterView adapterView,
            int position) {
        this.outer = outer;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    public void onClick() {
        DealDetail rowItems = (DealDetail) adapterView.getAdapter().getItem(
                position);
        // shareTitle acts as the wish identifier; EnjoyHandler's 667 case matches removedWishId
        // against this same field when pruning the list.
        outer.activity.removeDesire(rowItems.shareTitle);
        AddMyFavouriteHandler.dealFavourites.put(rowItems.shareTitle, false);
    }
}
