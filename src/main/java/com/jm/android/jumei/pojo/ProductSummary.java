/*
 * An ordered product as the pay status page lists it; fields are set one by one and read back
 * unchanged, and items holds its variants.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * An ordered product on the pay status page, with its variants in items.
 */
public class ProductSummary implements Serializable {
    private String brand;
    private String category;
    private String id;
    /**
     * Null until setItems runs, so callers of getItems must allow for null.
     */
    private List<ProductVariant> items;
    private String price;
    private String remark;
    private String title;
    private String imageUrl;
    private String subtitle;

    public String getBrand() {
        return brand;
    }

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public List<ProductVariant> getItems() {
        return items;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * imageUrl and subtitle can be set, but this class has no getter for either.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItems(List<ProductVariant> items) {
        this.items = items;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
