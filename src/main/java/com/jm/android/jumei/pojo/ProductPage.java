/*
 * A product page's data, set field by field; each setter stores the value or list it is given as
 * it stands, with no check, and the class offers no getters. Unlike ProductInfo's lists, the lists
 * here start null and stay null until setAttributes, setLabels, setReviews or setSections runs.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The product page data that ProductDetailHandler reads. Its fields take keys other than their
 * names, as ProductDetailHandler lists them.
 */
public class ProductPage implements Serializable {
    private List<Attribute> attributes;
    private String brand;
    private String code;
    private String description;
    private String detailUrl;
    /**
     * False until setEnabled(true) is called.
     */
    private boolean enabled;
    private String id;
    private String imageUrl;
    private ArrayList<String> labels;
    private String marketPrice;
    private String note;
    private String price;
    private String remark;
    /**
     * An ArrayList, not a List, to match setReviews; to serialize the page, the DealDetail
     * elements must be serializable as well.
     */
    private ArrayList<DealDetail> reviews;
    private List<PromotionInfo> sections;
    private String shopName;
    private String subtitle;
    private String thumbUrl;
    private String title;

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

    /**
     * Takes an ArrayList; a plain List such as one from Collections or Arrays would need copying
     * first.
     */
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
