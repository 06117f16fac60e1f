/*
 * Reports the result of fetching a captcha image for CaptchaView. A loaded image from
 * GetCodeImageHandler becomes the ImageView's background, while the error callbacks show a failure
 * toast. Every path hides the activity's progress indicator.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.widget.ImageView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.handler.GetCodeImageHandler;
import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class CaptchaImageCallback extends TokenErrorHandler {

    final CaptchaView captchaView;
    final JuMeiBaseActivity activity;
    final ImageView imageView;
    final GetCodeImageHandler imageHandler;

    CaptchaImageCallback(CaptchaView captchaView, Context context,
            JuMeiBaseActivity activity, ImageView imageView,
            GetCodeImageHandler imageHandler) {
        super(context);
        this.captchaView = captchaView;
        this.activity = activity;
        this.imageView = imageView;
        this.imageHandler = imageHandler;
    }

    @Override
    public void onSuccess(JmException ex) {
        // Gives the same failure toast and progress cleanup as showErrorDialog.
        this.activity.showErrorToast("获取图形验证码失败");
        this.activity.hideProgress();
    }

    @Override
    public void onLoadStarted(LoadResult result) {
        // Reads the drawable the handler holds at this moment, so the handler must have stored it
        // before this callback fires.
        this.imageView.setBackgroundDrawable(this.imageHandler.image);
        this.activity.hideProgress();
    }

    @Override
    public void showErrorDialog(JmException ex) {
        this.activity.showErrorToast("获取图形验证码失败");
        this.activity.hideProgress();
    }

}
