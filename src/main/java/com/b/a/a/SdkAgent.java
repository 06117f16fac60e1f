/*
 * Holds one SdkAgent in a static field that each start call replaces, with the application context
 * and device and app snapshots taken when it is built. Static getters hand those snapshots to
 * other code, the crash handler among them, and read that field, so start must run before them.
 * Each snapshot turns itself into a small Gson object for reports.
 */
package com.b.a.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.b.a.a.a.CrashReporter;
import com.b.a.a.a.SharedPreferencesCrashStore;
import com.b.a.a.k.Config;
import com.b.a.a.logging.Logger;
import com.b.a.a.logging.LoggerFactory;
import com.google.gson.JsonObject;

/**
 * The monitoring SDK's entry: start(Context), called as the app starts, points it at the app's
 * server, installs the crash reporter and sends the crashes stored by earlier runs.
 */
public class SdkAgent {

    private static final Logger log = LoggerFactory.getLogger();

    private static final String VERSION = "1.0";

    private static volatile SdkAgent instance;

    private final Context context;

    private final DeviceInfo deviceInfo;

    private final AppInfo appInfo;

    private SdkAgent(Context context) {
        this.context = context;
        this.deviceInfo = new DeviceInfo();
        this.appInfo = new AppInfo(context);
    }

    public static synchronized void start(Context context) {
        // The application context outlives any activity; the given context is used only when
        // getApplicationContext returns null.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        instance = new SdkAgent(appContext);
        String server = Config.serverSetting();
        // No setting leaves the address null; otherwise "/apm" is appended, so a setting X gives
        // X/apm.
        Config.UPLOAD_ADDRESS = server == null ? null : Config.uploadAddress(server);
        log.info("SdkAgent started, reports go to " + Config.UPLOAD_ADDRESS);
        // Runs after instance is set, since the handler reads app and device info through the
        // static getters when a crash happens.
        CrashReporter.initialize(appContext, new SharedPreferencesCrashStore(appContext)).reportSavedCrashes();
    }

    public static SdkAgent getInstance() {
        return instance;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static DeviceInfo getDeviceInfo() {
        // Before start, instance is null and this throws NullPointerException.
        return instance.deviceInfo;
    }

    public static AppInfo getAppInfo() {
        return instance.appInfo;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public JsonObject getDeviceJson() {
        return deviceInfo.getInfo();
    }

    /**
     * The device the app runs on.
     */
    public static class DeviceInfo {

        /**
         * Build values are read once, when start builds the agent.
         */
        public final String model = Build.MODEL;

        public final String osVersion = Build.VERSION.RELEASE;

        public JsonObject getInfo() {
            JsonObject info = new JsonObject();
            info.addProperty("os", "Android");
            info.addProperty("osVersion", osVersion);
            info.addProperty("model", model);
            // Manufacturer has no field and is read from Build on each call.
            info.addProperty("manufacturer", Build.MANUFACTURER);
            return info;
        }
    }

    /**
     * The app being monitored.
     */
    public static class AppInfo {

        public final String packageName;

        public final String processName;

        public final String version;

        AppInfo(Context context) {
            packageName = context.getPackageName();
            processName = context.getApplicationInfo().processName;
            String versionName = null;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package leaves version null, which the version property then carries
                // as JSON null.
                log.warn("no package info for " + packageName);
            }
            version = versionName;
        }

        public JsonObject getInfo() {
            JsonObject info = new JsonObject();
            info.addProperty("package", packageName);
            info.addProperty("version", version);
            return info;
        }
    }
}
