/*
 * Integer codes for a request's cache use; RequestBuilder turns memory caching on for MEMORY.
 */
package com.jm.android.core.image;

public class CacheMode {
	public static int DEFAULT = 1;
	public static int NETWORK_ONLY = 2;
	public static int MEMORY = 3;
}
