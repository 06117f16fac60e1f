/*
 * Dialog callback, attached by the handler's message 6, that shows a loading message on the
 * activity and then calls its showUpgradeDialog.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ShopCarRefreshDialogListener implements JuMeiDialog.OnClickListener {

    ShopCarRefreshDialogListener(ShopCarPreSellHandler handler){
        this.handler = handler;
    }

    final ShopCarPreSellHandler handler;

    @Override
    public void onClick() {
        this.handler.activity.showProgress("正在加载，请稍候...");
        this.handler.activity.showUpgradeDialog();
    }
}
