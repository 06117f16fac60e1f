package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A page to open in the image/web screen: its url and title.
 */
public class ImgUrlInfo implements Serializable {
    private String url;
    private String title;

    public ImgUrlInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
