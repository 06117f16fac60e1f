package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * Strings start as "" and enabled starts true, so a fresh object reads back without nulls. Setters
 * store whatever they get, null included.
 */
public class PromotionInfo implements Serializable {
    private boolean visible;
    private String title = "";
    private String subtitle = "";
    private String imageUrl = "";
    private String linkUrl = "";
    private String startTime = "";
    private String endTime = "";
    private String price = "";
    private String originalPrice = "";
    private String tagText = "";

    private String brandName = "";
    private String category = "";
    private boolean enabled = true;
    /**
     * A reduction amount, 0 when none was set.
     */
    private double discount = 0;
    /**
     * Written here but never read by any getter in this class.
     */
    private boolean selected = false;
    private String remark = "";

    public void setSelected(boolean mSelected) {
        this.selected = mSelected;
    }

    /**
     * 获取减免金额
     * @return
     */
    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double mDiscount) {
        this.discount = mDiscount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String mRemark) {
        this.remark = mRemark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Starts false, so a promotion stays hidden until it is set.
     */
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Starts true, unlike visible.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
