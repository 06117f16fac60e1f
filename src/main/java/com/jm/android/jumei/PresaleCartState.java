/*
 * Holds the two halves of the presale cart, normal and overseas, each with its own item list, tip
 * text and cart id. Every accessor takes an isGlobal flag, where true selects the overseas half
 * and false the normal one.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.PresaleShowShopCarHandler;

import java.util.ArrayList;
import java.util.List;

class PresaleCartState {
    final ShopCarPreSellActivity activity;
    public List<PresaleShowShopCarHandler.CartObj> normalItems;
    public List<PresaleShowShopCarHandler.CartObj> overseasItems;
    String normalTip;
    String overseasTip;
    private String normalId;
    private String overseasId;

    PresaleCartState(ShopCarPreSellActivity activity) {
        this.activity = activity;
        // Both lists start empty, so getItems returns null only if a caller replaces the public
        // fields.
        normalItems = new ArrayList<PresaleShowShopCarHandler.CartObj>();
        overseasItems = new ArrayList<PresaleShowShopCarHandler.CartObj>();
    }

    /**
     * Returns the live list, not a copy, so callers such as the delete listener change the cart by
     * editing it directly.
     */
    public List<PresaleShowShopCarHandler.CartObj> getItems(boolean isGlobal) {
        if (isGlobal) {
            return overseasItems;
        } else {
            return normalItems;
        }
    }

    public String getId(boolean isGlobal) {
        if (isGlobal) {
            return overseasId;
        } else {
            return normalId;
        }
    }

    public void setId(String id, boolean isGlobal) {
        if (isGlobal) {
            overseasId = id;
        } else {
            normalId = id;
        }
    }
}
