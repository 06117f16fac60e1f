/*
 * Handles a tap in the hall popup of BrandDiscountDetailActivity. It stores the row's label as
 * hallParam and shows its description on the hall button. It then resets to page 1 and reloads
 * products with the other filters kept. The popup closes afterwards whether or not a reload
 * happened.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jm.android.jumei.adapter.SubBrandAdapter;
import com.jm.android.jumei.pojo.BaseItem;

/**
 * Applies the selected hall filter and reloads the products.
 */
class BrandDiscountSortClickListener implements AdapterView.OnItemClickListener {

    /**
     * Instance of {@link BrandDiscountDetailActivity}.
     */
    final BrandDiscountDetailActivity activity;

    /**
     * Create a new <code>BrandDiscountSortClickListener</code> instance
     * for specified {@link BrandDiscountDetailActivity} instance.
     *
     * @param activity specified {@link BrandDiscountDetailActivity} instance
     */
    BrandDiscountSortClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        ListAdapter adapter = activity.priceHallListView.getAdapter();

        if (adapter != null && (adapter instanceof SubBrandAdapter)) {
            BaseItem itemValue = ((SubBrandAdapter) adapter).getItemAt(position);
            activity.pageNumber = 1;
            activity.isFirstPage = true;
            activity.hallButton.setText(itemValue.description);
            activity.hallParam = itemValue.label;
            // The new hall label is passed directly in the fifth slot, the one that carries
            // hallParam in the other filter listeners' calls.
            activity.loadProducts(false, activity.sortParam,
                    activity.pageNumber,
                    activity.pageSize, itemValue.label,
                    activity.brandParam, activity.categoryParam,
                    activity.effectParam, activity.priceParam,
                    "hallFilterBtn", activity.stockOnly, 0);
        }
        activity.priceHallPopup.dismiss();
    }
}
