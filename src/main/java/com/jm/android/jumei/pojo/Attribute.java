/*
 * Holds one product property as four text values, set one at a time through setters. Every value
 * is null until its setter runs.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A product property: its id, name, value and unit.
 */
public class Attribute implements Serializable {
    private String name;
    private String unit;
    private String value;
    private String propertyId;

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
