/*
 * Turns the outcome of a registration request into toasts and codes posted to the activity's
 * uiHandler. onLoadStarted posts 222 when accountRegisterHandler returned a uid and 2014
 * otherwise; onSuccess posts 2014 after showing the error text. showErrorDialog shows the same
 * text and sends code 2015 through uiHandler. Each path stores its message in
 * JuMeiBaseActivity.enterSourceName before posting, and each skips its work when the code is 60000
 * and the app context is a JuMeiBaseActivity.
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

class RegisterCallback extends TokenErrorHandler {
    final LoginAndRegisterActivity activity;

    RegisterCallback(LoginAndRegisterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(JmException jmException) {
        super.onSuccess(jmException);
        // Proceeds unless the category is 60000 and appContext is a JuMeiBaseActivity; for
        // example, category 500 proceeds in any context.
        if (60000 != jmException.getCategory() || !(this.activity.appContext instanceof JuMeiBaseActivity)) {
            JuMeiBaseActivity.enterSourceName = jmException.getErrorMessage();
            // Cached outcomes update the stored message without a toast. An empty message shows a
            // fixed registration-failed text instead.
            if (!jmException.isFromCache()) {
                if (!TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    ToastUtils.makeToast(this.activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeToast(this.activity, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(2014));
        }
    }

    @Override
    public void onLoadStarted(LoadResult loadResult) {
        super.onLoadStarted(loadResult);
        // A null result or key skips the 60000 check and proceeds. Otherwise the code is read from
        // the key with -1 as the fallback passed to getCode.
        if (loadResult == null || loadResult.key == null || 60000 != ReflectUtils.getCode(loadResult.key, -1) || !(this.activity.appContext instanceof JuMeiBaseActivity)) {
            JuMeiBaseActivity.enterSourceName = this.activity.accountRegisterHandler.message;
            // A non-empty uid from accountRegisterHandler marks success and posts 222. Otherwise
            // 2014 reports failure.
            if (!TextUtils.isEmpty(this.activity.accountRegisterHandler.uid)) {
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(222));
            } else {
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(2014));
            }
        }
    }

    @Override
    public void showErrorDialog(JmException jmException) {
        // Uses the same filter and toast rules as onSuccess, but does not call the superclass
        // method.
        if (60000 != jmException.getCategory() || !(this.activity.appContext instanceof JuMeiBaseActivity)) {
            JuMeiBaseActivity.enterSourceName = jmException.getErrorMessage();
            if (!jmException.isFromCache()) {
                if (!TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    ToastUtils.makeToast(this.activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                } else {
                    ToastUtils.makeToast(this.activity, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
            this.activity.uiHandler.sendMessage(this.activity.resultHandler.obtainMessage(2015));
        }
    }
}
