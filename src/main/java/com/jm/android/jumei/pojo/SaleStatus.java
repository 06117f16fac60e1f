package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sale state of a product, from its "status" key.
 */
public enum SaleStatus {
    EXPIRED("expired"),
    SOLDOUT("soldout"),
    ONSELL("onsell"),
    OFFSHELF("offshelf"),
    WISH("wish");

    private static Map<String, SaleStatus> valueLookup = new HashMap<String, SaleStatus>();
    private String value;

    private SaleStatus(String value) {
        this.value = value;
    }

    /**
     * Returns the wire value, e.g. "expired", not the constant name.
     */
    public String toString() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public boolean isExpired() {
        return this == EXPIRED;
    }

    public boolean isSoldOut() {
        return this == SOLDOUT;
    }

    public boolean isOnSell() {
        return this == ONSELL;
    }

    public boolean isOffShelf() {
        return this == OFFSHELF;
    }

    public boolean isWish() {
        return this == WISH;
    }

    /**
     * Never returns null: null, empty and unknown values all map to ONSELL.
     */
    public static SaleStatus fromValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return ONSELL;
        }
        if (valueLookup.isEmpty()) {
            for (SaleStatus e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }
        SaleStatus t = valueLookup.get(v);
        return t == null ? ONSELL : t;
    }
}
