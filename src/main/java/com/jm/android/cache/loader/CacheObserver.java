/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.jm.android.cache.loader;

public interface CacheObserver {
}
