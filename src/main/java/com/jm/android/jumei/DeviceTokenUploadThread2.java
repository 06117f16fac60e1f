/*
 * Posts device token details to "account/save_device_token.json" on its own thread, then records
 * through AppPreferences whether the server accepted them, keyed by deviceInfo.second.
 */
package com.jm.android.jumei;

import com.jm.android.net.ApiResponse;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.StringTriple;

import java.util.HashMap;
import java.util.Map;

class DeviceTokenUploadThread2 extends Thread {
    final SpecialTimeSaleActivity activity;
    final StringTriple deviceInfo;
    /**
     * Although named callback, this field holds the AppPreferences that receives the send result.
     */
    final AppPreferences callback;

    DeviceTokenUploadThread2(SpecialTimeSaleActivity activity, StringTriple deviceInfo, AppPreferences appPreferences) {
        this.activity = activity;
        this.deviceInfo = deviceInfo;
        this.callback = appPreferences;
    }

    @Override
    public void run() {
        ApiResponse result = new ApiResponse();

        Map<String, String> param = new HashMap<String, String>();
        // deviceInfo.second fills both device_token and user_id; first fills appid and third fills
        // channel_id.
        param.put("device_token", deviceInfo.second);
        param.put("appid", deviceInfo.first);
        param.put("user_id", deviceInfo.second);
        param.put("channel_id", deviceInfo.third);

        int ret = NetworkRequest.postApi(activity, "account/save_device_token.json", param, result);

        // Success needs both a transport return of 1 and a response result of 1; every other
        // outcome stores false.
        if (ret == 1) {
            if (result.result == 1) {
                // 成功
                this.callback.setSendToServerResult(deviceInfo.second, true);
            } else {
                // 失败
                this.callback.setSendToServerResult(deviceInfo.second, false);
            }
        } else {
            this.callback.setSendToServerResult(deviceInfo.second, false);
        }
    }
}
