/*
 * Handles the guide page's uiHandler messages by turning each code into a UI action: clearing
 * saved Sina credentials and showing an error (333), showing enterSourceName (444), toasting and
 * finishing after a share succeeds (223) or fails (224), or starting ProductLoader (9991).
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.tools.ToastUtils;

class GuidePageShareHandler extends Handler {
    final GuidePageActivity activity;

    GuidePageShareHandler(GuidePageActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The progress indicator is hidden for every message, unknown codes included.
        this.activity.hideProgress();
        SharedPreferences.Editor editor;
        switch (msg.what) {
            case 333:
                // Empty strings and a zero expiry overwrite the four stored Sina fields in the
                // "weibo" preferences before the error text is shown.
                editor = this.activity.getSharedPreferences("weibo", 32768).edit();
                editor.putString("SINA_ACCESS_TOKEN", "");
                editor.putString("SINA_REMIND_IN", "");
                editor.putLong("SINA_EXPIRES_IN", 0);
                editor.putString("SINA_UID", "");
                editor.commit();
                this.activity.showMessage(this.activity.shareErrorMessage);
                return;
            case 444:
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                return;
            case 223:
                this.activity.toggleWeiboShare();
                ToastUtils.makeToast(this.activity, "分享到新浪微博成功", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            case 224:
                ToastUtils.makeToast(this.activity, "分享到新浪微博失败", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            case 9991:
                ProductLoader.getInstance(this.activity.appContext).load(null);
                return;
            default:
                return;
        }
    }
}
