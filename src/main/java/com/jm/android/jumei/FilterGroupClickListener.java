/*
 * Toggles the enabled flag of a tapped category group and of the object findCategoryItem returns
 * for it. It then hands the groups back to categoryAdapter and redraws the list.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.ExpandableListView;

//分类分组的点击事件
class FilterGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final ProductListActivity activity;

	FilterGroupClickListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
	{
		if (activity.groupedCategories.get(groupPosition).isEnabled()) {
			  activity.groupedCategories.get(groupPosition).setEnabled(false);
			  activity.findCategoryItem(activity.groupedCategories.get(groupPosition)).setEnabled(false);
			}  //否则选中
			else if ((activity.groupedCategories != null) && (activity.groupedCategories.get(groupPosition) != null)) {
			  activity.groupedCategories.get(groupPosition).setEnabled(true);
			  activity.findCategoryItem(activity.groupedCategories.get(groupPosition)).setEnabled(true);
			}

			activity.categoryAdapter.setGroups(activity.groupedCategories);
			activity.categoryAdapter.notifyDataSetChanged();   
		// Returning false leaves the click unhandled, so ExpandableListView still runs its own
		// expand or collapse for the group.
		return false;
	}
}
