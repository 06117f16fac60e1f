package com.jm.android.jumei.callback;

/**
 * 标记接口，不含方法
 *
 */
public interface MarkerCallback {
}
