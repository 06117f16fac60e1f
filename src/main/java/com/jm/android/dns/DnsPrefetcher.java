/*
 * Collects host names to resolve and runs background lookup tasks on a single-thread executor.
 * addHost queues a URL's host in a shared set, and drainHosts, called by PrefetchTask, empties it
 * into a comma-separated string.
 */
package com.jm.android.dns;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.net.ApiConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnsPrefetcher {

    final static Set<String> HOSTS = new HashSet<String>();
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized void startPrefetch(Context ctx) {
    	// Each start increments ApiConfig.maxRetry, and no task is queued once it exceeds
    	// ApiConfig.maxCount.
    	if(ApiConfig.maxRetry<=ApiConfig.maxCount){
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            Thread task = new Thread(new PrefetchTask(ctx));
            ApiConfig.maxRetry++;
            executor.execute(task);
    	}
    }

    public static synchronized void addHost(String url) throws MalformedURLException {
        URL aUrl = new URL(url);
        HOSTS.add(aUrl.getHost());
    }

    static synchronized String drainHosts() {
        // a comma separated list of the collected host names
        StringBuilder sb = new StringBuilder("");
        for (String aHost : HOSTS) {
            sb.append(aHost + ",");
        }

        HOSTS.clear();
        String query = sb.toString();
        // Hosts a.com and b.com give "a.com,b.com" once the trailing comma is cut; an empty set,
        // or a joined string of two characters or fewer, returns an empty string.
        return TextUtils.isEmpty(query) || query.length() <= 2 ? "" : query.substring(0,
                query.length() - 1);
    }
}
