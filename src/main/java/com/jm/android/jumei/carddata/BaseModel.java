/*
 * Base model whose title is stored in a TextMeta that each instance creates for itself and exposes
 * through getMeta.
 */
package com.jm.android.jumei.carddata;

/**
 * 基础模型，含有标题
 */
public class BaseModel {
    private TextMeta meta = new TextMeta();

    public TextMeta getMeta() {
        return meta;
    }

    public void setTitle(String title) {
        meta.setTitle(title);
    }

    public String getTitle() {
        return meta.getTitle();
    }

}
