/*
 * Runs one HTTP request and sorts its outcome into handler messages. execute calls HttpRequester,
 * reads the response callback through ReflectUtils, and posts what 1 with a LoadResult, or what 0
 * or what 2 with a JmException. ImageLoaderCallback receives these on the thread that built the
 * loader and calls deliverLoadResult, deliverResult or postResult. Those methods consult the
 * static interceptor shared by all loaders before calling the request's listener.
 */
package com.jm.android.cache.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.jm.android.net.ReflectUtils;
import com.jm.android.core.image.HttpRequester;
import com.jm.android.core.image.JmException;
import com.jm.android.core.image.JsonCallback;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.cache.loader.InterceptCallback;
import com.jm.android.cache.model.LoadResult;

import java.util.Date;

public class ImageLoader implements RequestTask {
	/**
	 * 请求回调截获
	 */
	public static InterceptCallback interceptor = null;
	/**
	 * 创建时间
	 */
	private long startTime = 0;
	private RequestBuilder request;
 	
	/**
	 * Throws IllegalArgumentException for a null request, a request without a listener, or a
	 * cache-using request without a callbacks list.
	 */
	public ImageLoader(RequestBuilder request) {
		this.request = request;
		if (null == request) {
			throw new IllegalArgumentException("请求参数不能为null");
		}
		if (null == request.getListener()) {
			throw new IllegalArgumentException("请给监听器赋值");
		}
		if(request.isUseCache()){
			if(null == request.getCallbacks()){
				throw new IllegalArgumentException("如果使用内存缓存，请指定JsonDataList");
			}
		}
		startTime = new Date().getTime();
		// Handler(Callback) binds to the current thread's Looper and throws if that thread has
		// none, so every result reaches the listener on the constructing thread.
		handler = new Handler(new ImageLoaderCallback(this));
	}

	/**
	 * The interceptor can inspect or change the result before the listener's onLoadStarted sees
	 * it.
	 */
	void deliverLoadResult(LoadResult loadResult) {
		if (null != interceptor) {
			interceptor.onPrepare(loadResult);
		}
		getRequest().getListener().onLoadStarted(loadResult);
	}

	/**
	 * Handles what 0 messages: it stamps the context and, for a nonzero retry count, stores that
	 * count as the status code; onSuccess runs unless an interceptor's shouldCache returns true.
	 */
	void deliverResult(JmException je) {
		je.setContext(getRequest().getContext());
		if (getRequest().getRetryCount() != 0) {
			je.setStatusCode(getRequest().getRetryCount());
		}
		if (null != interceptor ? !interceptor.shouldCache(je) : true) {
			getRequest().getListener().onSuccess(je);
		}
	}

	/**
	 * Prepares the exception the same way as deliverResult but gates onFailure with shouldDeliver;
	 * it serves what 2 and any unknown message.
	 */
	final void postResult(JmException je) {
		je.setContext(getRequest().getContext());
		if (getRequest().getRetryCount() != 0) {
			je.setStatusCode(getRequest().getRetryCount());
		}
		if (null != interceptor ? !interceptor.shouldDeliver(je) : true) {
			getRequest().getListener().onFailure(je);
		}
	}

	final Handler handler;

	public RequestBuilder getRequest() {
		return request;
	}

	@Override
	public void execute() {
		if (getRequest() == null) {
			return;
		}
		String result = null;

		// A code of 1, or one listed in parsableCodes, leads to callback inspection; any other
		// code goes to the error branch at the end.
		int code = HttpRequester.executeRequest(getRequest());

		Activity activity = getRequest().getContext() instanceof Activity ? (Activity) getRequest().getContext() : null;
		// Drops the result when the request has no context or its Activity is finishing, so
		// nothing is posted for a closed screen.
		if (handler == null || getRequest().getContext() == null || (activity != null && activity.isFinishing())) {
			// 如果activity已经关闭了，不需要更新UI。
			return;
		}
		if (code == 1
				|| HttpRequester.parsableCodes.contains(code)) {
			JsonCallback callback=null;
			// With caching on, the first entry of the callbacks list is used. An empty list falls
			// back to getCallback, and a parsable code there is reported at once as what 2.
			if (getRequest().isUseCache()) {
				if (getRequest().getCallbacks() != null
						&& getRequest().getCallbacks().size() > 0) {
					callback = (JsonCallback) getRequest().getCallbacks().get(
							0);
				} else {
					callback = (JsonCallback) getRequest()
							.getCallback();
					if (callback != null) {
						result = ReflectUtils.getError(callback);
						if (HttpRequester.parsableCodes.contains(code)) {
							int category = ReflectUtils.getCode(callback, -1);
							JmException je = new JmException();
							Message msg = handler.obtainMessage(2);
							je.setCode(code);
							je.setErrorMessage(result);
							je.setCategory(category);
							je.setRequest(getRequest());
							je.setCallback(callback);
							msg.obj = je;
							handler.sendMessage(msg);
							return;
						}
					}
				}
			} else {
				callback = (JsonCallback) getRequest().getCallback();
			}
			// With no callback at all, a bare what 0 is posted, which ImageLoaderCallback turns
			// into a parameter error with code 0.
			if(callback==null){
				handler.sendMessage(handler
						.obtainMessage(0));
				return;
			}
			result = ReflectUtils.getError(callback);
			// A parsable code is treated as an error response: the code, the callback's error text
			// and its category (ReflectUtils.getCode, default -1) travel in a what 2 message.
			if (HttpRequester.parsableCodes.contains(code)) {
				int category = ReflectUtils.getCode(callback, -1);
				JmException je = new JmException();
				Message msg = handler.obtainMessage(2);
				je.setCode(code);
				je.setErrorMessage(result);
				je.setCategory(category);
				je.setRequest(getRequest());
				je.setCallback(callback);
				msg.obj = je;
				handler.sendMessage(msg);
				return;
			}
			// A result above 0 other than 1 becomes a what 0 exception whose code and category are
			// that result; 1, 0 or any negative value falls through to success. Example: result 3
			// posts what 0 with code 3, while result 1 posts the LoadResult.
			int resultCode=ReflectUtils.getResult(callback, -1);
			if (resultCode> 0) {
			    if(resultCode!=1){
				    JmException je = new JmException();
					Message msg = handler.obtainMessage(0);
					je.setCode(resultCode);
					je.setErrorMessage(result);
					je.setCategory(resultCode);
					je.setRequest(getRequest());
					je.setCallback(callback);
					msg.obj = je;
					handler.sendMessage(msg);
					return;
			    }
			}
			// On the success path, the request, its callback and the error text read above are
			// wrapped for deliverLoadResult.
			LoadResult loadResult = new LoadResult();
			loadResult.request = getRequest();
			loadResult.key = callback;
			loadResult.data = result;
			Message msg = handler.obtainMessage(1);
			msg.obj = loadResult;
			handler.sendMessage(msg);
		} else {
			// For codes outside 1 and parsableCodes, the request's client, if set, is told the
			// context, cache key and code before HttpRequester.reportError builds the message; no
			// callback is attached.
			JmException je = new JmException();
			if (null!=request.getClient()) {
				request.getClient().onAttach(request.getContext());
				request.getClient().onMessage(request.getCacheKey());
				request.getClient().onCode(code);
			}
			result = HttpRequester.reportError(code,request.getClient(),
					request.getContext(),request.getCacheKey());
			Message msg = handler.obtainMessage(2);
			je.setCallback(null);
			je.setCode(code);
			je.setErrorMessage(result);
			je.setRequest(getRequest());
			msg.obj = je;
			handler.sendMessage(msg);
		}
	}
}
