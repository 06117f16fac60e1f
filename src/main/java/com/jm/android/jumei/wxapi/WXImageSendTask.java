/*
 * Runnable that reads thumbnail bytes from the activity's shareInfo and hands them to the
 * activity's handler in a message with what 0 and the bytes as obj.
 */
package com.jm.android.jumei.wxapi;

import android.os.Message;

class WXImageSendTask implements Runnable {

    final WXEntryActivity activity;

    WXImageSendTask(WXEntryActivity header) {
        activity = header;
    }

    @Override
    public void run() {
        byte imageBytes[] = activity.shareInfo.getThumbnail(activity);
        android.os.Message message = new android.os.Message();
        message.what = 0;
        message.obj = imageBytes;
        activity.handler.sendMessage(message);
        return;
    }
}
