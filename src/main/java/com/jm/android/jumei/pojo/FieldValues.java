/*
 * Holds six paging text values that ActiveListHandler sets one at a time. Each stays null until
 * its setter runs.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * Paging values that ActiveListHandler sets for a list page.
 */
public class FieldValues implements Serializable {
    /**
     * Only setters are declared here, so these values are read through no method shown.
     */
    private String code;
    private String label;
    private String subtitle;
    private String title;
    private String url;
    private String value;

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
