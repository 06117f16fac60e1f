/*
 * Shows a download screen for an app update or, when the voice extra is "googlevoice", for the
 * voice-search package, and hands the url extra to ApkUpdater, which fills the progress bar and
 * byte-count text. Without a network connection it only shows the network error. onPause and
 * onResume report the screen to PageTracker.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.tools.ApkUpdater;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

public class CheckUpgradeActivity extends Activity {
	public String url = null;
    public String voice;
    
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(JumeiLayoutIds.version);
        final TextView vermsg = (TextView)findViewById(ViewIds.vermsg);
        vermsg.setText("检测到新版本 正在下载安装包...");
        
        url = getIntent().getStringExtra("url");
        voice = getIntent().getStringExtra("voice");
        // Any other voice value keeps the default logo and message.
        if("googlevoice".equals(voice)){
        	ImageView iv = (ImageView) this.findViewById(ViewIds.logo);
        	Resources res = getResources();
        	Drawable d = res.getDrawable(DrawableRes.app_voicesearch);
        	iv.setImageDrawable(d);
        	vermsg.setText("正在下载谷歌语音搜索...");
        	
        }
        
        if (NetworkUtils.isNetworkAvailable(this)) {
        	// The url is written to LogManager's error log before the download starts.
        	LogManager.getInstance().logError("url", "" + getIntent().getStringExtra("url"));
        	ProgressBar progress = (ProgressBar) findViewById(ViewIds.progress);
            TextView readbyte = (TextView) findViewById(ViewIds.progressNum);
            ApkUpdater au = new ApkUpdater(this, progress, readbyte, url);
            au.startUpdate();
        } else {
        	NetworkUtils.showNetworkError(CheckUpgradeActivity.this);
        }
    }
    
    
    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
}
