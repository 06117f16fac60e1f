package com.jm.android.jumei.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The promotion tags of a deal ("promo" in the product JSON), as SkuItems whose unit is the tag
 * name and whose price is its colour.
 */
public class PagedResult implements Serializable {
    private List<SkuItem> items = new ArrayList<SkuItem>();

    public List<SkuItem> getItems() {
        return items;
    }

    public void setPromoList(List<SkuItem> promoList) {
        this.items = promoList;
    }
}
