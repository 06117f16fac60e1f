/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.jm.android.jumei.handler;

public interface JSONCallback {
}
