/*
 * Serializable holder for one promotion entry and the product sku it stands for, covering display
 * text, timing, prices and selection state. Prices and times are plain strings and are never
 * parsed or converted here. Most string fields start as "", so a new instance returns empty text
 * rather than null until a setter stores null. Several accessors use names that differ from the
 * fields behind them, and the symbol-first flag is stored inverted.
 */
package com.jm.android.jumei.pojo;

import java.io.Serializable;

public class PromotionInfo implements Serializable {
    /**
     * Starts false, so a new entry is hidden until setVisible(true) is called.
     */
    private boolean visible;
    private String title = "";
    private String subtitle = "";
    private String imageUrl = "";
    private String linkUrl = "";
    /**
     * Start and end times are kept exactly as received; nothing here compares them or checks their
     * order.
     */
    private String startTime = "";
    private String endTime = "";
    private String price = "";
    private String originalPrice = "";
    private String tagText = "";

    private String brandName = "";
    private String category = "";
    /**
     * The boolean defaults differ: enabled starts true, while visible, selected and the currency
     * flag start false.
     */
    private boolean enabled = true;
    /**
     * The only numeric field; it starts at 0 and setDiscount stores any value without checking it.
     */
    private double discount = 0;
    private boolean selected = false;
    private String remark = "";
    // The sku of a product that this entry stands for, with its prices as the product JSON
    // gives them. Several getters read the same value under the name a screen uses:
    // getForeignPrice is the foreign selling price, getForeignMarketPrice the foreign market price,
    // getCurrency the currency symbol, getDeposit the presale price and getPriceExt the price note.
    private String sku = "";
    private String name = "";
    private String stock = "";
    /**
     * hasStock, overseas, jumeiPrice and abroadPrice have setters here but no getters in this
     * class.
     */
    private String hasStock = "";
    private boolean overseas;
    private String jumeiPrice = "";
    private String marketPrice = "";
    private String presalePrice = "";
    private String jumeiPriceForeign = "";
    private String abroadPrice = "";
    private String abroadPriceForeign = "";
    private String currencySymbol = "";
    /**
     * Stored inverted relative to isSymbolFirst. The default false means a new instance reports
     * the symbol as coming first.
     */
    private boolean nonStandardCurrency;
    /**
     * Kept as text; no price here is derived from it.
     */
    private String exchangeRate = "";
    private String priceExtDesc = "";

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

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setHasStock(String hasStock) {
        this.hasStock = hasStock;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
    }

    public void setJumeiPrice(String jumeiPrice) {
        this.jumeiPrice = jumeiPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setAbroadPrice(String abroadPrice) {
        this.abroadPrice = abroadPrice;
    }

    public void setNonStandardCurrency(boolean nonStandardCurrency) {
        this.nonStandardCurrency = nonStandardCurrency;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setPriceExtDesc(String priceExtDesc) {
        this.priceExtDesc = priceExtDesc;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getForeignPrice() {
        return jumeiPriceForeign;
    }

    /**
     * Writes jumeiPriceForeign, the same field getForeignPrice reads, so the pair round-trips even
     * though the names differ.
     */
    public void setForeignPrice(String foreignPrice) {
        this.jumeiPriceForeign = foreignPrice;
    }

    public String getForeignMarketPrice() {
        return abroadPriceForeign;
    }

    /**
     * Writes abroadPriceForeign, the field that getForeignMarketPrice reads.
     */
    public void setForeignMarketPrice(String foreignMarketPrice) {
        this.abroadPriceForeign = foreignMarketPrice;
    }

    public String getCurrency() {
        return currencySymbol;
    }

    /**
     * Writes currencySymbol, the field that getCurrency reads.
     */
    public void setCurrency(String currency) {
        this.currencySymbol = currency;
    }

    /**
     * True when the currency symbol goes before the amount.
     */
    public boolean isSymbolFirst() {
        return !nonStandardCurrency;
    }

    /**
     * Stores the negation: setSymbolFirst(false) sets nonStandardCurrency to true, and
     * isSymbolFirst then returns false. setNonStandardCurrency writes the same field directly with
     * the opposite meaning.
     */
    public void setSymbolFirst(boolean symbolFirst) {
        this.nonStandardCurrency = !symbolFirst;
    }

    public String getDeposit() {
        return presalePrice;
    }

    /**
     * Writes presalePrice, the field that getDeposit reads.
     */
    public void setDeposit(String deposit) {
        this.presalePrice = deposit;
    }

    /**
     * Reads priceExtDesc, which is written through setPriceExtDesc rather than a setter named
     * after this getter.
     */
    public String getPriceExt() {
        return priceExtDesc;
    }
}
