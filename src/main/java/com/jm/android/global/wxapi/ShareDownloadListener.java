/*
 * Download button of the dialog shown when WeChat is missing: it opens the download page in a
 * viewer, or, if that throws, shows a toast and passes the package link to DownloadService. Both
 * paths set result 11 and finish the activity.
 */
package com.jm.android.global.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.service.DownloadService;

// 下载微信
class ShareDownloadListener implements JuMeiDialog.OnClickListener {
	final WXEntryActivity activity;
	ShareDownloadListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		// startActivity throws ActivityNotFoundException when nothing can view the link, which
		// sends control to the fallback below.
		try {
			Uri downloadUri = Uri
					.parse("https://weixin.qq.com/cgi-bin/download302?check=false&uin=&stype=&promote=&fr=&lang=zh_CN&ADTAG=&url=android16");
			Intent viewIntent = new Intent();
			viewIntent.setAction("android.intent.action.VIEW");
			viewIntent.setData(downloadUri);
			activity.startActivity(viewIntent);
			activity.setResult(11);
			activity.finish();
		} catch (Exception e) {
			Toast.makeText(activity, "正在为您下载微信客户端", Toast.LENGTH_SHORT).show();
			// The service receives the download link under the extra url and a display name under
			// appName.
			Intent intent = new Intent(activity, DownloadService.class);
			intent.putExtra("url",
					"https://dldir1.qq.com/foxmail/weixin503android354.apk");
			intent.putExtra("appName", "微信客户端");
			activity.startService(intent);
			activity.setResult(11);
			activity.finish();
		}
	}
}
