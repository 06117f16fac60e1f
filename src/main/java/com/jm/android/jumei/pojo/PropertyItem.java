package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A payment gateway of the pay center. PayShowHandler reuses the fields positionally: name holds
 * the gateway id, description its name, code its description, unit the icon url, tag the
 * is-default flag, type the extra icon and value the extra link. getPayType, getIconUrl,
 * getIsDefault, getExtIconUrl and getExtLinkUrl read those same fields under their meaning.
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

    public String getPayType() {
        return name;
    }

    public String getIconUrl() {
        return unit;
    }

    public String getIsDefault() {
        return tag;
    }

    public String getExtIconUrl() {
        return type;
    }

    public String getExtLinkUrl() {
        return value;
    }
}
