/*
 * Plain holder for a title, a subtitle and a link string, all starting null. BaseModel keeps one
 * instance per model for its title.
 */
package com.jm.android.jumei.carddata;

/**
 * 各模型中的描述信息：含有标题、副标题、链接
 */
public class TextMeta {
    private String title;
    private String subtitle;
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
