/*
 * Holds one PasswordCipher, created when the class loads, and hands that same object to every
 * caller.
 */
package com.jm.android.jumei.tools;

import com.jm.android.net.PasswordCipher;

public class ClientHolder {

	private static PasswordCipher client = new PasswordCipher("YOUR_CIPHER_KEY");


	
	/**
	 * Each call returns the same shared instance, never a new one.
	 */
	public static PasswordCipher getClient(){
		return client;
	}
}
