/*
 * Item-click listener for a SubBrandAdapter list in BrandDiscountDetailSpringActivity that applies
 * a category filter. It stores the tapped item's label as categoryValue and requests page 1 with
 * the other filter values unchanged.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jm.android.jumei.adapter.SubBrandAdapter;
import com.jm.android.jumei.pojo.BaseItem;

class SpringCategoryFilterItemClickListener implements AdapterView.OnItemClickListener
{
	final BrandDiscountDetailSpringActivity activity;

	    @Override
	    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
	    {
	        // The list read here is brandPopupListView; if its adapter is not a SubBrandAdapter,
	        // the tap changes no filter but the popup is still closed.
	        ListAdapter listadapter = activity.brandPopupListView.getAdapter();
	        if (listadapter != null && (listadapter instanceof SubBrandAdapter))
	        {
	            BaseItem filterItem = ((SubBrandAdapter)listadapter).getItemAt(position);
	            // Paging restarts at 1 and refreshing is set before the request, so the response
	            // replaces the list rather than extending it.
	            activity.pageNo = 1;
	            activity.refreshing = true;
	            activity.categoryBtn.setText(filterItem.description);
	            activity.categoryValue = filterItem.label;
	            // The label goes into the category slot, tagged "categoryFilterBtn"; hall, brand,
	            // effect, price and stock values come from the activity.
	            activity.requestFilteredData(Boolean.valueOf(false), activity.sortParam, activity.pageNo, activity.pageSize, activity.hallValue, activity.brandValue, filterItem.label, activity.effectValue, activity.priceValue, "categoryFilterBtn", activity.inStockOnly, 0);
	        }
	        // brandPopupWindow is dismissed on every tap, whether or not a filter was applied.
	        activity.brandPopupWindow.dismiss();
	    }

		SpringCategoryFilterItemClickListener(BrandDiscountDetailSpringActivity brandDiscountDetailSpringActivity) {
			activity = brandDiscountDetailSpringActivity;
		}
}
