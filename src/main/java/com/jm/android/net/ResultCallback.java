/*
 * Callback taking a result code, request URL, context and JSON object, and returning an int.
 */
package com.jm.android.net;

import android.content.Context;

import org.json.JSONObject;

public interface ResultCallback {

    public int onResult(int code, String requestUrl, Context context, JSONObject obj);

}
