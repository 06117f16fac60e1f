/*
 * Turns the message codes 666, 777 and 888 posted for PushMessageReceiver into UI on the thread
 * whose Looper it was created on. For 666, an empty pushKey opens MagicActivity with the moment
 * and texts from the receiver's magicListHandler. For 777 and 888, an empty pushKey shows the
 * fixed text "获取数据失败". In every other case for these three codes, pushKey itself appears in a
 * dialog titled AppConfig.tipTitle. Other codes are ignored.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jm.android.net.AppConfig;

class PushMessageHandler extends Handler {

    final PushMessageReceiver receiver;

    PushMessageHandler(PushMessageReceiver pushMessageReceiver) {
        this.receiver = pushMessageReceiver;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 666:
                // A null pushKey and an empty string both count as empty here.
                if (this.receiver.pushKey == null || "".equals(this.receiver.pushKey)) {
                    Intent intent = new Intent(this.receiver.context, MagicActivity.class);
                    // Android requires this flag when starting an activity from a
                    // non-Activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // moment and texts are read when the message is handled, so magicListHandler
                    // must hold them before code 666 is sent.
                    bundle.putString("moment", this.receiver.magicListHandler.moment);
                    bundle.putStringArrayList("listData", this.receiver.magicListHandler.texts);
                    intent.putExtras(bundle);
                    this.receiver.context.startActivity(intent);
                    return;
                }
                this.receiver.showDialog(AppConfig.tipTitle, this.receiver.pushKey);
                return;
            case 777:
                if (this.receiver.pushKey == null || "".equals(this.receiver.pushKey)) {
                    this.receiver.showDialog(AppConfig.tipTitle, "获取数据失败");
                    return;
                } else {
                    this.receiver.showDialog(AppConfig.tipTitle, this.receiver.pushKey);
                    return;
                }
            case 888:
                if (this.receiver.pushKey == null || "".equals(this.receiver.pushKey)) {
                    this.receiver.showDialog(AppConfig.tipTitle, "获取数据失败");
                    return;
                } else {
                    this.receiver.showDialog(AppConfig.tipTitle, this.receiver.pushKey);
                    return;
                }
            default:
                return;
        }
    }
}
