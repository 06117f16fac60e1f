/*
 * Titled model holding a list of CouponInfo products, which its setter stores by reference.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.pojo.CouponInfo;

import java.util.List;

/**
 * 商品列表模型
 */
public class ProductListModel extends BaseModel {
    private List<CouponInfo> products;

    public void setProducts(List<CouponInfo> products) {
        this.products = products;
    }
}
