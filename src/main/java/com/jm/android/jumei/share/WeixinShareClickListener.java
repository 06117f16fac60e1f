/*
 * Handles the WeChat friend button. It picks the share info, tracks that info's stat event, asks
 * the dialog to share with flag 0, shows a banner on the alarm page and closes the popup.
 */
package com.jm.android.jumei.share;

import android.view.View;

import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.stats.StatTracker;

class WeixinShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    WeixinShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
    	ShareInfo info = new ShareInfo();
    	if(dialog.wechatInfo != null || dialog.shareInfo!= null){
    		if(dialog.getContext() instanceof GodWakeYouUpActivity){
        		info = dialog.shareInfo;
        	}else{
        		info = dialog.wechatInfo;
        	}
        	// The stat event is read before a null info is swapped for a blank ShareInfo. That
        	// swap keeps the banner call below from receiving null.
        	StatEvent se = info != null ? info.getStatInfo() : null;
        	if (info == null) {
        		info = new ShareInfo();
        	}
            if (null != se) {
                se.key = "分享到微信好友";
                se.value = "总点击量次数";
                StatTracker.trackStatEvent(dialog.getContext(), se);
            }
        }
    	dialog.shareTo(0);
        if(dialog.getContext() instanceof GodWakeYouUpActivity){
        	info.channel = "weixin";
        	((GodWakeYouUpActivity)dialog.getContext()).showBanner(info);
        }
        dialog.getPopupWindow().dismiss();
    }
}
