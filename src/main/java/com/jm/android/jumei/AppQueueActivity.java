/*
 * Shows a waiting page in a WebView while the app is blocked, and lets the user through once the
 * stored wait has run out. onCreate reads the saved ForbiddenInfo from AppPreferences and turns
 * its interval and saveTime into whole seconds left. With time left, initData loads the page with
 * that count and starts a one-second ForbiddenCheckTask; otherwise requestForbiddenInfo asks again
 * through ForbiddenInfoThread. onDestroy always stores the last computed remainder, and exits the
 * whole app unless enterSpecialTimeSale has set exiting first.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.ForbiddenInfo;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Timer;
import java.util.TimerTask;

public class AppQueueActivity extends Activity implements View.OnClickListener {
    /**
     * Set only by enterSpecialTimeSale; while it is false, onDestroy shuts down the whole app
     * instead of just this page.
     */
    private boolean exiting = false;
    LinearLayout loadingLayout;
    boolean queued = false;
    private TextView backButton;
    /**
     * Comes from the "pause" intent extra; when true, leaving the queue just finishes this page
     * instead of opening SpecialTimeSaleActivity.
     */
    private boolean paused = false;

    private Timer countDownTimer;

    /**
     * 专门用来计算实时间隔时间
     * */
    private long calculatedInterval;
    TimerTask countDownTask;
    Handler handler = new AppQueueHandler(this);
    private WebView queueWebView;
    AppPreferences queueManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        /**
         * Decline the title bar.
         */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(JumeiLayoutIds.app_queque_activity_layout);
        queueManager = AppPreferences.getInstance(this);
        paused = this.getIntent().getBooleanExtra("pause", false);
        // A single timer serves the page; cancelling it in onDestroy also drops the scheduled
        // ForbiddenCheckTask.
        countDownTimer = new Timer();
        backButton = (TextView)findViewById(ViewIds.back);
        backButton.setOnClickListener(this);
        loadingLayout = (LinearLayout)findViewById(ViewIds.loading_layout);
        queueWebView = (WebView)findViewById(ViewIds.queue_webview);
        // Online the page loads normally; offline the WebView falls back to its cache, so the
        // queue page can still appear.
        if(NetworkUtils.isNetworkAvailable(this)) {
            queueWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            queueWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        queueWebView.getSettings().setDomStorageEnabled(true);
        // App cache capped at 8 MiB (8 * 1024 * 1024 bytes).
        queueWebView.getSettings().setAppCacheMaxSize((long)8*1024*1024);
        queueWebView.getSettings().setAllowFileAccess(true);
        queueWebView.getSettings().setAppCacheEnabled(true);
        queueWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        queueWebView.getSettings().setJavaScriptEnabled(true);
        queueWebView.getSettings().setSupportZoom(true);
        queueWebView.getSettings().setLoadWithOverviewMode(true);
        queueWebView.setWebViewClient(new AppQueueWebViewClient(this));
        ForbiddenInfo mForbiddenobj = queueManager.getForbiddenInfo();
        // Zero means the saved wait has expired or saveTime lies ahead of the clock, so blocking
        // info is fetched again instead of showing the page.
        if(calculateIntervalTime(mForbiddenobj) == 0) {//间隔时间为0时重新获取间隔时间
        	LogManager.getInstance().logTrace("dr", "onCreate-requestForbiddenInfo");
        	ToastUtils.makeToast(this, "本次排队结束，正在重试...", Toast.LENGTH_LONG).show();
        	requestForbiddenInfo();
        }else {
        	/**
        	 * set flag when queuing
        	 */
        	queued = true;
        	initData(mForbiddenobj);
        }
    }

    private void initData(ForbiddenInfo mForbiddenobj) {
    	StatTracker.trackEvent(this,"进入路径","排队页面PV");
    	String url = mForbiddenobj.url;
    	// Recomputed because time has passed since the check in onCreate; it may now be zero,
    	// which the branch below handles.
    	long intervalMillions = calculateIntervalTime(mForbiddenobj);
    	if(!TextUtils.isEmpty(url)) {
    		// Any existing query is dropped and replaced by interval alone: "/queue?a=1" with 18
    		// seconds left becomes "/queue?interval=18", and "/queue" becomes
    		// "/queue?interval=18".
    		if(url.indexOf("?") != -1) {
    			String urlTmp = url.substring(0, url.indexOf("?") + 1);
        		url = urlTmp + "interval="+intervalMillions;
    		}else {
    			url = url + "?interval="+intervalMillions;
    		}
    	}
    	queueWebView.loadUrl(url);
    	LogManager.getInstance().logTrace("dr", "initData-intervalMillions = " + intervalMillions);
    	if(0 == intervalMillions) {
    		/**
        	 * interval为0时重新请求一次接口，查看是否可以进入大促
        	 */
    		LogManager.getInstance().logTrace("dr", "initData-requestForbiddenInfo");
    		requestForbiddenInfo();
    	}else {
    		queued = true;
    		countDownTask = new ForbiddenCheckTask(this);
    		// First check one second from now, then every second.
    		countDownTimer.schedule(countDownTask, 1000, 1000);
    	}
    	
    }

	/**
     * 处理倒数计时判断条件
     * @param millisUntilFinished 当前剩余时间值，单位：秒
     */
    void handleCountDown(long millisUntilFinished) {
    	// Only an exact zero triggers anything, and the follow-up is posted to the handler as
    	// message 1 rather than done inline.
    	if(millisUntilFinished == 0) {
    		LogManager.getInstance().logTrace("dr", "countDownForbiddenTime-requestForbiddenInfo");
    		handler.sendEmptyMessage(1);
    	}
    }

    /**
     * Returns whole seconds left, or 0 when the wait is over or saveTime is ahead of the clock.
     * Example: interval 30000 ms saved 12000 ms ago leaves 18000 ms, so it returns 18; 800 ms left
     * gives 0, since 800/1000 truncates. The raw millisecond remainder, possibly negative, stays
     * in calculatedInterval for onDestroy.
     */
    final long calculateIntervalTime(ForbiddenInfo mForbiddenobj) {
    	calculatedInterval = 0;
    	if(System.currentTimeMillis() - mForbiddenobj.saveTime >= 0) {
    		calculatedInterval = mForbiddenobj.interval - (System.currentTimeMillis() - mForbiddenobj.saveTime);
    		LogManager.getInstance().logTrace("dr", "caculateIntervalTime-mCaculateIntervalTimeResult = " + (calculatedInterval/1000 < 0 ? 0 : calculatedInterval/1000));
    		if(calculatedInterval/1000 > 0) {
    			return calculatedInterval/1000;
    		}
    	}
    	return 0;
    }
    
    /**
     * 请求屏蔽信息接口
     */
    final void requestForbiddenInfo() {
    	// Without a network there is no way to recheck, so the user is let straight into the sale.
    	if(!NetworkUtils.isNetworkAvailable(this)) {//无网络，直接进入大促
			enterSpecialTimeSale();
		}else {
			/**
             * 请求服务器屏蔽信息
             */
			AppPreferences queueManager = AppPreferences.getInstance(this);
			new ForbiddenInfoThread(this, queueManager).start();
		}
    }

    /**
     * 维护页关闭，进入秒杀页
     */
    final void enterSpecialTimeSale(){
		// Set before finish so the resulting onDestroy keeps the app running.
		exiting = true;
		queueManager.setAppForbidden(false);
		if(paused){
			finish();
		} else {
			Intent myIntent = new Intent();
			if(ApiConfig.fromJuMeiProject) {
				myIntent.putExtra("from", "JuMeiProject");
			}
			myIntent.setClass(this, SpecialTimeSaleActivity.class);
			startActivity(myIntent);
			finish();
		}
	}
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
	    LogManager.getInstance().logTrace("dr", "onDestroy-mCaculateIntervalTimeResult = " + calculatedInterval);
	    ForbiddenInfo forbiddenobjs = queueManager.getForbiddenInfo();
	    // Writes back the millisecond remainder from the last calculateIntervalTime call, which is
	    // 0 when the clock was behind saveTime.
	    forbiddenobjs.interval = calculatedInterval;
	    queueManager.saveForbiddenInfo(forbiddenobjs);
		if (!exiting) {
			ActivityManagerTool.getInstance().exitApp();
		}
		if(countDownTimer != null) {
			countDownTimer.cancel();
		}
		finish();
	}

	@Override
	public void onClick(View arg0) {
		// Tapping back reuses onDestroy directly, so saving, the app-exit check and the timer
		// cancel happen at once, and its finish closes the page.
		onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		onDestroy();
	}
	
}
