/*
 * Cancel handler for the share popup; it only dismisses the window and shares nothing.
 */
package com.jm.android.jumei.tools;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
    final Share share;

    ShareCancelClickListener(Share share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        this.share.popupWindow.dismiss();
    }
}
