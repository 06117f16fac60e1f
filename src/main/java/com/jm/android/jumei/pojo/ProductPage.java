package com.jm.android.jumei.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductPage implements Serializable {
    public List<Attribute> attributes;
    public String brand;
    public String code;
    public String description;
    public String detailUrl;
    public boolean enabled;
    public String id;
    public String imageUrl;
    public ArrayList<String> labels;
    public String marketPrice;
    public String note;
    public String price;
    public String remark;
    public ArrayList<DealDetail> reviews;
    public List<PromotionInfo> sections;
    public String shopName;
    public String subtitle;
    public String thumbUrl;
    public String title;
    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
    public void setBrand(String brand) {
        this.brand = brand;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }
    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public void setReviews(ArrayList<DealDetail> reviews) {
        this.reviews = reviews;
    }
    public void setSections(List<PromotionInfo> sections) {
        this.sections = sections;
    }
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
