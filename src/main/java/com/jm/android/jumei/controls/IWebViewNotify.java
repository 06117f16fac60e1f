package com.jm.android.jumei.controls;

/**
 * Told by WebViewClientDelegete when a page of the embedded web view starts and finishes
 * loading.
 */
public interface IWebViewNotify {

    boolean doLoadStart();

    boolean doLoadFinish();
}
