/*
 * Share button handler that runs Share.checkAndShare and then dismisses the share popup, in that
 * order.
 */
package com.jm.android.jumei.tools;

import android.view.View;

class ShareActionClickListener implements View.OnClickListener {
    final Share share;
    ShareActionClickListener(Share share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        this.share.checkAndShare();
        this.share.popupWindow.dismiss();
    }
}
