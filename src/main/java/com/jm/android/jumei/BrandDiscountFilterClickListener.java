/*
 * Handles a tap in the category filter popup of BrandDiscountDetailActivity. The tapped row's
 * description becomes the button text and its label becomes categoryParam. Paging resets to page
 * 1, and loadProducts reloads with every other current filter kept. The popup is dismissed even
 * when the list has no SubBrandAdapter.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jm.android.jumei.adapter.SubBrandAdapter;
import com.jm.android.jumei.pojo.BaseItem;

/**
 * Applies the selected category filter and reloads the products.
 */
class BrandDiscountFilterClickListener implements AdapterView.OnItemClickListener {

    /**
     * Instance of {@link BrandDiscountDetailActivity}.
     */
    final BrandDiscountDetailActivity activity;

    /**
     * Create a new <code>BrandDiscountFilterClickListener</code> instance
     * for specified {@link BrandDiscountDetailActivity} instance.
     *
     * @param activity specified {@link BrandDiscountDetailActivity} instance
     */
    BrandDiscountFilterClickListener(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The item is read from the popup list's own adapter, not from parent.
        ListAdapter adapter = activity.priceBrandListView.getAdapter();

        if (adapter != null && (adapter instanceof SubBrandAdapter)) {
            BaseItem itemValue = ((SubBrandAdapter) adapter).getItemAt(position);
            // Paging is reset first, so the reload starts from the first page with the new filter.
            activity.pageNumber = 1;
            activity.isFirstPage = true;

            activity.categoryButton.setText(itemValue.description);
            activity.categoryParam = itemValue.label;
            // The new category label goes in the argument slot right after brandParam; the other
            // filters are passed as currently stored.
            activity.loadProducts(false, activity.sortParam,
                    activity.pageNumber, activity.pageSize, activity.hallParam,
                    activity.brandParam, itemValue.label,
                    activity.effectParam, activity.priceParam, "categoryFilterBtn", activity.stockOnly, 0);
        }

        activity.priceBrandPopup.dismiss();
    }
}
