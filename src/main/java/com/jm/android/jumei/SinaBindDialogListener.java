/*
 * Dialog button handler that only posts code 9991 to the share activity's uiHandler.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class SinaBindDialogListener implements JuMeiDialog.OnClickListener{
    final ShareGoodsInfoActivity shareActivity;
    SinaBindDialogListener(ShareGoodsInfoActivity activity){
        shareActivity = activity;
    }
    
    @Override
    public void onClick(){
        shareActivity.uiHandler.sendMessage(shareActivity.uiHandler.obtainMessage(9991));
    }
}
