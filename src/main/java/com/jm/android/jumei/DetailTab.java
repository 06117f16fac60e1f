/*
 * Lists the five detail-screen tabs, each paired with a fixed lowercase key that getText returns.
 */
package com.jm.android.jumei;

public enum DetailTab {
    TAB_DETAIL("detail"), TAB_PHOTO("photo"), TAB_PRAISE("praise"), TAB_INTRODUCTION("introduction"), TAB_USAGE("usage");

    private String text;

    private DetailTab(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
