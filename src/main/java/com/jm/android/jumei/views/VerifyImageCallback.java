/*
 * Listener for the verify image request that hides the dialog's progress bar in every callback. It
 * either shows a failure toast or puts the fetched image on the view.
 */
package com.jm.android.jumei.views;

import android.content.Context;
import android.widget.ImageView;

import com.jm.android.jumei.handler.GetCodeImageHandler;
import com.jm.android.jumei.tools.TokenErrorHandler;
import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class VerifyImageCallback extends TokenErrorHandler {

	final ImageView imageView;
	
	final GetCodeImageHandler handler;
	final VerifyCodeDialog dialog; 
	VerifyImageCallback(VerifyCodeDialog dialog, Context context, ImageView imageView, GetCodeImageHandler handler) {
		super(context);
		this.dialog = dialog;
		this.imageView = imageView;
		this.handler = handler;
		
	}

	@Override
	public void onSuccess(JmException e) {
		dialog.hideProgress();
		dialog.activity.showErrorToast("获取图形验证码失败");
	}

	@Override
	public void onLoadStarted(LoadResult loadResult) {
		dialog.hideProgress();
		// The handler is the one set as the request's callback, so its image field holds the
		// fetched image, which is set as the view's background.
		imageView.setBackgroundDrawable(handler.image);
	}

	@Override
	public void showErrorDialog(JmException e) {
		// Same behaviour as onSuccess: hide the spinner, then show the failure toast.
		dialog.hideProgress();
		dialog.activity.showErrorToast("获取图形验证码失败");
	}
}
