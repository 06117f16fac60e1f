/*
 * Handles a tap in the effect drop-down grid: the chosen entry's label goes on the effect button
 * and its id into functionId. The product list then reloads and the effect popup closes.
 */
package com.jm.android.jumei;

import com.jm.android.net.ApiResponse;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.StringTriple;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the push device token to account/save_device_token.json on its own thread and records the
 * outcome through AppPreferences under params.second. The outcome is true only when postApi
 * returns 1 and the parsed response's result is also 1. Any other return value or result records
 * false. An exception ends the thread with nothing recorded.
 */
class DeviceTokenUploadThread extends Thread {
    final AppPreferences callback;
    final StringTriple params;
    final PushMessageReceiver receiver;

    DeviceTokenUploadThread(PushMessageReceiver receiver, StringTriple params, AppPreferences callback) {
        this.receiver = receiver;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ApiResponse response = new ApiResponse();
            Map<String, String> hashMap = new HashMap<>();
            // params.second fills both device_token and user_id, params.first is sent as appid and
            // params.third as channel_id.
            hashMap.put("device_token", this.params.second);
            hashMap.put("appid", this.params.first);
            hashMap.put("user_id", this.params.second);
            hashMap.put("channel_id", this.params.third);
            // postApi fills the response object passed in, so response.result is read only after a
            // return value of 1.
            if (NetworkRequest.postApi(this.receiver.context, "account/save_device_token.json", hashMap, response) != 1) {
                this.callback.setSendToServerResult(this.params.second, false);
            } else if (response.result == 1) {
                this.callback.setSendToServerResult(this.params.second, true);
            } else {
                this.callback.setSendToServerResult(this.params.second, false);
            }
        } catch (Exception e) {
        }
    }
}
