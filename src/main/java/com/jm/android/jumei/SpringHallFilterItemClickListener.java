/*
 * Item-click listener for a SubBrandAdapter list in BrandDiscountDetailSpringActivity that applies
 * a hall filter. It stores the tapped item's label as hallValue and requests page 1 with the other
 * filter values unchanged.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.jm.android.jumei.adapter.SubBrandAdapter;
import com.jm.android.jumei.pojo.BaseItem;

class SpringHallFilterItemClickListener implements AdapterView.OnItemClickListener
{
	final BrandDiscountDetailSpringActivity activity;

	    @Override
	    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
	    {
	        // The list read here is pricePopupListView; any adapter other than a SubBrandAdapter
	        // skips the filter change and only closes the popup.
	        ListAdapter listadapter = activity.pricePopupListView.getAdapter();
	        if (listadapter != null && (listadapter instanceof SubBrandAdapter))
	        {
	            BaseItem filterItem = ((SubBrandAdapter)listadapter).getItemAt(position);
	            // The page number is reset to 1 and refreshing is set so the request starts a
	            // fresh result list.
	            activity.pageNo = 1;
	            activity.refreshing = true;
	            activity.hallBtn.setText(filterItem.description);
	            activity.hallValue = filterItem.label;
	            // The label fills the hall slot, tagged "hallFilterBtn", while brand, category,
	            // effect, price and stock values come from the activity.
	            activity.requestFilteredData(Boolean.valueOf(false), activity.sortParam, activity.pageNo, activity.pageSize, filterItem.label, activity.brandValue, activity.categoryValue, activity.effectValue, activity.priceValue, "hallFilterBtn", activity.inStockOnly, 0);
	        }
	        // pricePopupWindow is dismissed on every tap.
	        activity.pricePopupWindow.dismiss();
	    }

	SpringHallFilterItemClickListener(BrandDiscountDetailSpringActivity brandDiscountDetailSpringActivity) {
		activity = brandDiscountDetailSpringActivity;
	}
}
