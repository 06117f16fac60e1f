// Stand-in for the Baidu location SDK (com.baidu.location, not served). Once started, each
// requestLocation() answers on the main thread with the location of the setting: the resource
// stub-location.properties (latitude, longitude, province, city, district), where a system
// property location.<key> overrides a key. Without setIsNeedAddress(true) the fix has no address.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();

    private LocationClientOption option = new LocationClientOption();

    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * 0 when a fix was asked for, 1 when the client is not started.
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        final BDLocation location = settingLocation(option.isNeedAddress());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    private static BDLocation settingLocation(boolean withAddress) {
        Properties setting = new Properties();
        InputStream in = LocationClient.class.getClassLoader().getResourceAsStream("stub-location.properties");
        if (in != null) {
            try {
                try {
                    setting.load(new java.io.InputStreamReader(in, "UTF-8"));
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                setting.clear();
            }
        }
        double latitude = Double.parseDouble(value(setting, "latitude", "0"));
        double longitude = Double.parseDouble(value(setting, "longitude", "0"));
        if (!withAddress) {
            return new BDLocation(latitude, longitude, null, null, null);
        }
        return new BDLocation(latitude, longitude, value(setting, "province", null), value(setting, "city", null),
                value(setting, "district", null));
    }

    private static String value(Properties setting, String key, String fallback) {
        return System.getProperty("location." + key, setting.getProperty(key, fallback));
    }
}
