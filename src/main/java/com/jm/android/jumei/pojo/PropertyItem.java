package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A payment gateway of the pay center. PayShowHandler and the confirmation fill the fields
 * positionally, as the pay centers read them: name holds the gateway id, description its name,
 * unit its description, value the icon url, type the extra icon, code the extra link and tag the
 * is-default flag.
 */
public class PropertyItem implements Serializable {
    private String name;
    private String description;
    private String code;
    private String unit;
    private String tag;
    private String type;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
