/*
 * Switches the active filter tab among five tab views and reloads the first page for the chosen
 * tab. Each click first makes all five tabs clickable with the #f7f7f7 background. The case for
 * tabIndex then makes its own tab unclickable with a #ffffff background, binds that tab's click
 * handler, resets paging and calls requestFilteredData. Clicks while loading is set are ignored
 * before any view changes. The current sort, filter values and in-stock flag are passed to the
 * request unchanged.
 */
package com.jm.android.jumei;

import android.graphics.Color;
import android.view.View;

/**
 * Tab click listener for the brand discount detail activity.
 * Handles tab switching between different filter tabs (hall, brand, category, effect, price).
 * Resets all tab backgrounds, highlights the selected tab, and triggers a page reload.
 *
 * Tab index mapping:
 *   0 = hall (#hallItem)
 *   1 = brand (#brandItem)
 *   2 = category (#categoryItem)
 *   3 = effect (#effectItem)
 *   4 = price (#priceItem)
 */
class TabClickListener2 implements View.OnClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    /**
     * Tab index.
     */
    private final int tabIndex;

    TabClickListener2(BrandDiscountDetailSpringActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        // Returning here leaves every tab's look, the bound handlers and the paging state
        // untouched while a request is in flight.
        if (this.activity.loading) {
            return;
        }
        // All five tabs are reset first, so only the chosen tab differs afterwards, whichever tab
        // was active before.
        this.activity.hallItem.setClickable(true);
        this.activity.brandItem.setClickable(true);
        this.activity.categoryItem.setClickable(true);
        this.activity.effectItem.setClickable(true);
        this.activity.priceItem.setClickable(true);
        this.activity.hallItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        this.activity.brandItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        this.activity.categoryItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        this.activity.effectItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        this.activity.priceItem.setBackgroundColor(Color.parseColor("#f7f7f7"));
        switch (this.tabIndex) {
            case 0:
                // Each case binds its own click handler, resets paging and passes tabIndex as the
                // last requestFilteredData argument. Here that argument is 0.
                this.activity.hallItem.setClickable(false);
                this.activity.hallItem.setBackgroundColor(Color.parseColor("#ffffff"));
                this.activity.bindHallClick();
                this.activity.pageNo = 1;
                this.activity.loadingMore = false;
                this.activity.refreshing = true;
                this.activity.requestFilteredData(Boolean.valueOf(true), this.activity.sortParam, this.activity.pageNo, this.activity.pageSize, this.activity.hallValue, this.activity.brandValue, this.activity.categoryValue, this.activity.effectValue, this.activity.priceValue, "OnRefreshListener", this.activity.inStockOnly, 0);
                return;
            // Example: a tabIndex of 1 makes brandItem white and unclickable, calls
            // bindBrandClick, and sends 1 as the last argument, while the hall, brand, category,
            // effect and price values go out as currently stored.
            case 1:
                this.activity.brandItem.setClickable(false);
                this.activity.brandItem.setBackgroundColor(Color.parseColor("#ffffff"));
                this.activity.bindBrandClick();
                this.activity.pageNo = 1;
                this.activity.loadingMore = false;
                this.activity.refreshing = true;
                this.activity.requestFilteredData(Boolean.valueOf(true), this.activity.sortParam, this.activity.pageNo, this.activity.pageSize, this.activity.hallValue, this.activity.brandValue, this.activity.categoryValue, this.activity.effectValue, this.activity.priceValue, "OnRefreshListener", this.activity.inStockOnly, 1);
                return;
            case 2:
                this.activity.categoryItem.setClickable(false);
                this.activity.categoryItem.setBackgroundColor(Color.parseColor("#ffffff"));
                this.activity.bindCategoryClick();
                this.activity.pageNo = 1;
                this.activity.loadingMore = false;
                this.activity.refreshing = true;
                this.activity.requestFilteredData(Boolean.valueOf(true), this.activity.sortParam, this.activity.pageNo, this.activity.pageSize, this.activity.hallValue, this.activity.brandValue, this.activity.categoryValue, this.activity.effectValue, this.activity.priceValue, "OnRefreshListener", this.activity.inStockOnly, 2);
                return;
            case 3:
                this.activity.effectItem.setClickable(false);
                this.activity.effectItem.setBackgroundColor(Color.parseColor("#ffffff"));
                this.activity.bindEffectClick();
                this.activity.pageNo = 1;
                this.activity.loadingMore = false;
                this.activity.refreshing = true;
                this.activity.requestFilteredData(Boolean.valueOf(true), this.activity.sortParam, this.activity.pageNo, this.activity.pageSize, this.activity.hallValue, this.activity.brandValue, this.activity.categoryValue, this.activity.effectValue, this.activity.priceValue, "OnRefreshListener", this.activity.inStockOnly, 3);
                return;
            case 4:
                this.activity.priceItem.setClickable(false);
                this.activity.priceItem.setBackgroundColor(Color.parseColor("#ffffff"));
                this.activity.bindPriceClick();
                this.activity.pageNo = 1;
                this.activity.loadingMore = false;
                this.activity.refreshing = true;
                this.activity.requestFilteredData(Boolean.valueOf(true), this.activity.sortParam, this.activity.pageNo, this.activity.pageSize, this.activity.hallValue, this.activity.brandValue, this.activity.categoryValue, this.activity.effectValue, this.activity.priceValue, "OnRefreshListener", this.activity.inStockOnly, 4);
                return;
            // An index outside 0 to 4 ends here after the reset, so every tab keeps the unselected
            // look and nothing is reloaded.
            default:
                return;
        }
    }
}
