/*
 * Contract for handling a request from its context, URL parts and parameters, with a StringBuffer
 * for the JSON text.
 */
package com.jm.android.core.image;

import android.content.Context;

import java.util.Map;

public interface RequestHandler {
	public void handleRequest(Context context, String baseUrl, String path, Map<String, String> params, StringBuffer json);
}
