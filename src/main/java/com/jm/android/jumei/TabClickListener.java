/*
 * One instance serves each filter tab, selected by tabIndex 0 to 4. A tap makes that tab active
 * and reloads products, but does nothing while isRefreshing is true. All five filter items are
 * first made clickable with the #f7f7f7 background. The switch then marks the item for this index
 * as non-clickable with a white background, installs that tab's item listener, restarts paging at
 * page 1 and calls loadProducts with the current sort, filters and stockOnly. An index outside 0
 * to 4 only resets the items and loads nothing.
 */
package com.jm.android.jumei;

import android.graphics.Color;
import android.view.View;

class TabClickListener implements View.OnClickListener {

    final BrandDiscountDetailActivity activity;
    /**
     * Picks the hall, brand, category, effect or price item in the switch below and is passed
     * unchanged as the last argument to loadProducts.
     */
    final int tabIndex;

    TabClickListener(BrandDiscountDetailActivity activity, int i) {
        this.activity = activity;
        tabIndex = i;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isRefreshing) {
            // Every item is reset first so that only the one chosen below ends up disabled and
            // highlighted; without this step a previously active tab would stay non-clickable.
            activity.filterItemHall.setClickable(true);
            activity.filterItemBrand.setClickable(true);
            activity.filterItemCategory.setClickable(true);
            activity.filterItemEffect.setClickable(true);
            activity.filterItemPrice.setClickable(true);

            activity.filterItemHall.setBackgroundColor(Color
                    .parseColor("#f7f7f7"));
            activity.filterItemBrand.setBackgroundColor(Color
                    .parseColor("#f7f7f7"));
            activity.filterItemCategory.setBackgroundColor(Color
                    .parseColor("#f7f7f7"));
            activity.filterItemEffect.setBackgroundColor(Color
                    .parseColor("#f7f7f7"));
            activity.filterItemPrice.setBackgroundColor(Color
                    .parseColor("#f7f7f7"));

            switch (tabIndex) {
                case 0: {
                    // Making the active item non-clickable keeps repeat taps on it from starting
                    // the same reload again.
                    activity.filterItemHall.setClickable(false);
                    activity.filterItemHall.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                    activity.setHallItemListener();
                    // Paging is reset as in the refresh listeners: page 1, load-more off and the
                    // next result treated as the first page.
                    activity.pageNumber = 1;
                    activity.isLoadingMore = false;
                    activity.isFirstPage = true;
                    // tabIndex (0 here) is the last argument, whereas the pull-down refresh passes
                    // 0 and the clear and refresh buttons pass -1.
                    activity.loadProducts(true, activity.sortParam,
                            activity.pageNumber, activity.pageSize,
                            activity.hallParam, activity.brandParam,
                            activity.categoryParam, activity.effectParam,
                            activity.priceParam, "OnRefreshListener",
                            activity.stockOnly, tabIndex);

                }

                break;
                case 1: {
                    // Brand tab: the same steps as case 0, using filterItemBrand and
                    // setBrandItemListener.
                    activity.filterItemBrand.setClickable(false);
                    activity.filterItemBrand.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                    activity.setBrandItemListener();
                    activity.pageNumber = 1;
                    activity.isLoadingMore = false;
                    activity.isFirstPage = true;
                    activity.loadProducts(true, activity.sortParam,
                            activity.pageNumber, activity.pageSize,
                            activity.hallParam, activity.brandParam,
                            activity.categoryParam, activity.effectParam,
                            activity.priceParam, "OnRefreshListener",
                            activity.stockOnly, tabIndex);
                }

                break;

                case 2: {
                    // Category tab: the same steps as case 0, using filterItemCategory and
                    // setCategoryItemListener.
                    activity.filterItemCategory.setClickable(false);
                    activity.filterItemCategory.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                    activity.setCategoryItemListener();
                    activity.pageNumber = 1;
                    activity.isLoadingMore = false;
                    activity.isFirstPage = true;
                    activity.loadProducts(true, activity.sortParam,
                            activity.pageNumber, activity.pageSize,
                            activity.hallParam, activity.brandParam,
                            activity.categoryParam, activity.effectParam,
                            activity.priceParam, "OnRefreshListener",
                            activity.stockOnly, tabIndex);
                }

                break;

                case 3: {
                    // Effect tab: the same steps as case 0, using filterItemEffect and
                    // setEffectItemListener.
                    activity.filterItemEffect.setClickable(false);
                    activity.filterItemEffect.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                    activity.setEffectItemListener();
                    activity.pageNumber = 1;
                    activity.isLoadingMore = false;
                    activity.isFirstPage = true;
                    activity.loadProducts(true, activity.sortParam,
                            activity.pageNumber, activity.pageSize,
                            activity.hallParam, activity.brandParam,
                            activity.categoryParam, activity.effectParam,
                            activity.priceParam, "OnRefreshListener",
                            activity.stockOnly, tabIndex);
                }

                break;

                case 4: {
                    // Price tab: the same steps as case 0, using filterItemPrice and
                    // setPriceItemListener; tabIndex 4 is passed to loadProducts.
                    activity.filterItemPrice.setClickable(false);
                    activity.filterItemPrice.setBackgroundColor(Color
                            .parseColor("#ffffff"));
                    activity.setPriceItemListener();
                    activity.pageNumber = 1;
                    activity.isLoadingMore = false;
                    activity.isFirstPage = true;
                    activity.loadProducts(true, activity.sortParam,
                            activity.pageNumber, activity.pageSize,
                            activity.hallParam, activity.brandParam,
                            activity.categoryParam, activity.effectParam,
                            activity.priceParam, "OnRefreshListener",
                            activity.stockOnly, tabIndex);
                }

                break;
            }
        }
    }
}
