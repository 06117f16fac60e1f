/*
 * Runnable that WebviewLoader posts to the main looper to show, as a short toast, the error text
 * it derived from a failed request status.
 */
package com.jm.android.jumei.pojo;

import android.widget.Toast;

class WebviewMessageTask implements Runnable {
    final WebviewLoader loader;
    final String message;

    WebviewMessageTask(WebviewLoader loader, String message) {
        this.loader = loader;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(loader.context, message, Toast.LENGTH_SHORT).show();
    }
}
