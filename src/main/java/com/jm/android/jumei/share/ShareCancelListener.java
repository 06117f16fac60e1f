/*
 * Click handler for the share dialog's cancel control; it only dismisses the dialog's popup
 * window.
 */
package com.jm.android.jumei.share;

import android.view.View;

class ShareCancelListener implements View.OnClickListener {

    final ShareDialog dialog;

    ShareCancelListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getPopupWindow().dismiss();
    }
}
