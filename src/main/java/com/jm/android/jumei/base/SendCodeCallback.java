/*
 * Listens to the result of the send-code request built in VerifyMobileBaseActivity and turns it
 * into UI feedback and messageHandler messages. Every path first hides both the dialog and
 * activity progress. The server status comes from the activity's sendCodeHandler: code 0 posts
 * 222, codes 31624 or 31625 start a key refresh, store the builder as pendingRequest and post 334,
 * and anything else posts 333. Messages are shown through the static enterSourceName.
 */
package com.jm.android.jumei.base;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.cache.model.LoadResult;

class SendCodeCallback extends TokenErrorHandler {
    final VerifyMobileBaseActivity activity;
    final RequestBuilder builder;

    SendCodeCallback(VerifyMobileBaseActivity verifyMobileBaseActivity, Context context, RequestBuilder requestBuilder) {
        super(context);
        this.activity = verifyMobileBaseActivity;
        this.builder = requestBuilder;
    }

    @Override
    public void onSuccess(JmException e) {
        // Despite the name, this path receives an exception and shows its message, then chooses
        // the follow-up message from sendCodeHandler's code.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.hideProgress();
        }
        this.activity.hideProgress();
        // enterSourceName is static, so it is shared by every instance of the activity.
        VerifyMobileBaseActivity.enterSourceName = e.getErrorMessage();
        // Cached results are not announced; for a fresh one an empty or null message falls back to
        // a generic failure text.
        if (!e.isFromCache()) {
            if (VerifyMobileBaseActivity.enterSourceName == null || "".equals(VerifyMobileBaseActivity.enterSourceName)) {
                this.activity.showMessage("获取数据失败");
            } else {
                this.activity.showMessage(VerifyMobileBaseActivity.enterSourceName);
            }
        }
        if (this.activity.sendCodeHandler == null) {
            return;
        }
        // these codes ask for a fresh SMS key before the request is retried
        if ("31624".equals(this.activity.sendCodeHandler.code) || "31625".equals(this.activity.sendCodeHandler.code)) {
            this.activity.requestData(true, "need_refresh_smskey");
            // Stored so the activity's onLoadStart or onLoadError can replay this same request,
            // with at most one retry per retryCount reset.
            this.activity.pendingRequest = this.builder;
            // 334 makes the handler call requestData again after pendingRequest is set.
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(334));
            return;
        }
        this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(333));
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.hideProgress();
        }
        this.activity.hideProgress();
        if (this.activity.sendCodeHandler == null) {
            return;
        }
        VerifyMobileBaseActivity.enterSourceName = this.activity.sendCodeHandler.message;
        if ("0".equals(this.activity.sendCodeHandler.code)) {
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(222));
            if (TextUtils.isEmpty(VerifyMobileBaseActivity.enterSourceName)) {
                this.activity.showErrorToast("短信发送成功");
            } else {
                this.activity.showErrorToast(VerifyMobileBaseActivity.enterSourceName);
            }
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
        } else if ("31624".equals(this.activity.sendCodeHandler.code) || "31625".equals(this.activity.sendCodeHandler.code)) {
            this.activity.requestData(true, "need_refresh_smskey");
            this.activity.pendingRequest = this.builder;
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(334));
            if (TextUtils.isEmpty(VerifyMobileBaseActivity.enterSourceName)) {
                this.activity.showErrorToast("短信发送失败");
            } else {
                this.activity.showErrorToast(VerifyMobileBaseActivity.enterSourceName);
            }
        } else {
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(333));
            if (TextUtils.isEmpty(VerifyMobileBaseActivity.enterSourceName)) {
                this.activity.showErrorToast("短信发送失败");
            } else {
                this.activity.showErrorToast(VerifyMobileBaseActivity.enterSourceName);
            }
        }
    }

    @Override
    public void showErrorDialog(JmException e) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.hideProgress();
        }
        this.activity.hideProgress();
        super.showErrorDialog(e);
        if (this.activity.sendCodeHandler == null) {
            return;
        }
        if ("31624".equals(this.activity.sendCodeHandler.code) || "31625".equals(this.activity.sendCodeHandler.code)) {
            this.activity.requestData(true, "need_refresh_smskey");
            this.activity.pendingRequest = this.builder;
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(334));
            return;
        }
        this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(333));
    }
}
