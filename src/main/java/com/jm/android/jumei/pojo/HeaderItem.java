/*
 * Holds a title, subtitle and note string, each null until its setter runs.
 */
package com.jm.android.jumei.pojo;

public class HeaderItem {
    private String title = null;
    private String subtitle = null;
    private String note = null;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
