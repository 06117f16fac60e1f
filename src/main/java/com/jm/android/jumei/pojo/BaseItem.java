/*
 * Serializable display item whose identity is its label: equals and hashCode look only at label,
 * so items with different ids but the same label are equal. The constructor sets every string to
 * "" and every flag to false. The protected setters for name, description and label ignore null or
 * empty input and keep the previous value.
 */
package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 基础显示项
 *
 */
public class BaseItem implements Serializable {
    public String id;
    public String name;
    public String description;
    public String label = "";
    public boolean enabled;
    public boolean selected;
    public boolean expanded;
    public String remark;

    public BaseItem() {
        setId("");
        name = "";
        description = "";
        label = "";
        enabled = false;
        selected = false;
        expanded = false;
        remark = "";
    }

    protected void setName(String name) {
        if (!TextUtils.isEmpty(name))
            this.name = name;
    }

    protected void setDescription(String description) {
        if (!TextUtils.isEmpty(description))
            this.description = description;
    }

    /**
     * Because empty input is ignored, this setter cannot clear a label once it is set.
     */
    protected void setLabel(String label) {
        if (!TextUtils.isEmpty(label))
            this.label = label;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object other) {
        // Any BaseItem, including a subclass instance, can be equal to this one when the labels
        // match.
        if (other == null || !(other instanceof BaseItem)) {
            return false;
        }
        BaseItem item = (BaseItem) other;
        return label.equals(item.label);
    }

    @Override
    public int hashCode() {
        return label == null ? 0 : label.hashCode();
    }

    public void setId(String id) {
        this.id = id;
    }
}
