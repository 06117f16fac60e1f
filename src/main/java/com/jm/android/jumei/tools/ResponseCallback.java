/*
 * Callback that is handed a single LinkInfo as its result.
 */
package com.jm.android.jumei.tools;

public interface ResponseCallback {
    void onResult(LinkInfo linkInfo);
}
