/*
 * Holds one product's detail data, written field by field through setters and read through
 * getters, many of which hand back a field under another name (getPrice gives jumeiPrice, getPhone
 * gives comment, getExchangeRate gives abroadPrice). Some answers are worked out on each call
 * rather than stored: the sellable string drives isSellable and isBuyHidden, the flag getters
 * build a new SwitchFlag, and getSaleInfo returns an inner SaleState that reads the live saleType
 * and status. updateStatus rewrites status from the start, end and server times, and relies on
 * setCurrentTime having noted when the server time arrived.
 */
package com.jm.android.jumei.pojo;

import android.text.TextUtils;

import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.stats.CartItemRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product as its detail page shows it, filled by ProductInfoHandler2 from the product JSON.
 * The screens read several values under names of their own; each getter says which value it
 * gives. statInfo is the tracking of the buy request, set by the screen that started it.
 */
public class ProductInfo extends BaseDeal implements Serializable {
    private String hashId;
    private String itemId;
    private String productId;
    private String mainItemId;
    private String type;
    private String sku;
    private String name;
    private String displayName;
    private String displayTitle;
    private String shortName;
    private String foreignLanguageName;
    private String brandName;
    private String shopName;
    private String jumeiPrice;
    private String marketPrice;
    private String presalePrice;
    private String displayPrice;
    private String jumeiPriceForeign;
    private String abroadPrice;
    private String abroadPriceForeign;
    private String currencySymbol;
    private String priceBottom;
    private String priceExtTitle;
    private String discountDesc;
    private String rating;
    private String buyerNumber;
    private String wishNumber;
    private String wishToBuy;
    /**
     * Read back through getReviewCount, not through a getter of its own name.
     */
    private String note;
    /**
     * Read back through getPhone.
     */
    private String comment;
    /**
     * Read back through getCommentCount.
     */
    private String reportsNumber;
    private String praiseRate;
    private String showStatus;
    private String showCategory;
    private String refundPolicy;
    /**
     * Works as three states: "1" makes isSellable true, "0" makes isBuyHidden true, and any other
     * value, null included, makes both false.
     */
    private String sellable;
    /**
     * Start, end and current times are whole seconds kept as strings; updateStatus parses them
     * with parseSeconds, so a value that does not parse counts as absent (0).
     */
    private String startTime;
    private String endTime;
    private String secondKillTime;
    private String currentTime;
    /**
     * Device clock in milliseconds at the moment setCurrentTime ran. It is transient, so a
     * deserialized copy has 0 here, and updateStatus then falls back to the device clock instead
     * of the server time.
     */
    private transient long currentTimeReadAt;
    private String prevHashId;
    private String nextHashId;
    private String dealListCount;
    private String appUrl;
    private String navUrl;
    private String tagUrl;
    private String dxImageUrl;
    private String singleImageUrl;
    private String thumbUrl;
    private String logisticsText;
    private String shippingTime;
    private String freeShippingDesc;
    private String freeShippingText;
    private String fare;
    private String areaCode;
    private String areaName;
    private String areaIconUrl;
    private String shippingSystemId;
    private String defaultSku;
    private String productDescUrl;
    private String picturesDescUrl;
    private String unionDescUrl;
    private String usageDescUrl;
    private String presaleRuleText;
    private String presaleRuleUrl;
    private String sellerId;
    private String code;
    private String origin;
    private String title;
    private String description;
    private String shopCartLabel;
    private double discount;
    private boolean combination;
    private boolean showSku;
    private boolean global;
    private boolean wished;
    /**
     * Inverted by isSymbolFirst; the default false puts the symbol first.
     */
    private boolean nonStandardCurrency;
    private boolean originGallery;
    private SaleType saleType = SaleType.NORMAL;
    private PurchaseType purchaseType = PurchaseType.NORMAL;
    /**
     * Defaults to ONSELL, so a product whose status is never set counts as on sale for isOnSale
     * and for updateStatus.
     */
    private SaleStatus status = SaleStatus.ONSELL;
    private ChannelType channelType = ChannelType.OTHER;
    /**
     * The lists start empty, but their setters store whatever they are given, null included; only
     * hasSku checks for null.
     */
    private List<String> galleryUrls = new ArrayList<String>();
    private List<PromotionInfo> sizes = new ArrayList<PromotionInfo>();
    private List<Attribute> attributes = new ArrayList<Attribute>();
    private ArrayList<UserSession> guarantees = new ArrayList<UserSession>();
    private List<ShareInfo> shareInfos = new ArrayList<ShareInfo>();
    /**
     * Null until setCartRequest runs; no other method writes it.
     */
    private CartItemRequest statInfo;

    /**
     * Read back through getExchangeRate, which the price block uses for the rate.
     */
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

    /**
     * Read back through getTitlePrefix.
     */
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

    /**
     * Call this with the server time before updateStatus: it also records the device time, so
     * updateStatus can advance the server time by the time passed since. Calling it again moves
     * that reference point to now.
     */
    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
        this.currentTimeReadAt = System.currentTimeMillis();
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

    /**
     * Read back through getDisplayName, while getTitle returns displayTitle and not title.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Read back through getShowPrice.
     */
    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    /**
     * This, not setTitle, is the value getTitle returns.
     */
    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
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

    /**
     * Replaces the empty default list with the one given; null makes getImages return null.
     */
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

    /**
     * Read back through getCombinationType.
     */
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

    /**
     * Read back through isFullWidthImage.
     */
    public void setOriginGallery(boolean originGallery) {
        this.originGallery = originGallery;
    }

    public void setPicturesDescUrl(String picturesDescUrl) {
        this.picturesDescUrl = picturesDescUrl;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    /**
     * Read back through getDeposit.
     */
    public void setPresalePrice(String presalePrice) {
        this.presalePrice = presalePrice;
    }

    /**
     * Read back through getComboTag; setPresaleRuleUrl's value comes back through getComboText.
     */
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

    /**
     * Pass "1" to make the product sellable or "0" to hide the buy button; see the sellable field.
     */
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

    /**
     * Read back through getDefaultTab.
     */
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

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * A later updateStatus may overwrite the status set here unless it is SOLDOUT or OFFSHELF.
     */
    public void setStatus(SaleStatus status) {
        this.status = status;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * getTitle does not return this field; it returns displayTitle.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read back through getProductType.
     */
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

    /**
     * Read back through isReminded.
     */
    public void setWished(boolean wished) {
        this.wished = wished;
    }

    /**
     * Null is accepted: hasSku then reports false, but getSkus hands the null on.
     */
    public void setSizes(List<PromotionInfo> sizes) {
        this.sizes = sizes;
    }

    public String getHashId() {
        return hashId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * The channel the product is sold in, e.g. "jumei_deal".
     */
    public String getProductType() {
        return type;
    }

    public String getSku() {
        return sku;
    }

    public String getDefaultSku() {
        return defaultSku;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The title shown: the foreign name when there is one, else the Chinese name.
     */
    public String getTitle() {
        return displayTitle;
    }

    public String getShortName() {
        return shortName;
    }

    public String getForeignLanguageName() {
        return foreignLanguageName;
    }

    /**
     * Gives brandName.
     */
    public String getBrand() {
        return brandName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getCode() {
        return code;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPrice() {
        return jumeiPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    /**
     * "1" when the price is shown.
     */
    public String getShowPrice() {
        return displayPrice;
    }

    /**
     * The deposit of a presale product: its presale price.
     */
    public String getDeposit() {
        return presalePrice;
    }

    public String getForeignPrice() {
        return jumeiPriceForeign;
    }

    /**
     * Gives abroadPriceForeign, the foreign market price, while getExchangeRate gives abroadPrice.
     */
    public String getForeignMarketPrice() {
        return abroadPriceForeign;
    }

    public String getCurrency() {
        return currencySymbol;
    }

    /**
     * The price abroad, which the price block uses to show the rate.
     */
    public String getExchangeRate() {
        return abroadPrice;
    }

    /**
     * True when the currency symbol goes before the amount.
     */
    public boolean isSymbolFirst() {
        return !nonStandardCurrency;
    }

    public double getDiscount() {
        return discount;
    }

    public String getPriceExtText() {
        return priceExtTitle;
    }

    /**
     * Gives discountDesc.
     */
    public String getPromoText() {
        return discountDesc;
    }

    public String getBuyerNumber() {
        return buyerNumber;
    }

    public String getWishNumber() {
        return wishNumber;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    /**
     * The number of reviews.
     */
    public String getCommentCount() {
        return reportsNumber;
    }

    /**
     * The product note that the review count line shows.
     */
    public String getReviewCount() {
        return note;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Gives secondKillTime, the same seconds string format as the start and end times, though
     * updateStatus does not read it.
     */
    public String getSeckillStartTime() {
        return secondKillTime;
    }

    /**
     * The server time when the product was read, in seconds.
     */
    public String getServerTime() {
        return currentTime;
    }

    /**
     * The large picture.
     */
    public String getImage() {
        return dxImageUrl;
    }

    /**
     * Gives singleImageUrl, while getImage gives dxImageUrl.
     */
    public String getDefaultImage() {
        return singleImageUrl;
    }

    public String getThumbnail() {
        return thumbUrl;
    }

    public List<String> getImages() {
        return galleryUrls;
    }

    /**
     * True when the gallery holds the original, full width pictures.
     */
    public boolean isFullWidthImage() {
        return originGallery;
    }

    public String getTagImage() {
        return tagUrl;
    }

    /**
     * The flag of the area a global product comes from.
     */
    public String getCornerImage() {
        return areaIconUrl;
    }

    /**
     * The area a global product comes from, put before its title.
     */
    public String getTitlePrefix() {
        return areaName;
    }

    /**
     * The link shared for the product.
     */
    public String getLink() {
        return appUrl;
    }

    public String getBannerUrl() {
        return navUrl;
    }

    /**
     * Gives usageDescUrl, the same field that getHasVideo tests.
     */
    public String getUsageUrl() {
        return usageDescUrl;
    }

    /**
     * Gives productDescUrl, the same field that getLoaded tests.
     */
    public String getMaterial() {
        return productDescUrl;
    }

    /**
     * Gives unionDescUrl.
     */
    public String getValidity() {
        return unionDescUrl;
    }

    /**
     * Gives freeShippingDesc; getFreeShippingText gives freeShippingText.
     */
    public String getShippingText() {
        return freeShippingDesc;
    }

    public String getFreeShippingText() {
        return freeShippingText;
    }

    /**
     * The title of the recommendations. No answer carries one, so there is none (the detail
     * screen's shopCartLabel is the cart button's key, not a title).
     */
    public String getRecommendTitle() {
        return null;
    }

    /**
     * The tab opened first.
     */
    public String getDefaultTab() {
        return showCategory;
    }

    /**
     * No answer carries a description for the combination row, so there is none.
     */
    public String getCombinationDesc() {
        return null;
    }

    /**
     * The label of the presale rule row.
     */
    public String getComboTag() {
        return presaleRuleText;
    }

    /**
     * The link that the presale rule row opens.
     */
    public String getComboText() {
        return presaleRuleUrl;
    }

    /**
     * The main item of a combination.
     */
    public String getCombinationType() {
        return mainItemId;
    }

    /**
     * The service phone shown on the review screen.
     */
    public String getPhone() {
        return comment;
    }

    public SaleType getSaleType() {
        return saleType;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public SaleStatus getStatus() {
        return status;
    }

    public ChannelType getChannelType() {
        return channelType;
    }

    /**
     * Gives sizes, which may be null after setSizes(null); check hasSku first.
     */
    public List<PromotionInfo> getSkus() {
        return sizes;
    }

    /**
     * Safe to call on a null list, unlike iterating getSkus directly.
     */
    public boolean hasSku() {
        return sizes != null && !sizes.isEmpty();
    }

    public boolean isShowSku() {
        return showSku;
    }

    public List<Attribute> getAttributes() {
        return attributes;
    }

    /**
     * Gives guarantees.
     */
    public ArrayList<UserSession> getPremiums() {
        return guarantees;
    }

    public List<ShareInfo> getShareConfigs() {
        return shareInfos;
    }

    public CartItemRequest getStatInfo() {
        return statInfo;
    }

    public boolean isGlobal() {
        return global;
    }

    /**
     * The literal is compared against the field, so a null sellable gives false instead of
     * throwing.
     */
    public boolean isSellable() {
        return "1".equals(sellable);
    }

    /**
     * Compares the stored status only; call updateStatus first for an answer that reflects the
     * current time.
     */
    public boolean isOnSale() {
        return status == SaleStatus.ONSELL;
    }

    public boolean isReminded() {
        return wished;
    }

    /**
     * True when the buy button is hidden: the product cannot be bought.
     */
    public boolean isBuyHidden() {
        // Not the negation of isSellable: a sellable value other than "1" or "0" makes both false.
        return "0".equals(sellable);
    }

    /**
     * True when the product has a usage video page.
     */
    public boolean getHasVideo() {
        // TextUtils.isEmpty is true for both null and "", so either one means no video.
        return !TextUtils.isEmpty(usageDescUrl);
    }

    /**
     * True when the description page has been read.
     */
    public boolean getLoaded() {
        return !TextUtils.isEmpty(productDescUrl);
    }

    /**
     * On for a presale product.
     */
    public SwitchFlag getPresaleFlag() {
        // A new SwitchFlag each call, built from "1" or "0", so it is a snapshot and does not
        // follow later changes to saleType.
        return new SwitchFlag(saleType.isPresale() ? "1" : "0");
    }

    /**
     * On when the product is paid at once, not through the cart.
     */
    public SwitchFlag getDirectBuyFlag() {
        // Only DIRECTPAY gives "1"; every other purchase type, the NORMAL default included, gives
        // "0".
        return new SwitchFlag(purchaseType == PurchaseType.DIRECTPAY ? "1" : "0");
    }

    /**
     * A new SaleState each call; as an inner class it reads this product's saleType and status
     * when asked, not when created. Serializing it also serializes the enclosing ProductInfo.
     */
    public SaleState getSaleInfo() {
        return new SaleState();
    }

    /**
     * Sets the tracking of the buy request; getStatInfo returns it.
     */
    public void setCartRequest(CartItemRequest request) {
        this.statInfo = request;
    }

    /**
     * Brings the status up to the current time: a product whose end time has passed is expired,
     * one whose start time is still ahead is wished for; sold out and off shelf stay. Times are
     * seconds; the server time when the product was read is advanced by the time passed since.
     */
    public void updateStatus() {
        // Only these two states end the check; EXPIRED and the rest are re-evaluated and can
        // change, for example back to WISH if the start time lies ahead again.
        if (status == SaleStatus.SOLDOUT || status == SaleStatus.OFFSHELF) {
            return;
        }
        // Device seconds are used when the server time is missing or does not parse, or when
        // currentTimeReadAt is 0, as after deserialization.
        long now = System.currentTimeMillis() / 1000L;
        long server = parseSeconds(currentTime);
        if (server > 0 && currentTimeReadAt > 0) {
            // Example: currentTime "1000" read 30500 ms ago gives 1000 + 30 = 1030; the integer
            // division drops the half second.
            now = server + (System.currentTimeMillis() - currentTimeReadAt) / 1000L;
        }
        long start = parseSeconds(startTime);
        long end = parseSeconds(endTime);
        // An end of 0 means none, so the product never expires. An end equal to now already counts
        // as expired, and expiry wins over a start still ahead.
        if (end > 0 && end <= now) {
            status = SaleStatus.EXPIRED;
        } else if (start > now) {
            status = SaleStatus.WISH;
        } else if (status == SaleStatus.WISH && start > 0) {
            status = SaleStatus.ONSELL;
        }
    }

    /**
     * Returns 0 for null, empty, decimal ("1.5") or out-of-range strings, since each makes
     * parseLong throw. Callers treat 0 as absent; a negative value parses but fails their "> 0"
     * tests in the same way.
     */
    private static long parseSeconds(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * The sale state of the product as the buy and countdown views ask it.
     */
    public class SaleState implements Serializable {

        /**
         * The same test as getPresaleFlag, as a boolean.
         */
        public boolean isPreSell() {
            return saleType.isPresale();
        }

        public boolean isSoldOut() {
            return status == SaleStatus.SOLDOUT;
        }

        /**
         * True once the sale has begun: its countdown runs to the end and is highlighted.
         */
        public boolean isHighlighted() {
            // Reads the outer status at call time, so the answer follows updateStatus without a
            // new SaleState being fetched.
            return !status.isWish();
        }
    }
}
