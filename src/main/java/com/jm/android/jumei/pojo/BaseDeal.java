/*
 * Holds the fields shared by every deal row. Most are public text and are read and written
 * directly. Sale type, purchase type, presale price, deposit and the cart-request tracking are
 * private behind accessors. The three flag getters wrap the current text in a new SwitchFlag on
 * each call.
 */
package com.jm.android.jumei.pojo;

import com.jm.android.jumei.stats.CartItemRequest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What every deal row shares. CommonProductParser fills it from the product JSON, and the lists,
 * cards and order screens read it; many names hold a different key than they say (see
 * CommonProductParser). Fields without an initializer start as null.
 */
public class BaseDeal implements Serializable {
    public String id;
    public String itemId;
    public String hashId;
    public String productId;
    public String productType;
    public String type;
    public String dealType;
    public String itemType;
    public String itemIdType;
    public String channel;
    public String status;
    public String statusValue;
    public String saleStatus;
    public String saleState;
    public String name;
    public String shortName;
    public String shortTitle;
    public String subtitle;
    public String brand;
    public String link;
    public String rating;
    public String reviewCount;
    public String reviewSummary;
    public String popularity;
    public String saleCount;
    public String wishCount;
    public String sellerUrl;
    public String coupon;
    public String promotion;
    public String salePrice;
    public String price;
    public String totalPrice;
    public String balanceDuePrice;
    public String depositPrice;
    public String priceHidden;
    public String priceRevealed;
    public String showPriceFlag;
    public String presale;
    public String presaleFlag;
    public String beginTime;
    public String endTime;
    public String isCombination;
    public String combinationId;
    public String combinationType;
    public String dealKey;
    public String dealValue;
    public String dealTag;
    public String tagKey;
    public String tagText;
    public String itemKey;
    public String sectionKey;
    public String saleRuleKey;
    public String cacheKey;
    public String extraInfo;
    public String imageType;
    public String labelImageUrl;
    public String statusImageUrl;
    public String globalFlag;
    public String commentStatus;
    public String recordId;
    public String source;
    public String region;
    public String loginRequired;
    public String loginExempt;
    public boolean isGlobal;
    /**
     * Arrays and lists stay null until a parser sets them, so readers must check for null first.
     */
    public String[] thumbnails;
    public String[] effects;
    public ArrayList<String> virtualInfo;
    public PagedResult promotionInfo;
    /**
     * Both enums start as NORMAL, so they are non-null unless a caller sets null.
     */
    private SaleType saleType = SaleType.NORMAL;
    private PurchaseType purchaseType = PurchaseType.NORMAL;
    private String presalePrice;
    private String deposit;
    private CartItemRequest shareInfo;

    public SaleType getSaleType() {
        return saleType;
    }

    public void setSaleType(SaleType saleType) {
        this.saleType = saleType;
    }

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(PurchaseType purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getPresalePrice() {
        return presalePrice;
    }

    public void setPresalePrice(String presalePrice) {
        this.presalePrice = presalePrice;
    }

    /**
     * On when presaleFlag is "1".
     */
    public SwitchFlag getPresaleFlag() {
        // A new flag is built on every call, so it always reflects the current presaleFlag text,
        // including later changes.
        return new SwitchFlag(presaleFlag);
    }

    /**
     * Built from loginRequired on each call, in the same way as getPresaleFlag.
     */
    public SwitchFlag getLoginRequirement() {
        return new SwitchFlag(loginRequired);
    }

    /**
     * Built from loginExempt on each call, in the same way as getPresaleFlag.
     */
    public SwitchFlag getLoginExemption() {
        return new SwitchFlag(loginExempt);
    }

    /**
     * The tracking of the request that added the deal to the cart.
     */
    public CartItemRequest getShareInfo() {
        return shareInfo;
    }

    /**
     * Stored as given, with no copy.
     */
    public void setShareInfo(CartItemRequest shareInfo) {
        this.shareInfo = shareInfo;
    }
}
