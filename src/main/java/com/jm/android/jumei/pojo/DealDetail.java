/*
 * Serializable set of public fields that describes one deal for display and sharing, extending
 * BaseDeal. Fields from tagList to shareText start null, and the String fields from title onward
 * start empty, except quantity, which starts as "1"; stockCount starts at 0, and favorited and
 * showSkuGrid start false.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;
import java.util.List;

public class DealDetail extends BaseDeal implements Serializable {
    public List<String> tagList;
    public String shareImage;
    public String shareUrl;
    public String dealName;
    public String linkUrl;
    public String iconUrl;
    public String dealId;
    public String price;
    public String imageUrl;
    public String category;
    public String brandName;
    public String stockStatus;
    public String shareTitle;
    public String[] images;
    public String shareText;
    public String title = "";
    public String shopName = "";
    public String desc = "";
    public String specs = "";
    public String color = "";
    public String size = "";
    public String origin = "";
    public String deliveryTime = "";
    public String deliveryFee = "";
    public String paymentNote = "";
    public String sellerName = "";
    public String startTime = "";
    public String endTime = "";
    public boolean favorited = false;
    /** Picks the SKU grid dialog over the plain list when a deal has several SKUs. */
    public boolean showSkuGrid = false;
    public String marketPrice = "";
    public String discount = "";
    public String buyerCount = "";
    public String quantity = "1";
    public String brandId = "";
    public String categoryId = "";
    public String productId = "";
    public int stockCount = 0;
    public String remark = "";
    /**
     * Starts as a new PagedResult, so it is non-null unless reassigned; serializing a DealDetail
     * writes it too, so PagedResult must be serializable.
     */
    public PagedResult extra = new PagedResult();
}
