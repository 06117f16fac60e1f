/*
 * Holds payment settings as public static fields: partner and seller identifiers, key strings, a
 * bundled installer file name, and notify and return URLs. Any code may reassign them at runtime.
 */
package com.jm.android.jumei.alipay;

public class AlipayConfig {
    public static String partnerId = "";
    public static String sellerId = "";
    public static String privateKey = "";
    public static String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCEwB3YfYMFQZaW9OJoH0mxijiSTb+5XYufmhBNtzQt9qGcD7ucbi7hvwdQ4J3Xt3/2qz5844ReDWFxTjd83dY7TjEa1hQE4mJlnaq+TSUCKKFiUcag7yiVwhCN63muyAHZrFCzIGYyxxuoEUNHwXqWX0n6u2d+8jI3A/1IpZ2jOQIDAQAB";
    public static String mspApkName = "alipay-newmsp-5.0.9-pro-1000116-201312031502.apk";
    public static String notifyUrl = "";
    public static String returnUrl = "";
}
