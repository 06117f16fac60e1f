package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * An on/off value as the server sends it: "1" is on, anything else off.
 */
public class SwitchFlag implements Serializable {
    private String value;

    public SwitchFlag(String value) {
        this.value = value;
    }

    public boolean isEnabled() {
        return "1".equals(value);
    }

    public String getValue() {
        return value;
    }
}
