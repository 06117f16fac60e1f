/*
 * Sends OK button clicks to the dialog's shared click listener, passing the OK button.
 */
package com.jm.android.jumei.views;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final MessageDialog dialog;
    PositiveClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.userClickListener.onClick(dialog.okButton);
    }
}
