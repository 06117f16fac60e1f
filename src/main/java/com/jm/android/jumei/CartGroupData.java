/*
 * Holds cart items, titles and summaries split into two groups, with a boolean choosing between
 * them: true selects the presell fields, false the normal ones. Both item lists start empty, never
 * null, when the object is built.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShowShopCarHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Data for cart group
 */
class CartGroupData {

    private String normalTitle;
    private String presellTitle;
    String normalSummary;
    String presellSummary;
    public List<ShowShopCarHandler.CartObj> normalItems;
    public List<ShowShopCarHandler.CartObj> presellItems;

    CartGroupData(ShopCarActivity activity) {
        this.activity = activity;
        this.normalItems = new ArrayList<ShowShopCarHandler.CartObj>();
        this.presellItems = new ArrayList<ShowShopCarHandler.CartObj>();
    }

    /**
     * For example getItems(true) returns presellItems itself, so callers that add to the returned
     * list change this object.
     */
    public List<ShowShopCarHandler.CartObj> getItems(boolean isGlobal) {
        return isGlobal ? presellItems : normalItems;
    }

    public String getTitle(boolean isGlobal) {
        return isGlobal ? presellTitle : normalTitle;
    }

    public void setTitle(String title, boolean isGlobal) {
        if (isGlobal) {
            this.presellTitle = title;
        } else {
            this.normalTitle = title;
        }
    }

    final ShopCarActivity activity;
}
