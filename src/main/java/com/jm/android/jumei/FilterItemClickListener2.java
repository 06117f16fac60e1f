/*
 * Handles taps in the brand list. It updates selected flags in letterBrands and applies the first
 * selected brand to slot 1 through applyFilterSelection, or calls applyDefaultFilter. It then
 * refreshes letterAdapter and toggles the filter panel. Brands whose URL isAllLabel accepts can be
 * selected together, other brands only alone, and pinned brands ignore taps.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;
import com.jm.android.jumei.views.UnableQuickClickRelativeLayout;

import java.util.Iterator;

//品牌筛选项列表点击事件
class FilterItemClickListener2 implements AdapterView.OnItemClickListener
{
	final ProductListActivity activity;

	FilterItemClickListener2(ProductListActivity activity)
	{
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// Only rows of these two layout types are guarded against quick repeat clicks and against
		// taps while filterLoading is set; any other row view goes straight through.
		if (view instanceof UnableQuickClickLinearLayout){
			
				if (((UnableQuickClickLinearLayout) view).isQuickClick())
					return;
				if(activity.filterLoading)
					return;
		}else if(view instanceof UnableQuickClickRelativeLayout){
			if (((UnableQuickClickRelativeLayout) view).isQuickClick())
				return;
			if(activity.filterLoading)
				return;
		}
		
		ReminderConfig brandsitem = activity.letterBrands.get(position);
		
		// A pinned brand changes nothing: there is no selection, no filter update and no panel
		// toggle.
		if (!brandsitem.isPinned()){
			// True only for a selected brand whose URL is not all-label; a selected all-label
			// brand goes to the else branch and stays selected.
			if (brandsitem.isSelected() && (!brandsitem.isSelected() || !activity.isAllLabel(brandsitem.getUrl()))){
				if (brandsitem.isSelected()){
					brandsitem.setSelected(false);
				}
			}else{
				// 统计品牌区域
				StatTracker.trackEvent(activity,"搜索结果筛选页","筛选页品牌子项点击量");
				StatTracker.trackEvent(activity, "搜索结果筛选页",
						"筛选页品牌关键词", brandsitem.getUrl());
				brandsitem.setSelected(true);
				
				if (!activity.isAllLabel(brandsitem.getUrl())){// 单选项：取消其他已选中项
					Iterator<ReminderConfig> brands = activity.letterBrands.iterator();
					while (brands.hasNext()){
						ReminderConfig other = brands.next();
						// Brands with the tapped brand's name are left selected.
						if (other.isSelected() && !other.getName().equals(brandsitem.getName())){
							other.setSelected(false);
						}
					}
				}else {// 可多选项：取消已选中的单选项
					Iterator<ReminderConfig> brands = activity.letterBrands.iterator();
					while (brands.hasNext()){
						ReminderConfig other = brands.next();
						if (other.isSelected() && !activity.isAllLabel(other.getUrl()))
							other.setSelected(false);
					}
				}
			}

			// 替换
			activity.letterBrands.set(position, brandsitem);
			// Slot 1 is cleared first, so only the first selected brand found below is applied.
			activity.applyFilterSelection(null, 1);
			
			//循环查找被选中的数据
			boolean flag = false;
			Iterator<ReminderConfig> iterator = activity.letterBrands.iterator();
			while (iterator.hasNext())
			{
				ReminderConfig brand = iterator.next();
				if (brand.isSelected())//如果有选中项
				{
	
					if (activity.isAllLabel(brand.getUrl()))
					{
						flag = true;
					}
					activity.applyFilterSelection(brand, 1);//选择的突出显示
					break;
				}
			}
			
			// Runs when no brand is selected or when the first selected brand is not all-label.
			if (!flag)
			{
				activity.applyDefaultFilter(1);
			}
			activity.letterAdapter.setItems(activity.letterBrands);
			activity.letterAdapter.notifyDataSetChanged();

			activity.toggleFilterPanel();
		}
	}
}
