/*
 * Item-click listener for a SubBrandAdapter list in BrandDiscountDetailSpringActivity that applies
 * a price filter. It updates the price button, keyword and priceValue, then requests page 1 with
 * the other filter values.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jm.android.jumei.adapter.SubBrandAdapter;
import com.jm.android.jumei.pojo.BaseItem;

class SpringPriceFilterItemClickListener implements AdapterView.OnItemClickListener
{
	final BrandDiscountDetailSpringActivity activity;

	 @Override
	 public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
	    {
	        // The list read here is categoryPopupListView; a non-SubBrandAdapter adapter means no
	        // filter change, only the popup closing.
	        ListAdapter listadapter = activity.categoryPopupListView.getAdapter();
	        if (listadapter != null && (listadapter instanceof SubBrandAdapter))
	        {
	            BaseItem filterItem = ((SubBrandAdapter)listadapter).getItemAt(position);
	            // The item's description is used both as the button text and as the activity's
	            // keyword.
	            activity.priceBtn.setText(filterItem.description);
	            activity.keyword = filterItem.description;
	            // priceValue must be set before requestFilteredData, which reads it from the activity.
	            activity.priceValue = filterItem.label;
	            // Paging restarts at 1 with refreshing set, so the response replaces the current
	            // list.
	            activity.pageNo = 1;
	            activity.refreshing = true;
	            // The request is tagged "mFilterPrice" and keeps hall, brand, category, effect and
	            // stock values.
	            activity.requestFilteredData(Boolean.valueOf(false), activity.sortParam, activity.pageNo, activity.pageSize, activity.hallValue, activity.brandValue, activity.categoryValue, activity.effectValue, activity.priceValue, "mFilterPrice", activity.inStockOnly, 0);
	        }
	        // categoryPopupWindow is dismissed on every tap.
	        activity.categoryPopupWindow.dismiss();
	    }

		SpringPriceFilterItemClickListener(BrandDiscountDetailSpringActivity brandDiscountDetailSpringActivity) {
			activity = brandDiscountDetailSpringActivity;
		}
}
