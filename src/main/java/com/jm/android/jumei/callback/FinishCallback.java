/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package com.jm.android.jumei.callback;

/**
 * 没有参数的回调接口
 *
 */
public interface FinishCallback {
    void onFinish();
}
