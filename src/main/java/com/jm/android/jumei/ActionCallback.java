/*
 * Declares one no-argument confirmation callback for implementers to act on.
 */
package com.jm.android.jumei;

public interface ActionCallback {

    void onConfirm();
}
