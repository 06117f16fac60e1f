/*
 * Shares the wake-up success screen for the current GodVoice. It captures the whole window to a
 * JPEG under BmpUtils.imageDir, builds the share info from the GodVoice, and opens the share
 * dialog with the image path in extra2. Without a current GodVoice, it only shows a toast.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.BmpUtils;
import com.jm.android.jumei.tools.ShareUtils;
import com.jm.android.jumei.tools.ToastUtils;

class ShareClickListener implements android.view.View.OnClickListener {
    final WakeUpSuccActivity activity;

    ShareClickListener(WakeUpSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GodVoice godvoice = AddressStore.getCurrent(this.activity);
        if (godvoice == null) {
            ToastUtils.makeToast(this.activity, "\u5F53\u524D\u672A\u9009\u62E9\u7537\u795E", 0).show();
            return;
        } else {
            StatTracker.trackEvent(this.activity, "\u8D34\u5FC3\u7537\u795E", "\u6210\u5C31\u9875-\u5206\u4EAB\u70B9\u51FB\u91CF");
            // The file name is built from godName, so every share for the same GodVoice writes to
            // the same path: imageDir, then printScreen/, then godName, a fixed suffix and .jpg.
            String s = (new StringBuilder()).append(BmpUtils.imageDir).append("printScreen").append("/").append(godvoice.godName).append("\u622A\u5C4F").append(".jpg").toString();
            ShareUtils.captureView(this.activity.getWindow().getDecorView(), s);
            ShareInfo shareinfo = godvoice.buildCompleteShare();
            shareinfo.extra2 = s;
            ShareHelper.showShareDialog(this.activity, shareinfo);
            return;
        }
    }
}
