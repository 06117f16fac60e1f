/*
 * Holds one entry's fields as strings, filled through the setters and read back through the
 * getters. Nothing here parses, trims or checks a value, so price, stock and limit stay exactly as
 * given, and every field is null until its setter runs.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * A promotion or sku entry: its code, name, price, unit, specs, stock, limit and image.
 */
public class SkuItem implements Serializable {
    private String code;
    private String extra;
    private String imageUrl;
    /**
     * Text, not a number; a caller comparing it with a quantity has to parse it and handle null.
     */
    private String limit;
    private String name;
    /**
     * Kept as the given text, so any number format, currency sign or null passes through
     * unchanged.
     */
    private String price;
    private String specs;
    /**
     * Text like price; no check ties it to limit or to a quantity.
     */
    private String stock;
    private String unit;

    public String getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLimit() {
        return limit;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSpecs() {
        return specs;
    }

    public String getStock() {
        return stock;
    }

    public String getUnit() {
        return unit;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
