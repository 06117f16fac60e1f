package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Where a product is sold: deal, pop or mall, at home or global.
 */
public enum DealType {
    JUMEI_DEAL("jumei_deal"),
    GLOBAL_DEAL("global_deal"),
    JUMEI_POP("jumei_pop"),
    GLOBAL_POP("global_pop"),
    JUMEI_MALL("jumei_mall"),
    GLOBAL_MALL("global_mall");

    private static Map<String, DealType> valueLookup = new HashMap<String, DealType>();
    private String value;

    private DealType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire value, e.g. "jumei_deal", not the constant name.
     */
    public String toString() {
        return value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Never returns null: null, empty and unknown values all map to JUMEI_DEAL.
     */
    public static DealType fromValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return JUMEI_DEAL;
        }
        if (valueLookup.isEmpty()) {
            for (DealType e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }
        DealType t = valueLookup.get(v);
        return t == null ? JUMEI_DEAL : t;
    }
}
