/*
 * Receives the subscribe results that SubscribeCallback posts, on the Looper of the thread that
 * built the adapter. It hides the adapter's progress first. What 1 shows the response message in a
 * titled message box. What 3 opens login when the code is 40000, and otherwise shows a dialog with
 * the adapter's message whose button goes to ExpiredItemDialogListener.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.LoginAndRegisterActivity;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;

class ExpiredItemHandler extends Handler {

    final ShopCartExpiredAdapter adapter;

    ExpiredItemHandler(ShopCartExpiredAdapter shopcartexpiredadapter) {
        adapter = shopcartexpiredadapter;
    }

    @Override
    public void handleMessage(Message message) {
        // Progress is hidden for every message, including what values other than 1 and 3, which
        // then do nothing more.
        adapter.dismissLoading();
        switch (message.what) {
            case 1:
                adapter.activity.showTitledMessage(adapter.activity, AppConfig.tipTitle, adapter.subscribeHandler.message);
                break;

            case 3:
                LogManager.getInstance().logError("ShopCartExpiredItemAdapter", "\u7F51\u7EDC\u5F02\u5E38\u9519\u8BEF");
                // code 40000: the user has to log in first
                if (adapter.subscribeHandler != null && adapter.subscribeHandler.code != null && adapter.subscribeHandler.code.equals("40000")) {
                    Intent intent = new Intent();
                    intent.setClass(adapter.activity, LoginAndRegisterActivity.class);
                    adapter.activity.startActivity(intent);
                } else {
                    adapter.activity.showDialog(adapter.activity, AppConfig.tipTitle, adapter.message, "\u786E\u5B9A", new ExpiredItemDialogListener(this), null, null);
                }
                break;
        }
    }
}
