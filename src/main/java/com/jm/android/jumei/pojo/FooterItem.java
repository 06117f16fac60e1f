/*
 * Holds a title and content string, both null until their setters run.
 */
package com.jm.android.jumei.pojo;

public class FooterItem {
    private String title = null;
    private String content = null;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
