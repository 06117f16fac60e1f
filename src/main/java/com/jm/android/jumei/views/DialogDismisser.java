/*
 * Click callback that closes the underlying Dialog of the MessageDialog it wraps.
 */
package com.jm.android.jumei.views;

class DialogDismisser implements ClickCallback {
    final MessageDialog dialog;

    DialogDismisser(MessageDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onAction() {
        dialog.dialog.dismiss();
    }
}
