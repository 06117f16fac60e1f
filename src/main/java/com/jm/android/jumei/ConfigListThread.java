/*
 * Background thread that requests config/list.json with the first-install and first-open flags
 * from ApiConfig and parses it with ConfigListHandler. It reports on the given Handler: 31 with
 * the parser in obj on success, and 32 with the result code in arg1 for any other result.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.handler.ConfigListHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class ConfigListThread extends Thread {
    final ConfigListHandler configHandler;
    final Handler handler;
    final JuMeiBaseActivity activity;

    ConfigListThread(JuMeiBaseActivity activity, ConfigListHandler configListHandler, Handler handler) {
        this.activity = activity;
        this.configHandler = configListHandler;
        this.handler = handler;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        // Both flag values are read from ApiConfig statics when run executes, not when the thread
        // is created.
        params.put("appfirstinstall", ApiConfig.defaultFalse);
        params.put("is_first_open", ApiConfig.firstOpenFlag);
        int result = NetworkRequest.getApi(this.activity.getApplicationContext(), "config/list.json", params, this.configHandler);
        if (result == 1) {
            Message message = this.handler.obtainMessage(31);
            message.obj = this.configHandler;
            this.handler.sendMessage(message);
            return;
        }
        Message message = this.handler.obtainMessage(32);
        message.arg1 = result;
        this.handler.sendMessage(message);
    }
}
