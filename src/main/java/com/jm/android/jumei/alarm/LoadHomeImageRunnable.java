/*
 * Background task that loads the selected god's home picture and, when a bitmap results, sends it
 * to the activity handler as message 7 for display.
 */
package com.jm.android.jumei.alarm;

import android.graphics.Bitmap;
import android.os.Message;

import com.jm.android.net.LogManager;
import com.jm.android.jumei.tools.BmpUtils;

/**
 * <p/>
 * 描述:加载主页的图片
 * <p/>
 */
class LoadHomeImageRunnable implements Runnable {

    final GodWakeYouUpActivity activity;

    LoadHomeImageRunnable(GodWakeYouUpActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmap = BmpUtils.loadBitmap(activity.selectedGod.homePic);
        LogManager.getInstance().logTrace("男神闹钟", "主页图片路径=" + activity.selectedGod.homePic);
        // A failed load sends no message, so the shown image stays as it was.
        if(bitmap == null)
            return;

        Message lMessage = new Message();
        lMessage.what = 7;
        lMessage.obj = bitmap;
        activity.handler.sendMessage(lMessage);
    }

}
