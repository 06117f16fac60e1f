package com.jm.android.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * Device and network facts sent with requests, and small helpers for URLs and the stored DNS
 * list.
 */
public class WebTools {

    private static final String HOSTS_FILE = "dns_hosts.json";

    /**
     * Stores the device facts that every request sends (imei, mac, operator) in the "httphead"
     * preferences.
     */
    public void saveDeviceInfo(Context context) {
        String operator = "";
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getNetworkOperatorName() != null) {
                operator = tm.getNetworkOperatorName();
            }
        } catch (Exception e) {
        }
        context.getSharedPreferences("httphead", Context.MODE_PRIVATE).edit()
                .putString("imei", getImei(context))
                .putString("mac", getMac(context))
                .putString("operator", operator)
                .commit();
    }

    /** The device id; the secure Android id where no phone id can be read. */
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return id == null ? "" : id;
    }

    public static String getMac(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** The SMS service centre is not readable by apps; it is sent empty. */
    public static String getSmsCenter() {
        return "";
    }

    /** "wifi", "mobile", or "" without a connection. */
    public static String getNetworkType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        return "mobile";
    }

    public static boolean isMobileNetwork(Context context) {
        return "mobile".equals(getNetworkType(context));
    }

    /** Logged in when both account and tk are stored. */
    public static boolean isLoggedIn(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        return !TextUtils.isEmpty(sp.getString("account", "")) && !TextUtils.isEmpty(sp.getString("tk", ""));
    }

    /**
     * The dotted address as an InetAddress, without a name lookup.
     */
    public static InetAddress parseIpAddress(String ip) throws UnknownHostException {
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            throw new UnknownHostException(ip);
        }
        byte[] bytes = new byte[4];
        try {
            for (int i = 0; i < 4; i++) {
                int v = Integer.parseInt(parts[i]);
                if (v < 0 || v > 255) {
                    throw new UnknownHostException(ip);
                }
                bytes[i] = (byte) v;
            }
        } catch (NumberFormatException e) {
            throw new UnknownHostException(ip);
        }
        return InetAddress.getByAddress(ip, bytes);
    }

    /**
     * The query parameters of url, decoded; a key without value maps to "".
     */
    public static HashMap<String, String> parseQueryParams(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            params.put(name, value == null ? "" : value);
        }
        return params;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Downloads an image; null when it cannot be had. */
    public static BitmapDrawable fetchDrawable(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(HttpCookieUtils.connectTimeout);
            conn.setReadTimeout(HttpCookieUtils.readTimeout);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap == null ? null : new BitmapDrawable(bitmap);
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static File hostsFile() {
        return new File(Environment.getExternalStorageDirectory().getPath() + AppConfig.jumeiPath, HOSTS_FILE);
    }

    /** Stores the DNS list text; it is read back by readHostsFromSdCard. */
    public static void saveHostsToSdCard(Context context, String text) {
        try {
            File file = hostsFile();
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(text.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogManager.getInstance().logError("WebTools", "save hosts: " + e);
        }
    }

    /** The stored DNS list text, or "" when there is none. */
    public static String readHostsFromSdCard() {
        File file = hostsFile();
        if (!file.exists()) {
            return "";
        }
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
