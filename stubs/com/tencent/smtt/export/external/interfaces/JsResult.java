// Stand-in for the X5 web view SDK (com.tencent.smtt, not served): the answer to a page's
// alert/confirm dialog, handed on to android.webkit.JsResult.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

    void confirm();

    void cancel();
}
