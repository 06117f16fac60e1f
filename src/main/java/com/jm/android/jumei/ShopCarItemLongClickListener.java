/*
 * Long-press handler for the cart list: it stores the pressed row's CartObj as the activity's
 * selected item and asks the activity to confirm deletion.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.PresaleShowShopCarHandler;

class ShopCarItemLongClickListener implements AdapterView.OnItemLongClickListener {

    ShopCarItemLongClickListener(ShopCarPreSellActivity activity){
        this.activity = activity;
    }

    final ShopCarPreSellActivity activity;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if ((this.activity.cartObjs != null) && (this.activity.cartObjs.size() > 0)) {
                this.activity.selectedCartObj = ((PresaleShowShopCarHandler.CartObj)this.activity.cartObjs.get(position));
                this.activity.confirmDelete();
            }
            // Returning true consumes the long press even when the list is null or empty, so no
            // item click follows it.
            return true;
    }
}
