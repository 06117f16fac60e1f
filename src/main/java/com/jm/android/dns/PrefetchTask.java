/*
 * Runnable that sends all queued hosts to the lookup server in one POST to /multi_dns_resolve on
 * ApiConfig.server, with the reply handled by PrefetchCallback.
 */
package com.jm.android.dns;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

final class PrefetchTask implements Runnable {

    final Context context;

    PrefetchTask(Context ctx) {
        context = ctx;
    }

    @Override
    public void run() {

        Map<String, String> queryData = new HashMap<String, String>();
        // Draining empties the queue, so hosts added afterwards wait for a later task; nothing is
        // sent when the queue was empty.
        String hosts = DnsPrefetcher.drainHosts();
        if (!TextUtils.isEmpty(hosts)) {
            queryData.put("domains", hosts);

            String serverApi = "/multi_dns_resolve";

            String serverUrl = ApiConfig.server;
            NetworkRequest.postRequest(context, serverUrl, serverApi, queryData, new PrefetchCallback(
                    this));

        }

    }
}
