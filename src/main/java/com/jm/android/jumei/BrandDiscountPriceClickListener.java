/*
 * Handles a tap in the price popup of BrandDiscountDetailActivity. The row's description is shown
 * on the price button and kept as priceLabel, and its label becomes priceParam. Paging resets to
 * page 1, and loadProducts reloads with the other current filters. The popup closes on every tap.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jm.android.jumei.adapter.SubBrandAdapter;
import com.jm.android.jumei.pojo.BaseItem;

/**
 * Applies the selected price filter and reloads the products.
 */
class BrandDiscountPriceClickListener implements AdapterView.OnItemClickListener {

    /**
     * Instance of {@link BrandDiscountDetailActivity}.
     */
    final BrandDiscountDetailActivity activity;

    /**
     * Create a new <code>BrandDiscountPriceClickListener</code> instance
     * for specified {@link BrandDiscountDetailActivity} instance.
     *
     * @param activity specified {@link BrandDiscountDetailActivity} instance
     */
    BrandDiscountPriceClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // If there is no adapter, or it is not a SubBrandAdapter, nothing is reloaded and the
        // popup just closes.
        ListAdapter adapter = activity.priceCategoryListView
                .getAdapter();
        if (adapter != null && (adapter instanceof SubBrandAdapter)) {
            BaseItem itemValue = ((SubBrandAdapter) adapter)
                    .getItemAt(position);

            activity.priceButton.setText(itemValue.description);
            activity.priceLabel = itemValue.description;
            // priceParam is stored before the call, so this reload and later filter changes both
            // use it.
            activity.priceParam = itemValue.label;

            activity.pageNumber = 1;
            activity.isFirstPage = true;
            activity.loadProducts(false, activity.sortParam,
                    activity.pageNumber, activity.pageSize, activity.hallParam,
                    activity.brandParam, activity.categoryParam,
                    activity.effectParam, activity.priceParam,
                    "mFilterPrice", activity.stockOnly, 0);
        }

        activity.priceCategoryPopup.dismiss();
    }
}
