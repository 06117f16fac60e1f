/*
 * Handles taps on category children. A tap on a selected child deselects it; any other tap clears
 * every child in every group and selects just that one, so at most one child stays selected. Each
 * change is copied onto the object findCategoryItem returns. The first selected entry in
 * allCategoryItems then drives applyFilterSelection for slot 2, before the adapter is refreshed
 * and the filter panel toggled.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.ExpandableListView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;

import java.util.Iterator;

//分类子项的点击事件
class FilterChildClickListener implements ExpandableListView.OnChildClickListener
{
	final ProductListActivity activity;

	FilterChildClickListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView parent, View view,
			int groupPosition, int childPosition, long id)
	{
		//点击子项取消选中
		if (activity.childCategoryMap.get(activity.groupedCategories.get(groupPosition).getName())
		    .get(childPosition).isSelected()) {
		  // The child in childCategoryMap and its counterpart from findCategoryItem are changed
		  // together, so the two stay in step.
		  activity.childCategoryMap.get(activity.groupedCategories.get(groupPosition).getName())
		    .get(childPosition).setSelected(false);
		  activity.findCategoryItem(activity.childCategoryMap.get(activity.groupedCategories.get(groupPosition).getName())
		    .get(childPosition)).setSelected(false);
		}  
		//选中子项
		else 
		{
			//统计分类子项
			StatTracker.trackEvent(activity,"搜索结果筛选页","筛选页分类子项点击量");
			StatTracker.trackEvent(activity,"搜索结果筛选页","筛选页分类关键词",
					activity.childCategoryMap.get(activity.groupedCategories.get(groupPosition).getName()).get(childPosition).getUrl());
			
		  //清除所有子项的选中状态
		  Iterator<ReminderConfig> groupIterator = activity.groupedCategories.iterator();
		    while (groupIterator.hasNext()) {
		      ReminderConfig group = groupIterator.next();
		      // Every group name must have a list in childCategoryMap, or this lookup throws.
		      Iterator<ReminderConfig> childIterator = activity.childCategoryMap.get(group.getName()).iterator();
		      while (childIterator.hasNext()) {
		        ReminderConfig child = childIterator.next();
		        child.setSelected(false);//改变所有子项selected状态
		        //清除所有子项的数据源中的选中状态
		        activity.findCategoryItem(child).setSelected(false);
		      }
		    }
		//选中此子项
		  activity.childCategoryMap.get(activity.groupedCategories.get(groupPosition).getName()).get(childPosition).setSelected(true);
		  activity.findCategoryItem(activity.childCategoryMap.get(activity.groupedCategories.get(groupPosition).getName()).get(childPosition)).setSelected(true);
		}

		activity.applyFilterSelection(null, 2);
		// flag starts true, so applyDefaultFilter(2) runs when nothing in allCategoryItems is
		// selected.
		boolean flag = true;

		Iterator<ReminderConfig> iterator = activity.allCategoryItems.iterator();
	
		//遍历查找被选中的
		while (iterator.hasNext())
		{
			ReminderConfig item = iterator.next();
			//有被选中的
			if (item.isSelected())
			{
				// Unlike the effect and brand listeners, this listener runs the default filter
				// when the first selected item is all-label.
				flag = activity.isAllLabel(item.getUrl());
				//标记此选中子项
				activity.applyFilterSelection(item, 2);
				break;
			}
		}

		if (flag)
		{
			activity.applyDefaultFilter(2);
		}
		//更新筛选栏中商品分类的数据
		activity.categoryAdapter.setChildrenMap(activity.childCategoryMap);
		activity.categoryAdapter.notifyDataSetChanged();
		activity.toggleFilterPanel();
		// Returning true marks the click as handled.
		return true;
	}
}
