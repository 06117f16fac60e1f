package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * The parameters of a product list page, handed to ProductListActivity as its "param" extra.
 * The list reads them as: id the hall, name the brand id, thumbnail the brand name, imageUrl the
 * category id, brand the category name, price the function id, shopName the function name,
 * marketPrice the search word, category and unit the price bounds, stock the list type.
 */
public class ProductDetail implements Serializable {
    private String id;
    private String name;
    private String thumbnail;
    private String imageUrl;
    private String brand;
    private String price;
    private String shopName;
    private String subtitle;
    private String marketPrice;
    private String category;
    private String unit;
    private String url;
    private int stock;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getCategory() {
        return category;
    }

    public String getUnit() {
        return unit;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
