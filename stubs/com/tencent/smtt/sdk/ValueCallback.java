// Stand-in for the X5 web view SDK (com.tencent.smtt, not served): a value handed back to the
// page, as android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
