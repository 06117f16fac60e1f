/*
 * Runnable that WebviewLoader posts to the main looper when the webview request went through but
 * its result code was not 1; it shows a short failure toast.
 */
package com.jm.android.jumei.pojo;

import android.widget.Toast;

class WebviewErrorTask implements Runnable {
    final WebviewLoader loader;

    WebviewErrorTask(WebviewLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.context, "获取数据失败，请稍后刷新重试", Toast.LENGTH_SHORT).show();
    }
}
