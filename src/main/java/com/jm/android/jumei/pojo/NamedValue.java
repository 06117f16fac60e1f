/*
 * Serializable key/value string pair. The no-argument constructor starts both at "", while the
 * two-argument one stores its arguments as given, null included.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * 键
 * 
 * 
 */
public class NamedValue implements Serializable {
    private String value; // ----> Value
    private String key; // ----> Key

    public NamedValue() {
        value = "";
        key = "";
    }

    public NamedValue(String ikey, String ivalue) {
        key = ikey;
        value = ivalue;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
