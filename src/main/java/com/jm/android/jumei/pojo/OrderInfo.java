package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A mobile web page that the app shows in its own browser, as MobileWebviewHandler reads it from
 * "data": its title and content and the values that describe it.
 */
public class OrderInfo implements Serializable {
    private String orderId;
    private String code;
    private String title;
    private String date;
    private String time;
    private String channel;
    private String remark;
    private String description;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
