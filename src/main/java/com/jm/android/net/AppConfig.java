package com.jm.android.net;

/**
 * Settings of the app variant: dialog titles, texts and switches that
 * com.jm.android.jumei.activityutil.AppConfig.applyPackageConfig sets for the global and baby
 * packages, and the app's folder under external storage.
 */
public class AppConfig {

    /** The title of the app's dialogs. */
    public static String tipTitle = "提示";
    public static String APP_NAME = "Shop";

    /** The app's folder under external storage; logs and caches live below it. */
    public static String jumeiPath = "/jumei";

    public static boolean enableShare = true;
    public static String wxAppId = "YOUR_WX_APP_ID";
    public static boolean showTips = true;
    public static String lastNotice = "";
    public static String pendingNotice = "";
    public static boolean enablePush = true;
    public static String tabTitleMine = "我的";
    public static boolean enableAnalytics = true;
    public static boolean enableCrash = true;
    public static boolean enableCache = true;
    public static String insuranceTitle = "正品保证";
    public static boolean enableLogin = true;
    public static boolean enableGuide = true;
    public static String emptyCartText = "";
    public static String backHomeText = "";
    public static boolean enableBanner = true;
    public static boolean enableUpdate = true;
    public static boolean debugMode = false;
    public static boolean showBrandLink = true;
    public static String pushApiKey = "YOUR_PUSH_API_KEY";
}
