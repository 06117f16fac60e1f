/*
 * Runs on the main looper after the webview request and its result code both succeeded. It opens
 * ImgURLActivity with the fetched page body as EXTRA_CONTENT and the fetched title, unlike the
 * IMG_URL ad path, which passes a URL instead.
 */
package com.jm.android.jumei.pojo;

import android.content.Intent;

import com.jm.android.jumei.ImgURLActivity;
import com.jm.android.jumei.handler.MobileWebviewHandler;

class WebviewSuccessTask implements Runnable {
    final WebviewLoader loader;
    final MobileWebviewHandler handler;

    WebviewSuccessTask(WebviewLoader loader, MobileWebviewHandler handler) {
        this.loader = loader;
        this.handler = handler;
    }

    @Override
    public void run() {
        // 跳转自定义浏览器用于显示页面内容
        Intent i = new Intent(loader.context, ImgURLActivity.class);

        // The content and title come from handler.data, which the request in WebviewLoader filled
        // before this task was posted.
        String content = handler.data.getContent();

        i.putExtra(ImgURLActivity.EXTRA_CONTENT, content);
        i.putExtra(ImgURLActivity.EXTRA_PAGE_TITLE, handler.data.getTitle());
        loader.context.startActivity(i);
    }
}
