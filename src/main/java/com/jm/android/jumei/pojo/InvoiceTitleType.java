package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Invoice title: a person or a company.
 */
public enum InvoiceTitleType {
    PERSON("person"),
    UNIT("unit");

    private static Map<String, InvoiceTitleType> valueLookup = new HashMap<String, InvoiceTitleType>();
    private String value;

    private InvoiceTitleType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire value, e.g. "person", not the constant name.
     */
    public String toString() {
        return value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Never returns null: null, empty and unknown values all map to PERSON.
     */
    public static InvoiceTitleType fromValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return PERSON;
        }
        if (valueLookup.isEmpty()) {
            for (InvoiceTitleType e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }
        InvoiceTitleType t = valueLookup.get(v);
        return t == null ? PERSON : t;
    }
}
