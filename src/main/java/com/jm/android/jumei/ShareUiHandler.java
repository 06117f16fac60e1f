/*
 * Reports share outcomes for ShareGoodsInfoActivity on the handler's thread. Every message hides
 * the progress view. The switch runs only while canShare is true, so results that arrive after
 * that are dropped without any message. Codes 223 and 224 come from the Sina and QQ share
 * callbacks, which set shareMessage before posting a failure.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.KeyValueCallback;
import com.jm.android.jumei.weibo.ProductLoader;

class ShareUiHandler extends Handler {
    final ShareGoodsInfoActivity activity;

    ShareUiHandler(ShareGoodsInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        SharedPreferences sharedPreferences;
        super.handleMessage(message);
        activity.hideProgress();

        if (activity.canShare)
        {
            SharedPreferences.Editor editor;
            switch (message.what)
            {
            case 223:     
            	activity.showFlaggedMessageInContext(activity, "分享成功", true);
                // The stat event is sent only when shareInfo and its detail both exist. A source
                // of "1" labels it as a Sina share, and any other value labels it as a QQ share.
                if (activity.shareInfo != null && activity.shareInfo.detail != null) {
                    activity.shareInfo.detail.key = "1".equals(activity.shareInfo.source) ? "分享到新浪微博" : "分享到腾讯微博";
                    activity.shareInfo.detail.label = "分享成功";
                    StatTracker.trackStatEvent(activity, activity.shareInfo.detail);
                }
                
                break;
            case 224:     
            	activity.showFlaggedMessageInContext(activity, (new StringBuilder("分享失败(")).append(activity.shareMessage).append(")").toString(), true);
                if (activity.shareInfo != null && activity.shareInfo.detail != null) {
                    activity.shareInfo.detail.key = "1".equals(activity.shareInfo.source) ? "分享到新浪微博" : "分享到腾讯微博";
                    // The label repeats the toast text. For example, a shareMessage of "timeout"
                    // gives 分享失败(timeout), and a null shareMessage puts "null" inside the
                    // brackets.
                    activity.shareInfo.detail.label = (new StringBuilder("分享失败(")).append(activity.shareMessage).append(")").toString();
                    StatTracker.trackStatEvent(activity, activity.shareInfo.detail);
                }
            	break;
            case 333:
                // For weiboType "1", the stored Sina token, remind-in value, expiry and uid are
                // blanked before the message is shown.
                if (activity.weiboType != null && "1".equals(activity.weiboType)) {
                	sharedPreferences = activity.getSharedPreferences("weibo", Context.MODE_APPEND);
                    editor = sharedPreferences.edit();
                    editor.putString("SINA_ACCESS_TOKEN", "");
                    editor.putString("SINA_REMIND_IN", "");
                    editor.putLong("SINA_EXPIRES_IN", 0L);
                    editor.putString("SINA_UID", "");
                    editor.commit();
                }
                activity.showMessage(activity.shareMessage);
                break;
            case 444:
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
            	break;
            case 9991:
            	// Reloads ProductLoader with no callback.
            	ProductLoader.getInstance(activity.context).load((KeyValueCallback) null);
	            break;
            }
        }
    }
}
