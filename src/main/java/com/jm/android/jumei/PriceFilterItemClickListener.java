/*
 * Handles a tap in the price drop-down: the chosen label goes on the price button and is turned
 * into a minPrice and maxPrice pair, then products reload and the popup closes. The label passes
 * through PriceRange.fromLabel. ProductPriceRangeSwitchMap then turns the enum constant into a
 * case number, and each case sets fixed string bounds.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.PriceRange;

class PriceFilterItemClickListener implements AdapterView.OnItemClickListener {
    final ProductListActivity activity;

    PriceFilterItemClickListener(ProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.priceButton.setText(this.activity.priceFilters.get(position).label);
        String label = this.activity.priceFilters.get(position).label;
        // An empty label skips the switch, so minPrice and maxPrice keep their previous values for
        // the reload.
        if (!TextUtils.isEmpty(label)) {
            // The switch map turns the constant's ordinal into a case from 1 to 9. A constant with
            // no entry reads 0 and takes the default branch. Example: the P_100_199 label reaches
            // case 3, which sets minPrice "100" and maxPrice "199".
            switch (ProductPriceRangeSwitchMap.$SwitchMap$com$jm$android$jumei$pojo$PriceRange[PriceRange.fromLabel(label).ordinal()]) {
                case 1:
                    this.activity.minPrice = "1";
                    this.activity.maxPrice = "49";
                    break;
                case 2:
                    this.activity.minPrice = "50";
                    this.activity.maxPrice = "99";
                    break;
                case 3:
                    this.activity.minPrice = "100";
                    this.activity.maxPrice = "199";
                    break;
                case 4:
                    this.activity.minPrice = "200";
                    this.activity.maxPrice = "299";
                    break;
                case 5:
                    this.activity.minPrice = "300";
                    this.activity.maxPrice = "399";
                    break;
                case 6:
                    this.activity.minPrice = "400";
                    this.activity.maxPrice = "599";
                    break;
                case 7:
                    this.activity.minPrice = "600";
                    this.activity.maxPrice = "799";
                    break;
                case 8:
                    this.activity.minPrice = "800";
                    // An empty maxPrice marks the ranges without an upper figure. Case 8 starts at
                    // 800, and case 9, which is P_ALL, starts at 1 just like the default branch.
                    this.activity.maxPrice = "";
                    break;
                case 9:
                    this.activity.minPrice = "1";
                    this.activity.maxPrice = "";
                    break;
                default:
                    this.activity.minPrice = "1";
                    this.activity.maxPrice = "";
                    break;
            }
        }
        this.activity.reloadProducts();
        this.activity.pricePopup.dismiss();
    }
}
