/*
 * Base activity for the clock screens: it holds fixed image paths under the external storage clock
 * directory and a helper that reads the screen's display metrics.
 */
package com.jm.android.jumei.alarm;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.jm.android.jumei.JuMeiBaseActivity;

/**
 * 贴心男神闹钟类相关BaseActivity
 */
public class ClockBaseActivity extends JuMeiBaseActivity{
	   /**
	    * Computed once when the class loads, from the external storage path at that moment. The
	    * three image paths below build on it.
	    */
	   public final static String clockBmpDir = Environment.getExternalStorageDirectory().getPath()+"/jumei/clock/bmp/";
	    public final static String wsImagePath = clockBmpDir + "ws.png";
	    public final static String ghImagePath = clockBmpDir + "gh.png";
	    public final static String lsImagePath = clockBmpDir + "ls.png";
	    private Handler handler = new ClockBaseHandler(this);
	    private DisplayMetrics displayMetrics3;
	    
	    
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		} 

		@Override
		protected void onTabClicked(int tabId) {

		}

	    
	    
	    @Override
	    public void initViews2() {
	    }
	    
	    /**
	     * 获取屏幕的DisplayMetrics
	     */
	    public DisplayMetrics getDisplayMetrics(){
		    // Each call fills a new DisplayMetrics and also keeps it in displayMetrics3.
		    displayMetrics3 = new DisplayMetrics();
	    	this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics3);
	    	return displayMetrics3;
	    }
	    
}
