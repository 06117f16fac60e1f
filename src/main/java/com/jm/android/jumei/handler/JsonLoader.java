/*
 * Declares an empty interface; implementing it requires no methods.
 */
package com.jm.android.jumei.handler;

public interface JsonLoader {
}
