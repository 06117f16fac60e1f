/*
 * Declares a single no-argument completion callback, onDone, for implementers.
 */
package com.jm.android.jumei;

public interface ActionCallback2 {
    void onDone();
}
