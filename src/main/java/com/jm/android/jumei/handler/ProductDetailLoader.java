package com.jm.android.jumei.handler;

/**
 * Has no members; the request itself is run by ProductDetailLoader$1.
 */
public class ProductDetailLoader {
	
}
