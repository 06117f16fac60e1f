package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * One variant of an ordered product on the pay status page: sku, name, colour, size and quantity.
 */
public class ProductVariant implements Serializable {
    private String color;
    private String name;
    private String quantity;
    private String size;
    private String sku;

    public String getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSize() {
        return size;
    }

    public String getSku() {
        return sku;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
