package com.jm.android.jumei.tools;

import android.view.View;

/**
 * A tap beside the share buttons closes the share popup.
 */
class ShareDismissClickListener implements View.OnClickListener {
    final Share share;

    ShareDismissClickListener(Share share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        this.share.popupWindow.dismiss();
    }
}
