package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Invoice the buyer asks for: none, for a person or for a company.
 */
public enum AccountType {
    NONE("none"),
    PERSON("person"),
    UNIT("unit");

    private static Map<String, AccountType> valueLookup = new HashMap<String, AccountType>();
    private String value;

    private AccountType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire value, e.g. "none", not the constant name.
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
    public static AccountType fromValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return NONE;
        }
        if (valueLookup.isEmpty()) {
            for (AccountType e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }
        AccountType t = valueLookup.get(v);
        return t == null ? NONE : t;
    }
}
