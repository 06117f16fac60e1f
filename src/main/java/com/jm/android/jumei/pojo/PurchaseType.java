package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * How a product is settled, from "settling_accounts_forms": through the cart or paid directly.
 */
public enum PurchaseType {
    NORMAL("normal"),
    DIRECTPAY("directpay");

    private static Map<String, PurchaseType> valueLookup = new HashMap<String, PurchaseType>();
    private String value;

    private PurchaseType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire value, e.g. "normal", not the constant name.
     */
    public String toString() {
        return value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Never returns null: null, empty and unknown values all map to NORMAL.
     */
    public static PurchaseType fromValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return NORMAL;
        }
        if (valueLookup.isEmpty()) {
            for (PurchaseType e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }
        PurchaseType t = valueLookup.get(v);
        return t == null ? NORMAL : t;
    }
}
