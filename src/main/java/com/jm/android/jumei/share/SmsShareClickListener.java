/*
 * Handles the SMS button of ShareDialog. It picks the share info, labels that info's stat event,
 * opens the messaging app with the text prefilled and closes the popup.
 */
package com.jm.android.jumei.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.stats.StatEvent;

class SmsShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    SmsShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
    	// Stays a blank ShareInfo when neither smsInfo nor shareInfo is set, so the SMS screen
    	// still opens with an empty body. It becomes null only when the field chosen for this
    	// context is null, and then nothing is sent.
    	ShareInfo info = new ShareInfo();
    	if(dialog.smsInfo != null || dialog.shareInfo!= null){
    		if(dialog.getContext() instanceof GodWakeYouUpActivity){
        		info = dialog.shareInfo;
        	}else{
        		info = dialog.smsInfo;
        	}
	        StatEvent se = null != info ? info.getStatInfo() : null;
	        if (null != se) {
	        	se.key = "分享到短信";
	        	se.value = "总点击量次数";
	        }
    	}
        if (null != info) {
            Uri smsToUri = Uri.parse("smsto:");
            Intent mIntent = new Intent( Intent.ACTION_SENDTO, smsToUri );
            String content = info.content;
            if(null != info.content && !info.content.contains("http")
            		&& !TextUtils.isEmpty(info.suffix)) {
            	content += info.suffix;
            }
            mIntent.putExtra( "sms_body", content);
            dialog.getContext().startActivity( mIntent );
        }
        dialog.getPopupWindow().dismiss();
    }
}
