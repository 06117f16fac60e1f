package com.jm.android.jumei.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductInfo implements Serializable {
    public String activityStartTime;
    public List attributes;
    public String bannerUrl;
    public String brand;
    public String buyerNumber;
    public String category;
    public String channelType;
    public String chineseName;
    public String code;
    public String combinationDesc;
    public String combinationType;
    public String commentCount;
    public String cornerImage;
    public String countdownInfo;
    public String currency;
    public String defaultImage;
    public String defaultSku;
    public String defaultTab;
    public String deposit;
    public String directBuyFlag;
    public String discount;
    public String displayName;
    public String endTime;
    public String exchangeRate;
    public String foreignLanguageName;
    public String foreignMarketPrice;
    public String foreignPrice;
    public String freeShippingText;
    public String hasVideo;
    public String hashId;
    public String id;
    public String image;
    public List images;
    public String itemId;
    public String link;
    public String loaded;
    public String mainImage;
    public String marketPrice;
    public String material;
    public String name;
    public String origin;
    public String phone;
    public String praiseRate;
    public String premiums;
    public String presaleFlag;
    public String presaleInfo;
    public String price;
    public String priceExtText;
    public String priceNote;
    public String productId;
    public String productType;
    public String promoText;
    public String promotionInfos;
    public String recommendTitle;
    public String reviewCount;
    public String saleInfo;
    public String saleType;
    public String seckillStartTime;
    public String sections;
    public String sellForm;
    public String sellerId;
    public String serverTime;
    public String shareConfigs;
    public String shippingText;
    public String shopName;
    public String shortName;
    public String showPrice;
    public String showStatus;
    public String sku;
    public String skuId;
    public List skus;
    public String startTime;
    public String statInfo;
    public String status;
    public String statusKey;
    public String subCategory;
    public String tagImage;
    public String thumbnail;
    public String title;
    public String titlePrefix;
    public String tradeType;
    public String typeInfo;
    public String url;
    public String usageUrl;
    public String validity;
    public String wishNumber;
    public boolean buyHidden;
    public boolean fullWidthImage;
    public boolean global;
    public boolean onSale;
    public boolean overseas;
    public boolean reminded;
    public boolean sellable;
    public boolean showSku;
    public boolean symbolFirst;
    public String abroadPrice;
    public String abroadPriceForeign;
    public String appUrl;
    public String areaCode;
    public String areaIconUrl;
    public String areaName;
    public String brandName;
    public boolean combination;
    public String comment;
    public String currencySymbol;
    public String currentTime;
    public String dealListCount;
    public String description;
    public String discountDesc;
    public String displayPrice;
    public String dxImageUrl;
    public String fare;
    public String freeShippingDesc;
    public List<String> galleryUrls;
    public ArrayList<UserSession> guarantees;
    public String jumeiPrice;
    public String jumeiPriceForeign;
    public String logisticsText;
    public String mainItemId;
    public String navUrl;
    public String nextHashId;
    public boolean nonStandardCurrency;
    public String note;
    public boolean originGallery;
    public String picturesDescUrl;
    public String presalePrice;
    public String presaleRuleText;
    public String presaleRuleUrl;
    public String prevHashId;
    public String priceBottom;
    public String priceExtTitle;
    public String productDescUrl;
    public PurchaseType purchaseType;
    public String rating;
    public String refundPolicy;
    public String reportsNumber;
    public String secondKillTime;
    public List<ShareInfo> shareInfos;
    public String shippingSystemId;
    public String shippingTime;
    public String shopCartLabel;
    public String showCategory;
    public String singleImageUrl;
    public ArrayList<PromotionInfo> sizes;
    public String tagUrl;
    public String thumbUrl;
    public String type;
    public String unionDescUrl;
    public String usageDescUrl;
    public String wishToBuy;
    public boolean wished;
    public String displayTitle;
    public String shareInfo;
    public String getActivityStartTime() {
        return activityStartTime;
    }
    public List getAttributes() {
        return attributes;
    }
    public String getBannerUrl() {
        return bannerUrl;
    }
    public String getBrand() {
        return brand;
    }
    public String getBuyerNumber() {
        return buyerNumber;
    }
    public String getCategory() {
        return category;
    }
    public String getChannelType() {
        return channelType;
    }
    public String getChineseName() {
        return chineseName;
    }
    public String getCode() {
        return code;
    }
    public String getCombinationDesc() {
        return combinationDesc;
    }
    public String getCombinationType() {
        return combinationType;
    }
    public String getCommentCount() {
        return commentCount;
    }
    public String getCornerImage() {
        return cornerImage;
    }
    public String getCountdownInfo() {
        return countdownInfo;
    }
    public String getCurrency() {
        return currency;
    }
    public String getDefaultImage() {
        return defaultImage;
    }
    public String getDefaultSku() {
        return defaultSku;
    }
    public String getDefaultTab() {
        return defaultTab;
    }
    public String getDeposit() {
        return deposit;
    }
    public String getDirectBuyFlag() {
        return directBuyFlag;
    }
    public String getDiscount() {
        return discount;
    }
    public String getDisplayName() {
        return displayName;
    }
    public String getEndTime() {
        return endTime;
    }
    public String getExchangeRate() {
        return exchangeRate;
    }
    public String getForeignLanguageName() {
        return foreignLanguageName;
    }
    public String getForeignMarketPrice() {
        return foreignMarketPrice;
    }
    public String getForeignPrice() {
        return foreignPrice;
    }
    public String getFreeShippingText() {
        return freeShippingText;
    }
    public String getHasVideo() {
        return hasVideo;
    }
    public String getHashId() {
        return hashId;
    }
    public String getId() {
        return id;
    }
    public String getImage() {
        return image;
    }
    public List getImages() {
        return images;
    }
    public String getItemId() {
        return itemId;
    }
    public String getLink() {
        return link;
    }
    public String getLoaded() {
        return loaded;
    }
    public String getMainImage() {
        return mainImage;
    }
    public String getMarketPrice() {
        return marketPrice;
    }
    public String getMaterial() {
        return material;
    }
    public String getName() {
        return name;
    }
    public String getOrigin() {
        return origin;
    }
    public String getPhone() {
        return phone;
    }
    public String getPraiseRate() {
        return praiseRate;
    }
    public String getPremiums() {
        return premiums;
    }
    public String getPresaleFlag() {
        return presaleFlag;
    }
    public String getPresaleInfo() {
        return presaleInfo;
    }
    public String getPrice() {
        return price;
    }
    public String getPriceExtText() {
        return priceExtText;
    }
    public String getPriceNote() {
        return priceNote;
    }
    public String getProductId() {
        return productId;
    }
    public String getProductType() {
        return productType;
    }
    public String getPromoText() {
        return promoText;
    }
    public String getPromotionInfos() {
        return promotionInfos;
    }
    public String getRecommendTitle() {
        return recommendTitle;
    }
    public String getReviewCount() {
        return reviewCount;
    }
    public String getSaleInfo() {
        return saleInfo;
    }
    public String getSaleType() {
        return saleType;
    }
    public String getSeckillStartTime() {
        return seckillStartTime;
    }
    public String getSections() {
        return sections;
    }
    public String getSellForm() {
        return sellForm;
    }
    public String getSellerId() {
        return sellerId;
    }
    public String getServerTime() {
        return serverTime;
    }
    public String getShareConfigs() {
        return shareConfigs;
    }
    public String getShippingText() {
        return shippingText;
    }
    public String getShopName() {
        return shopName;
    }
    public String getShortName() {
        return shortName;
    }
    public String getShowPrice() {
        return showPrice;
    }
    public String getShowStatus() {
        return showStatus;
    }
    public String getSku() {
        return sku;
    }
    public String getSkuId() {
        return skuId;
    }
    public List getSkus() {
        return skus;
    }
    public String getStartTime() {
        return startTime;
    }
    public String getStatInfo() {
        return statInfo;
    }
    public String getStatus() {
        return status;
    }
    public String getStatusKey() {
        return statusKey;
    }
    public String getSubCategory() {
        return subCategory;
    }
    public String getTagImage() {
        return tagImage;
    }
    public String getThumbnail() {
        return thumbnail;
    }
    public String getTitle() {
        return title;
    }
    public String getTitlePrefix() {
        return titlePrefix;
    }
    public String getTradeType() {
        return tradeType;
    }
    public String getTypeInfo() {
        return typeInfo;
    }
    public String getUrl() {
        return url;
    }
    public String getUsageUrl() {
        return usageUrl;
    }
    public String getValidity() {
        return validity;
    }
    public String getWishNumber() {
        return wishNumber;
    }
    public boolean hasSku() {
        return sku;
    }
    public boolean isBuyHidden() {
        return buyHidden;
    }
    public boolean isFullWidthImage() {
        return fullWidthImage;
    }
    public boolean isGlobal() {
        return global;
    }
    public boolean isOnSale() {
        return onSale;
    }
    public boolean isOverseas() {
        return overseas;
    }
    public boolean isReminded() {
        return reminded;
    }
    public boolean isSellable() {
        return sellable;
    }
    public boolean isShowSku() {
        return showSku;
    }
    public boolean isSymbolFirst() {
        return symbolFirst;
    }
    public void setAbroadPrice(String abroadPrice) {
        this.abroadPrice = abroadPrice;
    }
    public void setAbroadPriceForeign(String abroadPriceForeign) {
        this.abroadPriceForeign = abroadPriceForeign;
    }
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
    public void setAreaIconUrl(String areaIconUrl) {
        this.areaIconUrl = areaIconUrl;
    }
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    public void setBuyerNumber(String buyerNumber) {
        this.buyerNumber = buyerNumber;
    }
    public void setChannelType(ChannelType channelType) {
        this.channelType = channelType;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public void setCombination(boolean combination) {
        this.combination = combination;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
    public void setDealListCount(String dealListCount) {
        this.dealListCount = dealListCount;
    }
    public void setDefaultSku(String defaultSku) {
        this.defaultSku = defaultSku;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDiscount(double discount) {
        this.discount = discount;
    }
    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }
    public void setDxImageUrl(String dxImageUrl) {
        this.dxImageUrl = dxImageUrl;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public void setFare(String fare) {
        this.fare = fare;
    }
    public void setForeignLanguageName(String foreignLanguageName) {
        this.foreignLanguageName = foreignLanguageName;
    }
    public void setFreeShippingDesc(String freeShippingDesc) {
        this.freeShippingDesc = freeShippingDesc;
    }
    public void setFreeShippingText(String freeShippingText) {
        this.freeShippingText = freeShippingText;
    }
    public void setGalleryUrls(List<String> galleryUrls) {
        this.galleryUrls = galleryUrls;
    }
    public void setGlobal(boolean global) {
        this.global = global;
    }
    public void setGuarantees(ArrayList<UserSession> guarantees) {
        this.guarantees = guarantees;
    }
    public void setHashId(String hashId) {
        this.hashId = hashId;
    }
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
    public void setJumeiPrice(String jumeiPrice) {
        this.jumeiPrice = jumeiPrice;
    }
    public void setJumeiPriceForeign(String jumeiPriceForeign) {
        this.jumeiPriceForeign = jumeiPriceForeign;
    }
    public void setLogisticsText(String logisticsText) {
        this.logisticsText = logisticsText;
    }
    public void setMainItemId(String mainItemId) {
        this.mainItemId = mainItemId;
    }
    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }
    public void setNextHashId(String nextHashId) {
        this.nextHashId = nextHashId;
    }
    public void setNonStandardCurrency(boolean nonStandardCurrency) {
        this.nonStandardCurrency = nonStandardCurrency;
    }
    public void setNote(String note) {
        this.note = note;
    }
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    public void setOriginGallery(boolean originGallery) {
        this.originGallery = originGallery;
    }
    public void setPicturesDescUrl(String picturesDescUrl) {
        this.picturesDescUrl = picturesDescUrl;
    }
    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }
    public void setPresalePrice(String presalePrice) {
        this.presalePrice = presalePrice;
    }
    public void setPresaleRuleText(String presaleRuleText) {
        this.presaleRuleText = presaleRuleText;
    }
    public void setPresaleRuleUrl(String presaleRuleUrl) {
        this.presaleRuleUrl = presaleRuleUrl;
    }
    public void setPrevHashId(String prevHashId) {
        this.prevHashId = prevHashId;
    }
    public void setPriceBottom(String priceBottom) {
        this.priceBottom = priceBottom;
    }
    public void setPriceExtTitle(String priceExtTitle) {
        this.priceExtTitle = priceExtTitle;
    }
    public void setProductDescUrl(String productDescUrl) {
        this.productDescUrl = productDescUrl;
    }
    public void setProductId(String productId) {
        this.productId = productId;
    }
    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }
    public void setRating(String rating) {
        this.rating = rating;
    }
    public void setRefundPolicy(String refundPolicy) {
        this.refundPolicy = refundPolicy;
    }
    public void setReportsNumber(String reportsNumber) {
        this.reportsNumber = reportsNumber;
    }
    public void setSaleType(SaleType saleType) {
        this.saleType = saleType;
    }
    public void setSecondKillTime(String secondKillTime) {
        this.secondKillTime = secondKillTime;
    }
    public void setSellable(String sellable) {
        this.sellable = sellable;
    }
    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }
    public void setShareInfos(List<ShareInfo> shareInfos) {
        this.shareInfos = shareInfos;
    }
    public void setShippingSystemId(String shippingSystemId) {
        this.shippingSystemId = shippingSystemId;
    }
    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }
    public void setShopCartLabel(String shopCartLabel) {
        this.shopCartLabel = shopCartLabel;
    }
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
    public void setShowCategory(String showCategory) {
        this.showCategory = showCategory;
    }
    public void setShowSku(boolean showSku) {
        this.showSku = showSku;
    }
    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }
    public void setSingleImageUrl(String singleImageUrl) {
        this.singleImageUrl = singleImageUrl;
    }
    public void setSizes(ArrayList<PromotionInfo> sizes) {
        this.sizes = sizes;
    }
    public void setSizes(List<PromotionInfo> sizes) {
        this.sizes = sizes;
    }
    public void setSku(String sku) {
        this.sku = sku;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public void setStatus(SaleStatus status) {
        this.status = status;
    }
    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setUnionDescUrl(String unionDescUrl) {
        this.unionDescUrl = unionDescUrl;
    }
    public void setUsageDescUrl(String usageDescUrl) {
        this.usageDescUrl = usageDescUrl;
    }
    public void setWishNumber(String wishNumber) {
        this.wishNumber = wishNumber;
    }
    public void setWishToBuy(String wishToBuy) {
        this.wishToBuy = wishToBuy;
    }
    public void setWished(boolean wished) {
        this.wished = wished;
    }
    public Object updateStatus() { return null; } // TODO
    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setTradeType(ChannelType tradeType) {
        this.tradeType = tradeType;
    }
    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }
}
