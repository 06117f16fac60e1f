/*
 * Confirm action of the dialog shown when WeChat is missing: it opens a download page through a
 * VIEW intent and, if starting that activity throws, starts DownloadService on the installer with
 * a toast instead. Either way it sets result 11 and finishes WXEntryActivity.
 */
package com.jm.android.jumei.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.service.DownloadService;

class DownloadClickListener implements JuMeiDialog.OnClickListener {
    final WXEntryActivity activity;
    
    DownloadClickListener(WXEntryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick() {
        
        try {
            Uri uri = Uri.parse("https://weixin.qq.com/cgi-bin/download302?check=false&uin=&stype=&promote=&fr=&lang=zh_CN&ADTAG=&url=android16");
            Intent mIntent = new Intent();
            mIntent.setAction("android.intent.action.VIEW");
            mIntent.setData(uri);
            activity.startActivity(mIntent);
            activity.setResult(11);
            activity.finish();
        } catch (Exception e) {
            Toast.makeText(activity, "正在为您下载微信客户端", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(activity, DownloadService.class);
            i.putExtra("url", "https://dldir1.qq.com/foxmail/weixin503android354.apk");
            i.putExtra("appName", "微信客户端");
            activity.startService(i);
            activity.setResult(11);
            activity.finish();
        }
        
    }
    
}
