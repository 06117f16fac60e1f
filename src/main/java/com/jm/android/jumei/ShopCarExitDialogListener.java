/*
 * Dialog callback, attached by the handler's message 17, that shows a loading message on the
 * activity and then finishes it.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ShopCarExitDialogListener implements JuMeiDialog.OnClickListener {

    ShopCarExitDialogListener(ShopCarPreSellHandler handler){
        this.handler = handler;
    }

    final ShopCarPreSellHandler handler;

    @Override
    public void onClick() {
        this.handler.activity.showProgress("正在加载，请稍候...");
        this.handler.activity.finish();
    }
}
