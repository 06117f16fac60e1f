/*
 * Dialog tap listener that ProductDetailsHandler creates for code 28. When wishHandler.code is
 * "31400", it opens SubSetActivity with ifshowDialog false under request code 2000, the same
 * request code that case 28 uses for its login launch.
 */
package com.jm.android.jumei;

import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class ProductDetailsLoginDialogListener implements JuMeiDialog.OnClickListener {
    final ProductDetailsHandler handler;

    ProductDetailsLoginDialogListener(ProductDetailsHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick() {
        // The null checks run in order, so a missing handler or code ends the tap without starting
        // anything.
        if (this.handler.activity.wishHandler != null && this.handler.activity.wishHandler.code != null && this.handler.activity.wishHandler.code.equals("31400")) {
            Intent intent = new Intent(this.handler.activity.self, SubSetActivity.class);
            intent.putExtra("ifshowDialog", false);
            this.handler.activity.startActivityForResult(intent, 2000);
        }
    }
}
