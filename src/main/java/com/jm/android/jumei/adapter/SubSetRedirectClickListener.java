/*
 * Button listener for the server-error dialog that PurchaseMessageHandler shows for message 6. It
 * reads the adapter's add-wish result through the handler's owner.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;

import com.jm.android.jumei.SubSetActivity;
import com.jm.android.jumei.controls.JuMeiDialog;

class SubSetRedirectClickListener implements JuMeiDialog.OnClickListener {
    final PurchaseMessageHandler handler;

    SubSetRedirectClickListener(final PurchaseMessageHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onClick() {
        // Only the code "31400" opens SubSetActivity, with ifshowDialog false and request code 2.
        // A null handler, a null code or any other code leaves the press without effect.
        if ((handler.owner.addWishHandler != null) && 
                (handler.owner.addWishHandler.code != null) &&
                handler.owner.addWishHandler.code.equals("31400")) {
            Intent subsetIntent = new Intent(handler.owner.activity, SubSetActivity.class);
            subsetIntent.putExtra("ifshowDialog", false);
            handler.owner.activity.startActivityForResult(subsetIntent, 2);
        }
    }
}
