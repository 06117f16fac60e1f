/*
 * Serializable holder for one named entry's settings, read and written through getters and
 * setters. Defaults: name, label and note start empty, url and picture start null, count starts at
 * 0, selected, enabled, locked and pinned start false, and visible starts true.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

public class ReminderConfig implements Serializable {
    private String name = "";
    private String url;
    private boolean selected;
    private int count = 0;
    private String label = "";

    /**
     * Starts true, unlike every other flag here, which starts false.
     */
    private boolean visible = true;
    private boolean enabled = false;
    private boolean locked  = false;
    private boolean pinned = false;

    private String picture;

    private String note = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stores null as given; url and picture have no default, so their getters return null until
     * set.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    /**
     * No range check: any int, negatives included, is stored as given.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
