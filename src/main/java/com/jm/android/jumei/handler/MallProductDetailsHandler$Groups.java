package com.jm.android.jumei.handler;

import com.jm.android.jumei.pojo.PromotionInfo;

import java.util.List;

/**
 * One entry of the "groups" array. Its sizes list is null when the entry had no size array.
 */
public class MallProductDetailsHandler$Groups {
    public String productId, productName, price;
    public List<PromotionInfo> sizes;
}
