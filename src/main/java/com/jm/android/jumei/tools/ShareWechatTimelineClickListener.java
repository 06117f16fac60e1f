/*
 * Passes this button's path to AppSingleton.process, calls Share.share with scene 1, then closes
 * the share popup.
 */
package com.jm.android.jumei.tools;

import android.view.View;

/**
 * Shares to the WeChat timeline (scene 1).
 */
class ShareWechatTimelineClickListener implements View.OnClickListener {
    final Share share;

    ShareWechatTimelineClickListener(Share share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        AppSingleton.getInstance().process("/JMMobile/andorid/share_pengyouquan");
        this.share.share(1);
        this.share.popupWindow.dismiss();
    }
}
