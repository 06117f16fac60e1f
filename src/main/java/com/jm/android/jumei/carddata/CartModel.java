/*
 * Titled cart model holding ad items, selected items, deal entries and a FieldValues cart summary.
 * Only entries is created up front; the other fields start null.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.FieldValues;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车模型
 */
public class CartModel extends BaseModel {
    private List<AdItem> items;
    private List<DealDetail> entries = new ArrayList<DealDetail>();
    private FieldValues cartInfo;
    private List<AdItem> selectedItems;

    public List<AdItem> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<AdItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Clears and refills the list this model owns instead of storing the argument, so later
     * changes to the passed list are not seen here. A null list makes addAll throw.
     */
    public void setEntries(List<DealDetail> list) {
        entries.clear();
        entries.addAll(list);
    }

    public void setCartInfo(FieldValues cartInfo) {
        this.cartInfo = cartInfo;
    }

    public List<AdItem> getItems() {
        return items;
    }

    public void setItems(List<AdItem> items) {
        this.items = items;
    }
}
