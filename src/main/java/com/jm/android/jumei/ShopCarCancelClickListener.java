/*
 * Dialog cancel handler that dismisses the activity's confirmDialog and then clears the cart data
 * held by ShopCarActivity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

/**
 * 取消按钮回调
 */
class ShopCarCancelClickListener implements JuMeiDialog.OnClickListener{
    final ShopCarActivity shopCarActivity;
    
    ShopCarCancelClickListener(ShopCarActivity activity){
        shopCarActivity = activity;
    }
    
    @Override
    public void onClick() {
        shopCarActivity.confirmDialog.dismiss();
        shopCarActivity.clearCartData();
    }
}
