/*
 * Callback contract for a request: attach a context, deliver output with its request code, report
 * codes and messages, and signal completion.
 */
package com.jm.android.net;

import android.content.Context;

public interface ActionCallback {

	public void onAttach(Context context);

	public void onResult(Context context, String output, int reqCode);

	public void onCode(int reqCode);
	
	public void onMessage(String msg);

	public void onDone();
}
