/*
 * Holds a single ProductInfo. Unlike the other card models, it has no title.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.pojo.ProductInfo;

/**
 * 单个商品模型
 */
public class ItemModel {
    private ProductInfo info;

    public ProductInfo getInfo() {
        return info;
    }

    public void setInfo(ProductInfo info) {
        this.info = info;
    }
}
