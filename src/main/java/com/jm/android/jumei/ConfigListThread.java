package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.handler.ConfigListHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Background thread that fetches config/list.json and reports the outcome to the given Handler as
 * message 31 or 32.
 */
class ConfigListThread extends Thread {
    final ConfigListHandler configHandler;
    final Handler handler;
    final JuMeiBaseActivity activity;

    ConfigListThread(JuMeiBaseActivity paramJuMeiBaseActivity, ConfigListHandler configListHandler, Handler handler) {
        this.activity = paramJuMeiBaseActivity;
        this.configHandler = configListHandler;
        this.handler = handler;
    }

    @Override
    public void run() {
        Map<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("appfirstinstall", ApiConfig.defaultFalse);
        localHashMap.put("is_first_open", ApiConfig.firstOpenFlag);
        // getApi blocks this thread. A result of 1 means success; any other value is an error
        // code.
        int i = NetworkRequest.getApi(this.activity.getApplicationContext(), "config/list.json", localHashMap, this.configHandler);
        if (i == 1) {
            Message message = this.handler.obtainMessage(31);
            message.obj = this.configHandler;
            this.handler.sendMessage(message);
            return;
        }
        // On failure the raw result code goes in arg1 so the receiver can pick an error text.
        Message message = this.handler.obtainMessage(32);
        message.arg1 = i;
        this.handler.sendMessage(message);
    }
}
