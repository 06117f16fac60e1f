package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The jump target of an ad, from its "type" key.
 */
public enum AdType {
    IMG("img"),
    TEXT("text"),
    PRODUCT("product"),
    DEAL("deal"),
    ACTIVITY("activity"),
    CATEGORY("category"),
    STORE_DOMAIN("store_domain"),
    IMG_POP("img_pop"),
    MOBILE_FLOW("mobile_flow"),
    MOBILE_WEBVIEW("mobile_webview"),
    IMG_URL("img_url"),
    WORDS_URL("words_url"),
    NONE("none");

    private static Map<String, AdType> valueLookup = new HashMap<String, AdType>();
    private String value;

    private AdType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire value, e.g. "img", not the constant name.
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
    public static AdType fromValue(String v) {
        if (TextUtils.isEmpty(v)) {
            return NONE;
        }
        if (valueLookup.isEmpty()) {
            for (AdType e : values()) {
                valueLookup.put(e.getValue(), e);
            }
        }
        AdType t = valueLookup.get(v);
        return t == null ? NONE : t;
    }
}
