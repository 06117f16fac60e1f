package com.jm.android.net;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Process-wide request settings: the shop server's hosts, the client's source channel, the page
 * paths used for tracking and the flags that screens share.
 *
 * Every host comes from the server setting that the app ships in server.properties (key
 * "server", e.g. http://127.0.0.1:8090); the system property "shop.server" overrides it. A
 * request goes to host + path, so each host ends with "/".
 */
public class ApiConfig {

    public static String server = "";

    // hosts
    public static String webApiUrl = "";
    public static String secureUrlDefault = "";
    public static String imageUrlDefault = "";
    public static String koubeiDefaultUrl = "";
    public static String wapUrlDefault = "";
    public static String apiHost = "";
    public static String secureHost = "";
    public static String urlDefault = "";
    public static String extConnectUrl = "";
    public static String avatarUploadDefaultUrl = "";
    public static String BASE_URL = "";
    public static String BASE_URL_DEFAULT = "";
    public static String BASE_URL_PRODUCTION = "";
    public static String userHost = "";
    public static String productHost = "";
    public static String adHost = "";

    static {
        load();
    }

    /**
     * Reads the server setting (system property shop.server, else server.properties) and points
     * every host at it.
     */
    public static synchronized void load() {
        String value = System.getProperty("shop.server");
        if (TextUtils.isEmpty(value)) {
            Properties props = new Properties();
            InputStream in = ApiConfig.class.getResourceAsStream("/server.properties");
            if (in != null) {
                try {
                    props.load(in);
                    in.close();
                } catch (Exception e) {
                }
            }
            value = props.getProperty("server", "");
        }
        value = value.trim();
        while (value.endsWith("/")) {
            value = value.substring(0, value.length() - 1);
        }
        server = value;
        String host = value + "/";
        webApiUrl = host;
        secureUrlDefault = host;
        imageUrlDefault = host;
        koubeiDefaultUrl = host;
        wapUrlDefault = host;
        apiHost = host;
        secureHost = host;
        urlDefault = host;
        extConnectUrl = host;
        BASE_URL = host;
        BASE_URL_DEFAULT = host;
        BASE_URL_PRODUCTION = host;
        userHost = host;
        productHost = host;
        adHost = host;
        avatarUploadDefaultUrl = host + "account/upload_avatar.json";
        NetworkConfig.load(host);
    }

    // package and client
    public static String packageName = "com.jm.android.jumei";
    public static String appKeyId = "";
    public static String[] appChannels = new String[]{"jumeimall"};
    public static String deviceModel = Build.MODEL == null ? "" : Build.MODEL;
    public static String osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;

    // source channel sent with every request
    public static String sourceChannel = "jumeimall";
    public static String currentSource = sourceChannel;
    public static String source = sourceChannel;
    public static String SOURCE = sourceChannel;
    public static String adSourceChannel = sourceChannel;

    // page paths for tracking
    public static String jmMobilePath = "jumeimall://page/";

    // first open / first install flags
    public static String firstOpenFlag = "0";
    public static String firstOpenFlagText = "0";
    public static String appFirstInstallFlag = "0";
    public static String defaultFalse = "false";
    public static String firstInstallKey = "first_install";
    public static boolean isDebugBuild = false;

    // pictures: autoLoadImages says whether images load now (off on a mobile network when the
    // user switched pictures off there, showPicture and isShowPicNoWifi being that setting)
    public static boolean autoLoadImages = true;
    public static boolean showPicture = true;
    public static boolean isShowPicNoWifi = true;
    public static boolean lowDensity = false;

    // screen
    public static float screenScale = 1.0f;
    public static int screenWidth = 480;
    public static int screenHeight = 800;

    // sound
    public static boolean soundOn = true;

    // customer service contact, filled from the server's config list: the phone number to dial,
    // the number as shown, and the description
    public static String contactPrimary = "";
    public static String contactSecondary = "";
    public static String contactTertiary = "";
    public static String cachedNameAr = "";

    // screen and feature state shared between screens
    public static boolean aopEnabled = false;
    public static boolean appStarted = false;
    public static boolean enableFeatureAc = false;
    public static boolean enableFeatureAd = false;
    public static boolean enableFeatureAe = false;
    public static boolean enableFeatureAg = false;
    public static boolean fromJuMeiProject = false;
    public static boolean isEnabled = false;
    public static boolean isActive = false;
    public static String enabledFlag = "0";
    public static boolean mallCacheValid = false;
    public static boolean mallInitialized = false;
    public static boolean searchDataFlag = false;
    public static boolean sessionActive = false;
    public static boolean showOneClickPay = true;
    public static boolean showPayFlag = true;
    public static boolean springEnabled = false;
    public static boolean useSpringStyle = false;
    public static boolean useStagingM = false;
    public static boolean useStagingN = false;
    public static boolean useStagingO = false;
    public static boolean useStagingP = false;
    public static boolean wxShareEnabled = true;
    public static String[] frontCoverKeys = new String[]{"front_cover_0", "front_cover_1", "front_cover_2"};
    public static SharedPreferences timePrefs = null;

    // DNS prefetch runs
    public static int maxRetry = 0;
    public static int maxCount = 3;

    public static String site = "";

    public static void setSite(String value) {
        site = value;
    }

    public static boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Logs one request's outcome and returns its execution time.
     */
    public static long logRequest(String url, String method, String parameter, String statusCode,
                                  long executionTime, String eventType, String eventResult) {
        LogManager.getInstance().logTrace("ApiMonitor", method + " " + url + " " + parameter
                + " status=" + statusCode + " time=" + executionTime + " " + eventType + " " + eventResult);
        return executionTime;
    }
}
