package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A payment gateway, by the name the pay center uses for its layout tags ("COD", "AlipayMobileApp", ...).
 */
public enum PaymentChannel {
    COD("COD"),
    TENCENT_PAY("TenpayMobileOneClick"),
    ALIPAY_WEB("AlipayMobileWap"),
    ALIPAY_CLIENT("AlipayMobileApp"),
    WEIXIN_CLIENT("TenpayWeixinMobile"),
    ALIPAY_MSP("AlipayMobileQuick"),
    BAIDU_PAY("BaiduMobileWap"),
    BALANCE("balance"),
    NONE("none");

    private static Map<String, PaymentChannel> valueLookup = new HashMap<String, PaymentChannel>();
    private String value;

    private PaymentChannel(String value) {
        this.value = value;
    }

    /**
     * Returns the wire value, e.g. "COD", not the constant name.
     */
    public String toString() {
        return value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Never returns null: null, empty and unknown values all map to NONE.
     */
    public static PaymentChannel fromValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return NONE;
        }
        if (valueLookup.isEmpty()) {
            for (PaymentChannel e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }
        PaymentChannel t = valueLookup.get(v);
        return t == null ? NONE : t;
    }
}
