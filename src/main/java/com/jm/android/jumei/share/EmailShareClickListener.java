/*
 * Handles the email button of ShareDialog. It picks the share info, labels that info's stat event,
 * opens a chooser for a plain-text email intent and closes the popup.
 */
package com.jm.android.jumei.share;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jm.android.jumei.alarm.GodWakeYouUpActivity;
import com.jm.android.jumei.stats.StatEvent;
import com.jm.android.jumei.tools.ToastUtils;

class EmailShareClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    EmailShareClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
		// Stays a blank ShareInfo when neither emailInfo nor shareInfo is set, which gives a mail
		// with an empty subject and body.
		ShareInfo info = new ShareInfo();
		if(dialog.emailInfo != null || dialog.shareInfo!= null){
			// A GodWakeYouUpActivity context uses the alarm-page info; any other context uses the
			// email-channel info.
			if(dialog.getContext() instanceof GodWakeYouUpActivity){
        		info = dialog.shareInfo;
        	}else{
        		info = dialog.emailInfo;
        	}
	        if (null == info) {
	        	dialog.getPopupWindow().dismiss();
	        	return;
	        }
	        StatEvent se = info.getStatInfo();
	        if (null != se) {
	        	se.key = "分享到邮件";
	        	se.value = "总点击量次数";
	        }
		}
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setPackage("com.android.email");
        email.setType("text/plain");// 设置邮件格式
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        email.putExtra(Intent.EXTRA_SUBJECT, info.subject);
        String content = info.content;
        // Example: content "abc" with suffix "xyz" is sent as "abcxyz", while content containing
        // "http" is sent unchanged.
        if(null != info.content && !info.content.contains("http")
        		&& !TextUtils.isEmpty(info.suffix)) {
        	content += info.suffix;
        }
        email.putExtra(Intent.EXTRA_TEXT, content);
        try {
            dialog.getContext().startActivity(Intent.createChooser(email, "邮件分享"));
        } catch(Exception e) {
            ToastUtils.makeToast(dialog.getContext(),"系统未检测到可用邮件客户端",Toast.LENGTH_SHORT).show();
        }
        dialog.getPopupWindow().dismiss();
    }
}
