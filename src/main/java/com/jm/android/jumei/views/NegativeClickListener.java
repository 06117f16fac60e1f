/*
 * Sends Cancel button clicks to the dialog's shared click listener, passing the Cancel button as
 * the view.
 */
package com.jm.android.jumei.views;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    NegativeClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
         dialog.userClickListener.onClick(dialog.cancelButton);
    }
}
