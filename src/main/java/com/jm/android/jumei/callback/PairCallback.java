/*
 * Callback interface whose single method receives a name string and a value string.
 */
package com.jm.android.jumei.callback;

/**
 * 带有两个参数的回调
 *
 */
public interface PairCallback {
    void onResult(String name, String value);
}
