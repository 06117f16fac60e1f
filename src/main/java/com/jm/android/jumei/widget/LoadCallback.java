/*
 * Callback pair that marks the start and the end of a load.
 */
package com.jm.android.jumei.widget;

public interface LoadCallback {
    void onStart();
    
    void onFinish();
}
