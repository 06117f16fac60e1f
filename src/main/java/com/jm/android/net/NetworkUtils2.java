/*
 * Two WiFi checks that can disagree: isWifiConnected asks WifiManager whether WiFi is enabled and
 * holds a nonzero IP, while isWifiActive asks ConnectivityManager whether the current active
 * network is WiFi.
 */
package com.jm.android.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils2 {

    /**
     * Check to see if we're connected to wifi
     */
    public static boolean isWifiConnected(Context ctx) {
        final WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifi.getConnectionInfo();
        // Missing connection info counts as IP 0, so the method reports WiFi off.
        final int ip = wifiInfo == null ? 0 : wifiInfo.getIpAddress();

        if (wifi.isWifiEnabled() && ip != 0) {
            LogManager.getInstance().logTrace("NetworkUtils", "**** WIFI is on");
            return true;
        } else {
            LogManager.getInstance().logTrace("NetworkUtils", "**** WIFI is off");
            return false;
        }
    }

    public static boolean isWifiActive(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network at all means false.
        if (ni == null) {
            return false;
        }
        int netType = ni.getType();

        return netType == ConnectivityManager.TYPE_WIFI;
    }
}
