/*
 * Runnable that FlagshipLoader posts to the main looper when the flagship request went through but
 * its result code was not 1; it shows a short failure toast with the loader's context.
 */
package com.jm.android.jumei.pojo;

import android.widget.Toast;

class FlagshipErrorTask implements Runnable {
    final FlagshipLoader loader;

    FlagshipErrorTask(FlagshipLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        Toast.makeText(loader.context, "请求数据失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
