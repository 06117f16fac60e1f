/*
 * Converts dp values to pixels using the application's display density, and caches the screen size
 * with width always the shorter side.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jm.android.jumei.JuMeiApplication;

public class ScreenUtils {
    private static ScreenSize screenSize = null;
    private static int screenVersion = 0;

    /** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
    public static int dpToPx(float dpValue) {  
       final float scale =  JuMeiApplication.appContext.getResources().getDisplayMetrics().density;  
       // Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
       // px.
       return (int) (dpValue * scale + 0.5f);  
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPxScaled(float dpValue , float scale) {
        final float density =  JuMeiApplication.appContext.getResources().getDisplayMetrics().density;
        // Rounds before applying scale, then truncates: 10 dp at density 2 with scale 0.5 gives
        // (20 + 0.5) * 0.5 = 10.25, so 10 px.
        return (int) (( dpValue * density + 0.5f) * scale);
    }

    public static int dpToPx(float dpValue, float scale) {
        return dpToPxScaled(dpValue, scale);
    }

    public static int getScreenWidth(){if(screenSize == null) initScreenSize();return screenSize != null?screenSize.width:0;}
    public static int getScreenHeight(){if(screenSize == null) initScreenSize();return screenSize != null?screenSize.height:0;}
    private static void initScreenSize(){
        if(screenSize == null) {
            DisplayMetrics dm = new DisplayMetrics();
			((WindowManager) JuMeiApplication.appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
            // Stored as (shorter, longer) whatever the orientation at the first call, and never
            // refreshed afterward.
            if(dm.widthPixels > dm.heightPixels)screenSize = new ScreenSize(dm.heightPixels,dm.widthPixels);
            else screenSize = new ScreenSize(dm.widthPixels,dm.heightPixels);
        }
    }
}
