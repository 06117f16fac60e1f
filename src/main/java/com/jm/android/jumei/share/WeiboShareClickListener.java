/*
 * Handles the Sina weibo button. It picks the share info and tracks that info's stat event. It
 * then opens ShareGoodsInfoActivity with an ItemSummary of the info, shows a banner on the alarm
 * page and closes the popup.
 */
package com.jm.android.jumei.share;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.ShareGoodsInfoActivity;
import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.pojo.ItemSummary;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.stats.StatTracker;

class WeiboShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    WeiboShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
    	// Stays a blank ShareInfo when neither weiboInfo nor shareInfo is set. It becomes null
    	// only when the field chosen for this context is null.
    	ShareInfo info = new ShareInfo();
        if(dialog.weiboInfo != null || dialog.shareInfo!= null){//这里进行null值的判断
        	if(dialog.getContext() instanceof GodWakeYouUpActivity){
        		info = dialog.shareInfo;
        	}else{
        		info = dialog.weiboInfo;
        	}
            
        	StatEvent se = null != info ? info.getStatInfo() : null;
            if (null != se) {
                se.key = "分享到新浪微博";
                se.value = "总点击量次数";
                StatTracker.trackStatEvent(dialog.getContext(), se);
            }
        } 
        Intent preIntent = new Intent(dialog.getContext(), ShareGoodsInfoActivity.class);
        // The preview screen opens only when info is non-null.
        if (null != info) {
		    preIntent.putExtra("data", new ItemSummary(info, "1"));
		    dialog.getContext().startActivity(preIntent);
		}
        if(dialog.getContext() instanceof GodWakeYouUpActivity){
        	// This may change the channel of the dialog's own shareInfo object.
        	info.channel = "sina";
        	((GodWakeYouUpActivity)dialog.getContext()).showBanner(info);
        }
        this.dialog.getPopupWindow().dismiss();
    }
}
