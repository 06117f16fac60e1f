/*
 * Owns one small and one big floating window as static fields, and creates, adds and removes them
 * through one cached WindowManager. Each show method builds its view and layout params on first
 * use and keeps the params across hide and show, so a dragged small window reappears where it was
 * left. Timer and click code call these methods to swap the windows and to refresh the small
 * window's text, and isWindowShowing reports whether either window exists. It also computes the
 * memory, CPU and data strings shown in the small window.
 */
package com.jm.android.jumei.floatwindow;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.jm.android.jumei.ViewIds;

import java.util.List;

public class FloatWindowManager
{
    /**
     * 小悬浮窗View的实例
     */
    private static FloatBallView smallWindow;
    /**
     * 大悬浮窗View的实例
     */
    private static FloatMenuView bigWindow;
    /**
     * 小悬浮窗View的参数
     */
    private static LayoutParams smallWindowParams;
    /**
     * 大悬浮窗View的参数
     */
    private static LayoutParams bigWindowParams;
    /**
     * 用于控制在屏幕上添加或移除悬浮窗
     */
    private static WindowManager mWindowManager;
    
    
    /**
     * Traffic total in MB, recorded on the first nonzero reading in getDataUsage; later readings
     * are shown relative to it.
     */
    private static double baseline = 0;
    
    /**
     * 显示小悬浮窗。
     */
	public static void showSmallWindow(Context context) {
            try
        {
        WindowManager windowManager = getWindowManager(context);
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                // An existing view is reused; if it is still attached, addView fails for it, and
                // the catch below keeps it because it still has a parent.
                if (smallWindow == null)
                {
                    smallWindow = new FloatBallView(context);
                    // Params survive hide and show, so they are built only once; their width and
                    // height come from statics set by the FloatBallView constructor just above.
                    if (smallWindowParams == null)
                    {
                        smallWindowParams = new LayoutParams();
                        // The window starts at the right edge of the screen, halfway down.
                        smallWindowParams.x = screenWidth;
                        smallWindowParams.y = screenHeight / 2;
                        smallWindowParams.type = LayoutParams.TYPE_PHONE;
                        smallWindowParams.format = PixelFormat.RGBA_8888;
                        smallWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                        smallWindowParams.width = FloatBallView.smallWidth;
                        smallWindowParams.height = FloatBallView.smallHeight;
                        smallWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL ;
                    }
                }
                // The view gets the same params object that is added with it, so its drag updates
                // change the stored params.
                smallWindow.setParams(smallWindowParams);
                windowManager.addView(smallWindow, smallWindowParams);
        }
        catch (Exception e)
        {
            // If adding failed and the view is not attached, the view is dropped so the next call
            // builds a new one.
            if (smallWindow != null && smallWindow.getParent() == null)
            {
                smallWindow = null;
            }
        }
	}

	public static void hideSmallWindow(Context context) {
        if (smallWindow != null)
        {
            WindowManager windowManager = getWindowManager(context);
            // Setting the field to null after removal lets showSmallWindow create a fresh view
            // next time.
            windowManager.removeView(smallWindow);
            smallWindow = null;
        }
    }

	/**
     * 显示大悬浮窗。
     */
	public static void showBigWindow(Context context) {

            try
        {
        WindowManager windowManager = getWindowManager(context);
                int screenWidth = windowManager.getDefaultDisplay().getWidth();
                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                if (bigWindow == null)
                {
                    bigWindow = new FloatMenuView(context);
                    if (bigWindowParams == null)
                    {
                        bigWindowParams = new LayoutParams();
                        // Centers the window: on a 1080x1920 screen with a 600x400 menu, x = 540 -
                        // 300 = 240 and y = 960 - 200 = 760.
                        bigWindowParams.x = screenWidth / 2 - FloatMenuView.bigWindowWidth / 2;
                        bigWindowParams.y = screenHeight / 2 - FloatMenuView.bigWindowHeight / 2;
                        bigWindowParams.type = LayoutParams.TYPE_PHONE;
                        bigWindowParams.format = PixelFormat.RGBA_8888;
                        bigWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
                        bigWindowParams.width = FloatMenuView.bigWindowWidth;
                        bigWindowParams.height = FloatMenuView.bigWindowHeight;
                    }
                }
                windowManager.addView(bigWindow, bigWindowParams);
        }
        catch (Exception e)
        {
            // As with the small window, an unattached view is discarded after a failed add.
            if (bigWindow != null && bigWindow.getParent() == null)
            {
                bigWindow = null;
            }
        }
	}

/**
     * 将大悬浮窗从屏幕上移除。
     */
	public static void hideBigWindow(Context context) {
        if (bigWindow != null)
        {
        WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(bigWindow);
            bigWindow = null;
        }
	}

	public static void updateStats(StatsData data) {
		  // Text is refreshed only while the small window exists; when only the big window is
		  // showing, the figures are dropped.
		  if (smallWindow != null)
	        {
	            TextView percentView_memory = (TextView) smallWindow.findViewById(ViewIds.memory_percent);
	            TextView percentView_cpu = (TextView) smallWindow.findViewById(ViewIds.cpu_percent);
	            TextView percentView_date = (TextView) smallWindow.findViewById(ViewIds.data_percent);
	            percentView_memory.setText(data.memoryText);
	            percentView_cpu.setText(data.cpuText);
	            percentView_date.setText(data.dataText);
	        }
		
	}

	public static boolean isWindowShowing() {
        // True while either window exists; the stats timer checks this before deciding to show the
        // small window again.
        return smallWindow != null || bigWindow != null;
    }
    
	/**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
     * 
     * @return WindowManager的实例，用于控制在屏幕上添加或移除悬浮窗。
     */
	private static WindowManager getWindowManager(Context context) {
        // The first caller's context supplies the service, and that service is reused for every
        // later call.
        if (mWindowManager == null)
        {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
	}
	
	//获取当前进程的内存使用情况（已用/最大）
	public static String getMemoryInfo(Context context)  {  
		String percent = "0%";  
	    try  
	    {  
	        Runtime info = Runtime.getRuntime();  
	        long free = info.freeMemory();  
	        long memory = info.totalMemory();  
	        // Both figures are whole MB from integer division; for example, total 48 MB, free 16
	        // MB and max 256 MB give "32MB/256MB". The "0%" default is returned only if reading
	        // the runtime fails.
	        long max = info.maxMemory() / 1024 / 1024;  
	        memory = (memory - free) / 1024 / 1024;  
	        percent = memory + "MB/" + max + "MB";  
	    }   
	    catch (Exception e)  
	    {  
	        e.printStackTrace();  
	    }  
	    return percent;  
	}  
	
	//CPU使用率，固定返回0
	public static float getCpuUsage() {
		return 0;
	}

	public static String getDataUsage(Context context) {
    	PackageManager packageManager = context.getPackageManager();
    	List<ApplicationInfo> appinfolist = packageManager.getInstalledApplications(0);
    	String dataString = "0MB";
    	
    	// Walks every installed application but measures only the one whose package name matches
    	// this app's own.
    	for(ApplicationInfo appinfo:appinfolist) {
    		ApplicationInfo applicationinfo = null;

    		int uid = appinfo.uid;
    		String packageName = appinfo.packageName;
    		
    		if(!packageName.equals(context.getPackageName())) continue;
    		
    		try {
    			applicationinfo = packageManager.getApplicationInfo(packageName, 0);
    		} catch (NameNotFoundException e) {
    			e.printStackTrace();
    		}

    		String name = (String)packageManager.getApplicationLabel(applicationinfo);
    		Drawable icon = packageManager.getApplicationIcon(applicationinfo);
    		
    		// Received and sent bytes for the app's uid are each converted to MB.
    		double recBytes = (double)TrafficStats.getUidRxBytes(uid)/(1024*1024);
    		double sentBytes= (double)TrafficStats.getUidTxBytes(uid)/(1024*1024);
    		
    		double total = recBytes+sentBytes;
    		
    		// The first nonzero total becomes the baseline and yields "0MB"; later calls report
    		// the growth since then. For example, baseline 12.5 and total 15.0 give "2.50 MB".
    		if(baseline==0) baseline = total;
    		else total -= baseline;

    		// A total of zero or less leaves the "0MB" default.
    		if(total>0) dataString = String.format("%.2f", total) + " MB";
    	}
    	
    	return dataString; 
	}
}
