/*
 * Handles taps in the effect filter list. It updates the selected flags in the activity's
 * functionItems and applies the first selected item to slot 3 through applyFilterSelection, or
 * calls applyDefaultFilter. It then refreshes functionAdapter and toggles the filter panel. Items
 * whose URL isAllLabel accepts can be selected together; any other item is selected alone.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

/**
 * 功效筛选项列表点击事件
 */
class EffectItemClickListener implements AdapterView.OnItemClickListener
{
	final ProductListActivity activity;

	EffectItemClickListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Every row view must be an UnableQuickClickLinearLayout, or this cast throws.
		if (((UnableQuickClickLinearLayout) view).isQuickClick())
			return;
		//数据加载中，不允许点击item
		if(activity.filterLoading)
			return;

		ReminderConfig functionsItem = activity.functionItems.get(position);
		//如果功效筛选项已选中
		if (functionsItem.isSelected() && (!functionsItem.isSelected() || !activity.isAllLabel(functionsItem.getUrl())))
		{
			if (functionsItem.isSelected())
			{
				functionsItem.setSelected(false);
			}
		}
		else
		{
			// 统计功效区域
			StatTracker.trackEvent(activity,"搜索结果筛选页","筛选页功效子项点击量");
			StatTracker.trackEvent(activity,"搜索结果筛选页","筛选页功效关键词", functionsItem.getUrl());
			//设置选中项
			functionsItem.setSelected(true);
			if (!activity.isAllLabel(functionsItem.getUrl()))
			{
				Iterator<ReminderConfig> iterator = activity.functionItems.iterator();
			//单选项：取消其他已选中项
				while (iterator.hasNext())
				{
					ReminderConfig item = iterator.next();
					// Items that share the tapped item's name stay selected.
					if (!item.isSelected() || item.getName().equals(functionsItem.getName()))
						continue;
					else{
						item.setSelected(false);
					}
				}
			}else{
				//可多选项：取消已选中的单选项

				Iterator<ReminderConfig> iterator = activity.functionItems.iterator();
				while (iterator.hasNext())
				{
					ReminderConfig item = iterator.next();
					// Other all-label items stay selected alongside the tapped one.
					if (!item.isSelected() || activity.isAllLabel(item.getUrl()))
						continue;
					else{
						item.setSelected(false);
					}

				}
			}
		}

		//更新数据源
		activity.functionItems.set(position, functionsItem);

		// Slot 3 is cleared first, then only the first selected item in list order is applied.
		activity.applyFilterSelection(null, 3);

		boolean flag = false;

		Iterator<ReminderConfig> iterator = activity.functionItems.iterator();
		//循环查找被选中的数据
		while (iterator.hasNext())
		{
			ReminderConfig item = iterator.next();
			//如果有选中项
			if (item.isSelected())
			{
				if (activity.isAllLabel(item.getUrl()))
				{
					// Example: if the first selected item is all-label, flag becomes true and the
					// default filter is skipped. If nothing is selected, or the first selected
					// item is not all-label, applyDefaultFilter(3) runs.
					flag = true;
				}
				activity.applyFilterSelection(item, 3);
				break;
			}
		}

		if (!flag)
		{
			activity.applyDefaultFilter(3);
		}
		//更新数据源
		activity.functionAdapter.setItems(activity.functionItems);
		activity.functionAdapter.notifyDataSetChanged();
		activity.toggleFilterPanel();
	}
}
