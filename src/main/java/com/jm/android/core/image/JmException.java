/*
 * Carries the details of a failed request alongside the usual exception: codes, a message, the
 * Context, request and callback involved, and whether the answer came from the cache. Everything
 * is plain get/set state set after construction. Only getMessage has logic, preferring the stored
 * message over the superclass one.
 */
package com.jm.android.core.image;

import android.content.Context;
import android.text.TextUtils;

/**
 * 方法调用异常
 * 
 */
public class JmException extends Exception {
	/**
	 * code and statusCode are separate fields, and both stay 0 until set.
	 */
	private int code = 0;
	/**
	 * Starts empty, so getMessage falls back to the superclass until setErrorMessage is called;
	 * setting null has the same effect.
	 */
	private String message = "";
	private int category = 0;
	private Context context;
	private int statusCode = 0;
	private RequestBuilder request = null;
	private boolean fromCache = false;
	private JsonCallback callback = null;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErrorMessage() {
		return message;
	}

	public void setErrorMessage(String message) {
		this.message = message;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	/**
	 * Falls back to the superclass message when the error message is null or empty.
	 * getErrorMessage returns the field as is.
	 */
	public String getMessage() {
		// With only the implicit no-argument constructor, the superclass message is null, so an
		// empty message here makes getMessage return null.
		if (TextUtils.isEmpty(message))
			return super.getMessage();

		return message;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public RequestBuilder getRequest() {
		return request;
	}

	public void setRequest(RequestBuilder request) {
		this.request = request;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	public JsonCallback getCallback() {
		return callback;
	}

	public void setCallback(JsonCallback callback) {
		this.callback = callback;
	}
}
