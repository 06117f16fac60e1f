package com.jm.android.jumei.pojo;

import com.jm.android.jumei.stats.CartItemRequest;

import java.io.Serializable;

/**
 * A purchase being put together: a single deal (itemId with its sku) or a combination of two items
 * (combinationId with the two items and their skus), with the flags that decide how it is bought
 * and the tracking of the add-to-cart request.
 */
public class ActiveInfo implements Serializable {
    public String itemId;
    public String skuId;
    public String skuValue;
    public String attrId;
    public String attrValue;
    public String combinationId;
    public String comboId;
    public String combinationValue;
    public String extraParam;
    public String firstItemId;
    public String firstSku;
    public String firstKey;
    public String firstValue;
    public String secondItemId;
    public String secondSku;
    public String secondKey;
    public String secondValue;
    public boolean presale;
    public boolean isPresale;
    public SwitchFlag directBuyFlag = new SwitchFlag("0");
    public CartItemRequest cartRequest;
    public CartItemRequest statInfo;
}
