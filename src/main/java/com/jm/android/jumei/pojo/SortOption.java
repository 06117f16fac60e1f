/*
 * Sort choice for a list, holding the field name, display label, order and enabled flag as
 * strings, plus a selected flag and a numeric sortType. The setters turn null into "", or into "0"
 * for enabled. sortType is derived in setEnabled: an enabled option gets 2 for order "asc" and 1
 * for any other order. A disabled option keeps its previous sortType, which is 0 by default.
 * setSortType can still override it afterwards.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * 排序选项
 */
public class SortOption implements Serializable {

    // 对象-属性名
    private String fieldName;

    // 显示的名称
    private String label;

    // 排序顺序
    private String order;

    // 是否启用
    private String enabled;

    // 是否选中
    private boolean selected = false;

    private int sortType = 0;

    public SortOption() {
    }

    /**
     * setOrder runs before setEnabled because setEnabled reads order to choose sortType.
     */
    public SortOption(String fieldName, String label, String order,
            String enabled) {
        this.setFieldName(fieldName);
        this.setLabel(label);
        this.setOrder(order);
        this.setEnabled(enabled);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = (fieldName == null) ? "" : fieldName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = (label == null) ? "" : label;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = (order == null) ? "" : order;
    }

    public boolean isEnabled() {
        // Only the exact string "1" counts as enabled; "true" or "01" do not.
        return enabled.equals("1");
    }

    public void setEnabled(String enabled) {
        this.enabled = (enabled == null) ? "0" : enabled;
        // Example: ("price", "Price", "asc", "1") gives sortType 2, "desc" with "1" gives 1, and
        // enabled "0" leaves sortType at 0.
        if (isEnabled()) {
            if (this.order.equals("asc")) {
                sortType = 2;
            } else {
                sortType = 1;
            }
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSortType() {
        return this.sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
