/*
 * Converts a product's selling-form string into one of seven constants and back. fromValue fills a
 * shared map from values() on its first call with a non-empty argument and answers every later
 * lookup from it. getValue and toString give the string back, and each is- method tests for one
 * constant, so callers need not compare constants themselves.
 */
package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Selling form of a product, from its "selling_forms" key.
 */
public enum SaleType {
    NORMAL("normal"),
    PRESALE("presale"),
    RESERVATION("reservation"),
    INVITATION("invitation"),
    LOTTERY("lottery"),
    TIME_LIMITED("time_limited"),
    SPECIAL_SALE("special_sale");

    /**
     * Shared by all constants and empty until fromValue first needs it; keys are the wire strings,
     * e.g. "presale" maps to PRESALE.
     */
    private static Map<String, SaleType> valueLookup = new HashMap<String, SaleType>();
    private String value;

    private SaleType(String value) {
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
    public static SaleType fromValue(String v) {
        // Checked before the map so a null key never reaches the lookup; both null and "" give
        // NORMAL.
        if (TextUtils.isEmpty(v)) {
            return NORMAL;
        }
        if (valueLookup.isEmpty()) {
            for (SaleType e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }
        // The match is exact and case-sensitive: "Presale" is not found and falls back to NORMAL,
        // as does any unlisted form.
        SaleType t = valueLookup.get(v);
        return t == null ? NORMAL : t;
    }

    public boolean isNormal() {
        return this == NORMAL;
    }

    public boolean isPresale() {
        return this == PRESALE;
    }

    public boolean isReservation() {
        return this == RESERVATION;
    }

    public boolean isInvitation() {
        return this == INVITATION;
    }

    public boolean isLottery() {
        return this == LOTTERY;
    }

    public boolean isTimeLimited() {
        return this == TIME_LIMITED;
    }

    public boolean isSpecialSale() {
        return this == SPECIAL_SALE;
    }
}
