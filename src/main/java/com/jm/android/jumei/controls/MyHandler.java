package com.jm.android.jumei.controls;

/**
 * Message codes that the embedded web view (JuMeiCustomWebView) sends to the handler of the page
 * that hosts it, next to the codes of WebViewFunctionCallBack.
 */
final class MyHandler {
    /**
     * The page asked for something that needs a signed-in user; the bundle says what.
     */
    static final int LOGIN_FIRST = 14530;

    private MyHandler() {
    }
}
