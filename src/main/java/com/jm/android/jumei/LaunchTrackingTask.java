/*
 * Reports the app launch count to tracker/launch.json and stores the new count in the httphead
 * preferences. The count sent is launchCount plus one, and only a first launch retries on failure.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.net.ApiResponse;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class LaunchTrackingTask implements Runnable {
    final SpecialTimeSaleActivity activity;
    final int launchCount;

    LaunchTrackingTask(SpecialTimeSaleActivity activity, int launchCount) {
        this.activity = activity;
        this.launchCount = launchCount;
    }

    @Override
    public void run() {
        int count = this.launchCount + 1;
        Map<String, String> jsonMap = new HashMap();
        jsonMap.put("launch_times", Integer.toString(count));
        ApiResponse rawResponse = new ApiResponse();
        int result = NetworkRequest.postApi(this.activity, "tracker/launch.json", jsonMap, rawResponse);
        if (1 == count) {
            // On the first launch, retry up to three times with growing delays.
            int i = 0;
            while (1 != result && i < 3) {
                try {
                    // The delay is 10000*(i+1)^2 ms, giving 10 s, 40 s and then 90 s. An interrupt
                    // prints the trace and skips i++, so the same attempt waits again.
                    Thread.sleep((long) ((i + 1) * (10000 * (i + 1))));
                    result = NetworkRequest.postApi(this.activity, "tracker/launch.json", jsonMap, rawResponse);
                    i++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The count is saved when the report succeeds, and for any launch after the first even
        // when it fails. A failed first launch leaves the stored count unchanged.
        if (1 != result || 1 != rawResponse.result) {
            if (count > 1) {
                this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putInt("app_track_count", count).commit();
            }
        } else {
            this.activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit().putInt("app_track_count", count).commit();
        }
    }
}
