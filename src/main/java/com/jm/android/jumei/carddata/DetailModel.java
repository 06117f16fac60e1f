/*
 * Titled detail model that carries the data for one detail screen: deal entries, three AdLists, an
 * AdListHolder, a shipping spec, tags and grouped tags, the selected LayerData, a map of PageData
 * by string key, a summary and a ContentGroup config. It can be filled in one step through the
 * full constructor, or piece by piece through setters after the empty constructor. Every getter
 * returns the stored reference, so callers share the same objects.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.AdListHolder;
import com.jm.android.jumei.pojo.ContentGroup;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ItemSpec;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.pojo.NamedValue;
import com.jm.android.jumei.pojo.PageData;

import java.util.List;
import java.util.Map;

/**
 * 详情模型，含有多个列表
 */
public class DetailModel extends BaseModel {
    /**
     * Explicitly null at first; it is set through the full constructor or through setConfig.
     */
    private ContentGroup config = null;
    private List<DealDetail> pojos;
    private AdList primary;
    private AdList secondary;
    private AdList tertiary;
    private AdListHolder details;
    private ItemSpec shipping;
    private List<AdItem> tags;
    /**
     * Array of tag lists, one list per group. The same array is stored and returned.
     */
    private List<NamedValue>[] groupedTags;
    private LayerData selected;
    /**
     * PageData entries keyed by string. The map passed in is kept by reference.
     */
    private Map<String, PageData> stringMap;
    private PageData summary;

    public Map<String, PageData> getStringMap() {
        return stringMap;
    }

    public void setStringMap(Map<String, PageData> stringMap) {
        this.stringMap = stringMap;
    }

    public void setSummary(PageData summary) {
        this.summary = summary;
    }

    public LayerData getSelected() {
        return selected;
    }

    public void setSelected(LayerData selected) {
        this.selected = selected;
    }

    public List<NamedValue>[] getGroupedTags() {
        return groupedTags;
    }

    public void setGroupedTags(List<NamedValue>[] groupedTags) {
        this.groupedTags = groupedTags;
    }

    public List<AdItem> getTags() {
        return tags;
    }

    public void setTags(List<AdItem> tags) {
        this.tags = tags;
    }

    /**
     * Assigns each argument to its matching field as given, without copying. summary is not among
     * the arguments, so it stays null until setSummary is called.
     */
    public DetailModel(List<DealDetail> pojos, AdList primary,
                       AdList secondary, AdList tertiary, AdListHolder details,
                       ItemSpec shipping, List<AdItem> tags, List<NamedValue>[] groupedTags, LayerData selected, Map<String, PageData> stringMap, ContentGroup config) {
        this.pojos = pojos;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.details = details;
        this.shipping = shipping;
        this.tags = tags;
        this.groupedTags = groupedTags;
        this.selected = selected;
        this.stringMap = stringMap;
        this.config = config;
    }

    /**
     * Leaves every field null, so each part must be set before its getter returns anything.
     */
    public DetailModel() {
    }

    public ContentGroup getConfig() {
        return config;
    }

    public void setConfig(ContentGroup config) {
        this.config = config;
    }

    public List<DealDetail> getPojos() {
        return pojos;
    }

    public void setPojos(List<DealDetail> pojos) {
        this.pojos = pojos;
    }

    public AdList getPrimary() {
        return primary;
    }

    public void setPrimary(AdList primary) {
        this.primary = primary;
    }

    public AdList getSecondary() {
        return secondary;
    }

    public void setSecondary(AdList secondary) {
        this.secondary = secondary;
    }

    public AdList getTertiary() {
        return tertiary;
    }

    public void setTertiary(AdList tertiary) {
        this.tertiary = tertiary;
    }

    public ItemSpec getShipping() {
        return shipping;
    }

    public void setShipping(ItemSpec shipping) {
        this.shipping = shipping;
    }

    public AdListHolder getDetails() {
        return details;
    }

    public void setDetails(AdListHolder details) {
        this.details = details;
    }
}
