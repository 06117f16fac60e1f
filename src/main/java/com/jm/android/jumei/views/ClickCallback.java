/*
 * A parameterless action that callers run through onAction.
 */
package com.jm.android.jumei.views;

public interface ClickCallback {

    void onAction();

}
