package com.jm.android.net;

/**
 * The hosts of each server environment that the environment switch picks from (position 0 is
 * the default, then internal, local, preview). Every environment points at the shop server of
 * ApiConfig's setting; the source and install flags are ApiConfig's own.
 *
 * The hosts have no initializers: ApiConfig's static block fills them through load(), which can
 * run before this class's own initializers.
 */
public class NetworkConfig extends ApiConfig {

    public static String secure = "https://";
    public static String insecure = "http://";
    public static String http = insecure;

    public static String BASE_URL;
    public static String SITE_URL;
    public static String INTERNAL_URL;
    public static String PREVIEW_URL;

    public static String BASE_H5_PAGE_DOMAIN;
    public static String BASE_H5_PAGE_DOMAIN_DEFAULT;
    public static String BASE_H5_PAGE_DOMAIN_INTERNAL;
    public static String BASE_H5_PAGE_DOMAIN_PREVIEW;

    public static String pltHost;
    public static String pltUrlDefault;
    public static String pltUrl;
    public static String pltLocal;
    public static String pltUrlQa;

    public static String BASE_JUCOIN_HOST;
    public static String BASE_JUCOIN_HOST_DEFAULT;
    public static String BASE_JUCOIN_HOST_INNER;
    public static String BASE_JUCOIN_HOST_LOCAL;

    public static String BASE_DOMAIN_URL_HTTPS;
    public static String BASE_DOMAIN_URL_HTTPS_HOST_URL;
    public static String BASE_DOMAIN_URL_HTTPS_URL_INNER;
    public static String BASE_DOMAIN_URL_HTTPS_LOCAL;

    public static String host;
    public static String defaultHost;
    public static String innerHost;
    public static String localHost;
    public static String qaHost;

    /** The environment picked, 0 to 4; 0 is the default. */
    public static int INNTER_ENV_PRODUCTION = 0;

    static void load(String serverHost) {
        SITE_URL = INTERNAL_URL = PREVIEW_URL = serverHost;
        BASE_H5_PAGE_DOMAIN_DEFAULT = BASE_H5_PAGE_DOMAIN_INTERNAL = BASE_H5_PAGE_DOMAIN_PREVIEW = serverHost;
        pltUrlDefault = pltUrl = pltLocal = pltUrlQa = serverHost;
        BASE_JUCOIN_HOST_DEFAULT = BASE_JUCOIN_HOST_INNER = BASE_JUCOIN_HOST_LOCAL = serverHost;
        BASE_DOMAIN_URL_HTTPS_HOST_URL = BASE_DOMAIN_URL_HTTPS_URL_INNER = BASE_DOMAIN_URL_HTTPS_LOCAL = serverHost;
        defaultHost = innerHost = localHost = qaHost = serverHost;
        BASE_H5_PAGE_DOMAIN = BASE_H5_PAGE_DOMAIN_DEFAULT;
        pltHost = pltUrlDefault;
        BASE_JUCOIN_HOST = BASE_JUCOIN_HOST_DEFAULT;
        BASE_DOMAIN_URL_HTTPS = BASE_DOMAIN_URL_HTTPS_HOST_URL;
        host = defaultHost;
        BASE_URL = SITE_URL;
    }
}
