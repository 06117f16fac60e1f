/*
 * Dialog tap listener that ProductDetailsHandler creates for code 27. When subscribeHandler.code
 * is "31500", it opens SubSetActivity with ifshowDialog false under request code 1003. Any other
 * code, or a null handler or code, leaves the tap without effect.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class ProductDetailsSubSetDialogListener implements JuMeiDialog.OnClickListener {
    final ProductDetailsHandler handler;

    ProductDetailsSubSetDialogListener(ProductDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        // The checks run left to right, so each null is caught before equals is reached.
        if (this.handler.activity.subscribeHandler != null && this.handler.activity.subscribeHandler.code != null && this.handler.activity.subscribeHandler.code.equals("31500")) {
            Intent intent = new Intent(this.handler.activity.self, SubSetActivity.class);
            intent.putExtra("ifshowDialog", false);
            this.handler.activity.startActivityForResult(intent, 1003);
        }
    }
}
