package com.jm.android.jumei.pojo;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One ad, banner or metro tile: where it shows, what it looks like and where a tap leads. The jump
 * target is type; the raw "type" text stays in typeName, so values that AdType does not know
 * ("brand", "customize", ...) can still be read through getType().
 */
public class AdItem implements Serializable {
    public AdType type = AdType.NONE;
    public String typeName = "";
    public String adType;
    public String activity;
    public String adCode;
    public String adKey;
    public String adTagPrefix;
    public String adTagSuffix;
    public String adValue;
    public String badge;
    public String biTag;
    public String brandId;
    public String callSource;
    public String category;
    public String categoryId;
    public String channel;
    public String content;
    public String description;
    public String endTime;
    public String expireTime;
    public String fromId;
    public String fromName;
    public String fromNameFallback;
    public String fromPage;
    public String fromPosition;
    public String fromType;
    public String functionId;
    public String functions;
    public String geo;
    public String hashId;
    public String id;
    public String imageSize;
    public String imageUrl;
    public String itemId;
    public String jumpUrl;
    public String keyword;
    public String label;
    public String labelType;
    public String link;
    public String linkTarget;
    public String materialType;
    public String metroId;
    public String name;
    public String navLabel;
    public String pageName;
    public String pageTitle;
    public String pageType;
    public String partnerId;
    public String platform;
    public String position;
    public String productId;
    public String promotion;
    public String search;
    public String searchKeyword;
    public String site;
    public String source;
    public String sourceName;
    public String sourcePage;
    public String sourceType;
    public String startTime;
    public String statLabel;
    public String storeDomain;
    public String subTitle;
    public String tag;
    public String tagName;
    public String text;
    public String thumbnailUrl;
    public String title;
    public String trackingSource;
    public String url;
    public String webView;
    public String webviewLabel;
    public String webviewUrl;
    public String imageUrlKey;
    public String itemType;

    public String getId() {
        return id;
    }

    public String getKey() {
        return adKey;
    }

    public String getLink() {
        return link;
    }

    public String getPosition() {
        return position;
    }

    /**
     * The raw type text, as set through setType.
     */
    public String getType() {
        return typeName;
    }

    /**
     * Keeps the text and sets type to its AdType; unknown text gives NONE.
     */
    public void setType(String type) {
        this.typeName = type;
        this.type = AdType.fromValue(type);
    }

    public void setImageUrlKey(String imageUrlKey) {
        this.imageUrlKey = imageUrlKey;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    /**
     * Reads an ad object with the keys JMAdHandler reads ("id", "type", "img", "link", "title",
     * ...). The link goes to both link and url, which the screens read.
     */
    public static AdItem fromJson(JSONObject o) {
        AdItem ad = new AdItem();
        ad.id = o.optString("id");
        ad.setType(o.optString("type"));
        ad.title = o.optString("title");
        ad.content = o.optString("content");
        ad.imageUrl = o.optString("img");
        ad.link = o.optString("link");
        ad.url = ad.link;
        ad.category = o.optString("category");
        ad.activity = o.optString("activity");
        ad.label = o.optString("label");
        ad.description = o.optString("description");
        ad.categoryId = o.optString("category_id");
        ad.name = o.optString("name");
        ad.storeDomain = o.optString("store_domain");
        ad.productId = o.optString("product_id");
        ad.functionId = o.optString("function_id");
        ad.brandId = o.optString("brand_id");
        ad.search = o.optString("search");
        ad.partnerId = o.optString("partner_id");
        ad.hashId = o.optString("hash_id");
        return ad;
    }
}
