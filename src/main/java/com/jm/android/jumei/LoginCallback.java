/*
 * Turns the outcome of a login request into toasts and result codes posted to the activity's
 * resultHandler. onLoadStarted posts 0 when accountLoginHandler returned a uid and 3 otherwise;
 * onSuccess posts 3 and showErrorDialog posts 4 after showing the error text. Each path first
 * records a message in JuMeiBaseActivity.enterSourceName, which LoginAndRegisterHandler later
 * reads. Each method skips its work when the category or code is 60000 and the app context is a
 * JuMeiBaseActivity.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ReflectUtils;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class LoginCallback extends TokenErrorHandler {
    final LoginAndRegisterActivity activity;

    LoginCallback(LoginAndRegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException jmException) {
        super.onSuccess(jmException);
        // Proceeds unless both conditions hold. For example, category 500 proceeds in any context,
        // and category 60000 proceeds only when appContext is not a JuMeiBaseActivity.
        if (60000 != jmException.getCategory() || !(this.activity.appContext instanceof JuMeiBaseActivity)) {
            JuMeiBaseActivity.enterSourceName = jmException.getErrorMessage();
            // Cached results update the stored message but show no toast. An empty message shows a
            // fixed login-failed text instead.
            if (!jmException.isFromCache()) {
                if (!TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    ToastUtils.makeToast(this.activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeToast(this.activity, "登陆失败", Toast.LENGTH_SHORT).show();
                }
            }
            this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(3));
        }
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        super.onLoadStarted(loadResult);
        // A null result or key skips the code check and proceeds. Otherwise getCode reads the code
        // from the key, and -1 is passed as its fallback value.
        if (loadResult == null || loadResult.key == null || 60000 != ReflectUtils.getCode(loadResult.key, -1) || !(this.activity.appContext instanceof JuMeiBaseActivity)) {
            JuMeiBaseActivity.enterSourceName = this.activity.accountLoginHandler.message;
            // A non-empty uid from accountLoginHandler counts as a successful login and posts 0.
            // Otherwise 3 is posted, which only updates the captcha visibility.
            if (!TextUtils.isEmpty(this.activity.accountLoginHandler.uid)) {
                this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(0));
            } else {
                this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(3));
            }
        }
    }

    @Override
    public void showErrorDialog(JmException jmException) {
        // Uses the same filter and toast rules as onSuccess but posts 4, and it does not call the
        // superclass method.
        if (60000 != jmException.getCategory() || !(this.activity.appContext instanceof JuMeiBaseActivity)) {
            JuMeiBaseActivity.enterSourceName = jmException.getErrorMessage();
            if (!jmException.isFromCache()) {
                if (!TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    ToastUtils.makeToast(this.activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeToast(this.activity, "登陆失败", Toast.LENGTH_SHORT).show();
                }
            }
            this.activity.resultHandler.sendMessage(this.activity.resultHandler.obtainMessage(4));
        }
    }
}
