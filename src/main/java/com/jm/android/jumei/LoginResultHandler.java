/*
 * Main-thread handler for login and bind results in LoginAndRegisterActivity. Each code leads to
 * one of four outcomes: redirecting to binding, closing the screen with result 1001, showing an
 * error toast, or opening BindPhoneFirstActivity for a result. Every message's obj is first stored
 * in the shared JuMeiBaseActivity.enterSourceName, which the error cases use as toast text.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;

class LoginResultHandler extends Handler {
    final LoginAndRegisterActivity activity;

    LoginResultHandler(LoginAndRegisterActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The cast runs for every message, so obj must be a String or null; any other type throws
        // ClassCastException before the switch.
        JuMeiBaseActivity.enterSourceName = (String) message.obj;
        switch (message.what) {
            case 2011:
                activity.redirectToBind();
                break;
            // Codes 2012 and 2022 both run the deferred task and finish with result 1001; 2012
            // dismisses the progress dialog, while 2022 only hides progress.
            case 2012:
                activity.dismissProgress();
                activity.runDeferredTask();
                activity.setResult(1001);
                activity.finish();
                break;
            case 2014:
                activity.hideProgress();
                activity.dismissProgress();
                // A null or empty text falls back to a fixed failure message.
                if (!(JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName))) {
                    ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    ToastUtils.makeToast(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                }
            case 2015:
                activity.hideProgress();
                activity.dismissProgress();
                if (!(JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName))) {
                    ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    ToastUtils.makeToast(activity, AppConfig.tipTitle + "：抱歉，获取绑定信息失败", Toast.LENGTH_SHORT).show();
                    break;
                }
            case 2021:
                activity.hideProgress();
                // The message's data bundle is forwarded as extras, and the outcome returns to the
                // activity under request code 15012.
                Bundle bundle = message.getData();
                Intent bindIntent = new Intent(activity, BindPhoneFirstActivity.class);
                bindIntent.putExtras(bundle);
                activity.startActivityForResult(bindIntent, 15012);
                break;
            case 2022:
                activity.hideProgress();
                activity.runDeferredTask();
                activity.setResult(1001);
                activity.finish();
                break;
            default:
                break;
        }
    }
}
