/*
 * Titled model that adds a label string and a list of LayerData entries. Both start null and are
 * stored and returned by reference.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.pojo.LayerData;

import java.util.List;

/**
 * 列表模型，含有标题、标签、多个列表项
 */
public class LabeledListModel extends BaseModel {
    private String label = null;
    private List<LayerData> entries = null;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<LayerData> getEntries() {
        return entries;
    }

    public void setEntries(List<LayerData> entries) {
        this.entries = entries;
    }
}
