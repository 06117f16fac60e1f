package com.jm.android.jumei.pojo;

import com.jm.android.jumei.stats.CartItemRequest;

import java.io.Serializable;

/**
 * A combination being bought: combinationId with its two items and their skus, with the flags
 * that decide how it is bought and the tracking of the add-to-cart request.
 */
public class ActiveInfo implements Serializable {
    public String combinationId;
    public String combinationValue;
    public String extraParam;
    public String firstItemId;
    public String firstSku;
    public String secondItemId;
    public String secondSku;
    public boolean isPresale;
    public SwitchFlag directBuyFlag = new SwitchFlag("0");
    public CartItemRequest statInfo;
}
