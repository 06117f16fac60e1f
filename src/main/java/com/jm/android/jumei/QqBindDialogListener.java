/*
 * Dialog button handler that opens OAuthActivity to bind a QQ account from the product share
 * screen.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

/**
 * QQ绑定弹出框
 */
class QqBindDialogListener implements JuMeiDialog.OnClickListener{
    final ShareGoodsInfoActivity shareActivity;
    
    QqBindDialogListener(ShareGoodsInfoActivity activity){
        shareActivity = activity;
    }
    
    @Override
    public void onClick(){
        Intent intent = new Intent(shareActivity, OAuthActivity.class);
        intent.putExtra("from", "product");
        intent.putExtra("bind", "qq");
        // The share activity receives the result under request code 20999, so its result handling
        // must match that number.
        shareActivity.startActivityForResult(intent, 20999);
    }
}
