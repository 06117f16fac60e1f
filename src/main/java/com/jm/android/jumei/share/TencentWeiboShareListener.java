/*
 * Click handler for the share dialog's Tencent Weibo button. It tracks a click stat, opens
 * ShareGoodsInfoActivity with the chosen entry and dismisses the popup.
 */
package com.jm.android.jumei.share;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.ShareGoodsInfoActivity;
import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.pojo.ItemSummary;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.stats.StatTracker;

class TencentWeiboShareListener implements View.OnClickListener {

    final ShareDialog dialog;

    TencentWeiboShareListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A panel built from a page's list has no single info: it shares the page's Weibo entry.
        ShareInfo info = dialog.shareInfo != null ? dialog.shareInfo : dialog.weiboInfo;
        StatEvent statInfo = info != null ? info.getStatInfo() : null;
        if (statInfo != null) {
            // Key and value are written onto the entry's own stat event before it is tracked, so
            // the event object is changed for later readers too.
            statInfo.key = "分享到腾讯微博";
            statInfo.value = "总点击量次数";
            StatTracker.trackStatEvent(dialog.getContext(), statInfo);
        }
        if (info != null) {
            Intent shareIntent = new Intent(dialog.getContext(), ShareGoodsInfoActivity.class);
            // The entry travels as the "data" extra, wrapped in an ItemSummary with "2".
            shareIntent.putExtra("data", new ItemSummary(info, "2"));
            dialog.getContext().startActivity(shareIntent);
        }
        // Inside GodWakeYouUpActivity, the dialog's shareInfo is also tagged with channel "qq" and
        // shown as a banner.
        if (dialog.getContext() instanceof GodWakeYouUpActivity) {
            dialog.shareInfo.channel = "qq";
            ((GodWakeYouUpActivity) dialog.getContext()).showBanner(dialog.shareInfo);
        }
        // Runs on every click, whether or not an entry was found.
        dialog.getPopupWindow().dismiss();
    }
}
