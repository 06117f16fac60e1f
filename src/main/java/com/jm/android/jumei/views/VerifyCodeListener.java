package com.jm.android.jumei.views;

/**
 * Verify Code Listener
 */

public interface VerifyCodeListener {
	/**
	 * Receives the typed code, or "" when cancel is pressed.
	 */
	public void onCodeEntered(String code);
}
