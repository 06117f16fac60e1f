/*
 * Handles the WeChat timeline button. It picks the share info, tracks that info's stat event, asks
 * the dialog to share with flag 1, shows a banner on the alarm page and closes the popup.
 */
package com.jm.android.jumei.share;

import android.view.View;

import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.stats.StatTracker;

class TimelineShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    TimelineShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
    	ShareInfo info = new ShareInfo();
    	if(dialog.wechatInfo != null || dialog.shareInfo!= null){
    		if(dialog.getContext() instanceof GodWakeYouUpActivity){
        		// Falls back to the blank ShareInfo when the chosen field is null, so info is
        		// never null below.
        		info = dialog.shareInfo != null ? dialog.shareInfo : info;
        	}else{
        		info = dialog.wechatInfo != null ? dialog.wechatInfo : info;
        	}
            StatEvent se = info.getStatInfo();
            if (null != se) {
                se.key = "分享到微信朋友圈";
                se.value = "总点击量次数";
                StatTracker.trackStatEvent(dialog.getContext(), se);
            }
        }
        dialog.shareTo(1);
        if(dialog.getContext() instanceof GodWakeYouUpActivity){
        	// info may be the dialog's own shareInfo, so this channel change stays on that shared
        	// object.
        	info.channel = "weixin";
        	((GodWakeYouUpActivity)dialog.getContext()).showBanner(info);
        }
        dialog.getPopupWindow().dismiss();
    }
}
