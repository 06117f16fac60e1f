/*
 * Cancel listener for MessageDialog whose handler is empty, so cancelling the dialog runs neither
 * button action.
 */
package com.jm.android.jumei.views;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {

    final MessageDialog holder;

    DialogCancelListener(MessageDialog view) {
        this.holder = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
