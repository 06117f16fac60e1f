package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ShopCarQuantityDecreaseListener implements JuMeiDialog.OnClickListener {

    ShopCarQuantityDecreaseListener(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    final ShopCarPreSellActivity activity;

    @Override
    public void onClick() {
        // Lowers reduceQuantity by one and stores it as text, so 1 becomes "0"; no lower bound is
        // checked here. The cart is refreshed and the activity then finishes.
        this.activity.selectedCartObj.quantity = String.valueOf(--this.activity.reduceQuantity);
        if (this.activity.cartStore.getItems(this.activity.isGlobal).indexOf(this.activity.selectedCartObj) != -1) {
            this.activity.cartStore.getItems(this.activity.isGlobal).set(this.activity.cartStore.getItems(this.activity.isGlobal).indexOf(this.activity.selectedCartObj), this.activity.selectedCartObj);
        } else {
            this.activity.cartStore.getItems(this.activity.isGlobal).add(this.activity.selectedCartObj);
        }
        this.activity.refreshCart(this.activity.cartStore.getItems(this.activity.isGlobal), 0, "");
        this.activity.finish();
    }
}
