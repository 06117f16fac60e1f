/*
 * Picks the guide-page activity for an IntroductoryType and starts it, either plainly or for a
 * result with a request code. Both paths copy the optional bundle into the intent first and then
 * set the target class.
 */
package com.jm.android.jumei.controls;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumei.AlarmClockGuideActivity;
import com.jm.android.jumei.DownAppGuidePageActivity;
import com.jm.android.jumei.GuidePageActivity;

public class GuidePagesFactory {
    public static void startGuidePage(Activity context, IntroductoryType type) {
        startGuidePage(context, type, null);
    }

    public static void startGuidePage(Activity context, IntroductoryType type, Bundle bundle) {

        Intent intent = new Intent();
        // The bundle is copied first, so the from_start_page extra set later overrides any value
        // under the same key in the bundle.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Switching on a null type throws NullPointerException. The default branch covers no
        // current constant and sends to GuidePageActivity.
        switch (type) {
            case downloadApp:
                intent.setClass(context, DownAppGuidePageActivity.class);
                break;
            case newVersion:
                intent.setClass(context, GuidePageActivity.class);
                break;
            case alarmClockVersion:
                intent.setClass(context, AlarmClockGuideActivity.class);
                // Only the plain start path adds from_start_page=true; the for-result path starts
                // AlarmClockGuideActivity without it.
                intent.putExtra("from_start_page", true);
                break;
            default:
                intent.setClass(context, GuidePageActivity.class);
                break;
        }
        context.startActivity(intent);
    }

    public static void startGuidePageForResult(Activity context, IntroductoryType type, int requestCode) {
        startGuidePageForResult(context, type, null, requestCode);
    }

    public static void startGuidePageForResult(Activity context, IntroductoryType type, Bundle bundle, int requestCode) {

        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        switch (type) {
            case downloadApp:
                intent.setClass(context, DownAppGuidePageActivity.class);
                break;
            case newVersion:
                intent.setClass(context, GuidePageActivity.class);
                break;
            case alarmClockVersion:
                intent.setClass(context, AlarmClockGuideActivity.class);
                break;
            default:
                intent.setClass(context, GuidePageActivity.class);
                break;
        }
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 引导页类型
     *
     */
    public enum IntroductoryType {
        downloadApp, // 下载APP
        newVersion, // 新版本引导页
        alarmClockVersion // 闹钟功能新版本引导页
    }
}
