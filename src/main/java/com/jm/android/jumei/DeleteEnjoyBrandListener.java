/*
 * Confirm action for the delete-brand dialog raised by EnjoyItemLongClickListener: it looks up the
 * long-pressed brand row by its stored adapter position, asks the activity to remove that brand by
 * brandId, and marks the brand false in the static dealFavourites map.
 */
package com.jm.android.jumei;

import android.widget.AdapterView;

import com.jm.android.jumei.controls.JuMeiDialog.OnClickListener;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.MyEnjoyBrandListHandler;

class DeleteEnjoyBrandListener implements OnClickListener {

    final EnjoyItemLongClickListener outer;

    final AdapterView adapterView;

    final int position;

    DeleteEnjoyBrandListener(EnjoyItemLongClickListener outer, AdapterView adapterView,
            int position) {
        this.outer = outer;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Override
    public void onClick() {
        MyEnjoyBrandListHandler.EnjoyBrandRowItem rowItems = (MyEnjoyBrandListHandler.EnjoyBrandRowItem) adapterView
                .getAdapter().getItem(position);
        outer.activity.removeFavouriteBrand(rowItems.brandId);
        // dealFavourites is static, so the false entry is seen wherever that map is read, not just
        // on this screen.
        AddMyFavouriteHandler.dealFavourites.put(rowItems.brandId, false);
    }
}
