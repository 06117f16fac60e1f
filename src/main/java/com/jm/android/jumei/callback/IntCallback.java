/*
 * Callback interface whose single method receives one int code and returns nothing.
 */
package com.jm.android.jumei.callback;

/**
 *
 * 带一个整数参数的回调
 */
public interface IntCallback {
    void onCode(int code);
}
