/*
 * Passes this button's path to AppSingleton.process, calls Share.share with scene 0, then closes
 * the share popup.
 */
package com.jm.android.jumei.tools;

import android.view.View;

/**
 * Shares to a WeChat friend (scene 0).
 */
class ShareWechatFriendClickListener implements View.OnClickListener {
    final Share share;

    ShareWechatFriendClickListener(Share share) {
        this.share = share;
    }

    @Override
    public void onClick(View view) {
        AppSingleton.getInstance().process("/JMMobile/andorid/share_weixin");
        this.share.share(0);
        this.share.popupWindow.dismiss();
    }
}
