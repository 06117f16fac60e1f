/*
 * Click handler for one sort option in the active list. It moves the option to its next sort state
 * and writes the matching sortParam (label plus "|asc" or "|desc", or empty for no sort). It then
 * resets paging to page 1, reloads the list, and repaints all sort labels before highlighting this
 * one. Clicks are ignored while a load is running.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.pojo.SortOption;

//排序选项点击事件
 class SortClickListener  implements View.OnClickListener {
	final  ActiveListActivity outer;
	int position;
	SortOption item;
	public SortClickListener(ActiveListActivity outer,int position){
		this.outer = outer;
		this.position = position;
		// item is looked up once here from sortItems by the given position.
		item = outer.sortItems.get(position);
	}
	
	@Override
	public void onClick(View v) {
		
		if(!outer.isLoading) {
			if(item.isSelected()) {
				// For a selected option the states cycle 0 (none) → 2 (ascending) → 1 (descending)
				// → 0. For example, label goes from unsorted to "label|asc" to "label|desc" to "".
				// Each of these branches resets every option to 0 first, so only this option can
				// carry a direction.
				switch (item.getSortType()) {
				case 0://未排序
					for(SortOption sort : outer.sortItems){
						sort.setSortType(0);
					}
					item.setSortType(2);
					outer.sortParam = item.getLabel()+"|asc";
					break;
				case 1:
					for(SortOption sort : outer.sortItems){
						sort.setSortType(0);
					}
					outer.sortParam = "";
					break;
				case 2:
					for(SortOption sort : outer.sortItems){
						sort.setSortType(0);
					}
					item.setSortType(1);
					outer.sortParam = item.getLabel()+"|desc";
					break;
				default:
					break;
				}
			} else {
				// An unselected, unsorted option starts in its default order: "asc" gives type 2
				// and any other value gives type 1. An unselected option that already has a type
				// is cleared to no sort.
				if (item.getSortType() == 0) {
					//判断默认排序
					if(item.getOrder().equals("asc")) {
						//默认升序
						for (SortOption sort : outer.sortItems) {
							sort.setSortType(0);
						}
						item.setSortType(2);
						outer.sortParam = item.getLabel() + "|asc";
					}else{
						//默认降序
						for (SortOption sort : outer.sortItems) {
							sort.setSortType(0);
						}
						item.setSortType(1);
						outer.sortParam = item.getLabel() + "|desc";
					}
				}else{
					for (SortOption sort : outer.sortItems) {
						sort.setSortType(0);
					}
					outer.sortParam = "";
				}
			}
			// A changed sort always restarts from page 1 and clears the load-more state.
			outer.currentPage = "1";
			outer.isLoadingMore = false;
			outer.loadActiveList(true,outer.activityLabel, outer.currentPage, 
				    outer.sortParam, outer.pageSize, outer.selectedHallCode, outer.selectedBrandCode, outer.selectedCategoryCode, outer.selectedEffectCode, outer.selectedPriceCode,false,outer.stockOnly,-1);
			
			// All labels are reset to the normal color and the default icon before
			// updateSortItemStyle styles this position.
			for(TextView tv : outer.sortNameViews) {
				tv.setTextColor(outer.getResources().getColor(ColorRes.spt_top_textcolor_normal));
			}
			for(TextView tv : outer.sortLiftViews) {
				tv.setBackgroundDrawable(outer.getResources().getDrawable(DrawableRes.sort_default));
			}
			outer.updateSortItemStyle(position);
			
		}
	}
	
}
