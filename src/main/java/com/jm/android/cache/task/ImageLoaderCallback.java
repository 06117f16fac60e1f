/*
 * Dispatches ImageLoader's messages on the thread that created the loader: what 1 goes to
 * deliverLoadResult, what 0 to deliverResult, and what 2 or any other value to postResult. When a
 * message carries no exception, a parameter-error exception with code 0 and category 0 is built in
 * its place.
 */
package com.jm.android.cache.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

class ImageLoaderCallback implements Handler.Callback {
	final ImageLoader loader;
	ImageLoaderCallback(ImageLoader loader) {
		this.loader = loader;
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Once the request's Activity is finishing, the message is consumed without delivery, so
		// listeners never act on a closing screen.
		if (loader.getRequest() != null && loader.getRequest().getContext() != null
				&& loader.getRequest().getContext() instanceof Activity) {
			// 页面已经finish了，不再处理结果
			Activity activity = (Activity) loader.getRequest().getContext();
			if (activity == null || activity.isFinishing()) {
				return true;
			}
		}
		switch (msg.what) {
			case 1:  // 成功
				LoadResult loadResult = (LoadResult) msg.obj;
				if (loadResult != null) {
					loader.deliverLoadResult(loadResult);
				}
				break;
			case 0:  // 失败
				if (msg.obj == null) {
					JmException e = new JmException();
					e.setCode(0);
					e.setErrorMessage("参数错误");
					e.setCategory(0);
					e.setRequest(loader.getRequest());
					loader.deliverResult(e);
				} else {
					loader.deliverResult((JmException) msg.obj);
				}
				break;
			case 2:  // 返回错误
				if (msg.obj == null) {
					JmException e = new JmException();
					e.setCode(0);
					e.setErrorMessage("参数错误");
					e.setCategory(0);
					e.setRequest(loader.getRequest());
					loader.postResult(e);
				} else {
					loader.postResult((JmException) msg.obj);
				}
				break;
			default:
				if (msg.obj == null) {
					JmException e = new JmException();
					e.setCode(0);
					e.setErrorMessage("参数错误");
					e.setCategory(0);
					e.setRequest(loader.getRequest());
					loader.postResult(e);
				} else {
					loader.postResult((JmException) msg.obj);
				}
		 }
		// Returning false lets the plain Handler's own handleMessage run as well, and for the
		// Handler that ImageLoader builds this does nothing.
		return false;
	}
}
