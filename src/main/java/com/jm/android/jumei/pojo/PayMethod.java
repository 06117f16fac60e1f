/*
 * Maps payment method strings to constants; the value of each constant equals its own name, except
 * NONE, whose value is null.
 */
package com.jm.android.jumei.pojo;

import java.util.HashMap;
import java.util.Map;

public enum PayMethod {
    GlobalBalance("GlobalBalance"),
    GlobalCOD("GlobalCOD"),
    GlobalTenpayWeixinMobile("GlobalTenpayWeixinMobile"),
    GlobalAlipayMobileQuick("GlobalAlipayMobileQuick"),
    GlobalAlipayMobileApp("GlobalAlipayMobileApp"),
    AlipayGlobalMobileWap("AlipayGlobalMobileWap"),
    GlobalUnionpayMobileApp("GlobalUnionpayMobileApp"),
    NONE(null);

    private static Map<String, PayMethod> valueLookup = new HashMap<String, PayMethod>();
    private String value;

    private PayMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Fills the map on first use; NONE is stored under the null key, so fromValue(null) gives
     * NONE, while an unknown string such as "Cash" gives null, not NONE.
     */
    public static PayMethod fromValue(String s) {
        if (valueLookup.isEmpty()) {
            for (PayMethod m : values()) {
                valueLookup.put(m.getValue(), m);
            }
        }

        return valueLookup.get(s);
    }

}
