/*
 * Handles a tap in the brand filter list of BrandDiscountDetailSpringActivity. Taps are ignored
 * while the activity is loading or when the row reports a quick repeat click. Tapping an
 * unselected item, or the all item, selects it and clears the others; tapping a selected specific
 * brand deselects it. The first selected item is then applied to filter slot 1, and
 * selectDefaultItem(1) runs unless that item is the all item. Finally the adapter is refreshed and
 * the filter panel toggled.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

class BrandFilterItemClickListener3 implements AdapterView.OnItemClickListener {
	final BrandDiscountDetailSpringActivity activity;

	BrandFilterItemClickListener3(BrandDiscountDetailSpringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires every row view in this list to be an UnableQuickClickLinearLayout.
		UnableQuickClickLinearLayout clickedLayout = (UnableQuickClickLinearLayout) view;
		if (!clickedLayout.isQuickClick() && !this.activity.loading) {
			ReminderConfig item = this.activity.brandItems.get(position);
			// Re-tapping the all item still goes through the select branch, so the all item cannot
			// be toggled off.
			if (!item.isSelected() || item.isSelected() && this.activity.isAllItem(item)) {
				StatTracker.trackEvent(this.activity, "搜索结果筛选页", "筛选页品牌子项点击量");
				StatTracker.trackEvent(this.activity, "搜索结果筛选页", "筛选页品牌关键词", item.getUrl());
				item.setSelected(true);
				Iterator iterator;
				ReminderConfig other;
				// Choosing a specific brand deselects every other selected item whose name
				// differs, including the all item. Choosing all only deselects the specific items.
				if (!this.activity.isAllItem(item)) {
					iterator = this.activity.brandItems.iterator();

					while (iterator.hasNext()) {
						other = (ReminderConfig) iterator.next();
						if (other.isSelected() && !other.getName().equals(item.getName())) {
							other.setSelected(false);
						}
					}
				} else {
					iterator = this.activity.brandItems.iterator();

					while (iterator.hasNext()) {
						other = (ReminderConfig) iterator.next();
						if (other.isSelected() && !this.activity.isAllItem(other)) {
							other.setSelected(false);
						}
					}
				}
			} else if (item.isSelected()) {
				item.setSelected(false);
			}

			this.activity.brandItems.set(position, item);
			// Slot 1 is first passed null. Only the first selected item found by the loop below is
			// then applied.
			this.activity.applySelection((ReminderConfig) null, 1);
			boolean selectedIsAll = false;
			Iterator selectedIterator = this.activity.brandItems.iterator();

			while (selectedIterator.hasNext()) {
				ReminderConfig selected = (ReminderConfig) selectedIterator.next();
				if (selected.isSelected()) {
					if (this.activity.isAllItem(selected)) {
						selectedIsAll = true;
					}

					this.activity.applySelection(selected, 1);
					break;
				}
			}

			if (!selectedIsAll) {
				// For example, after deselecting the only selected brand nothing is selected,
				// selectedIsAll stays false, and the default item for slot 1 is chosen.
				this.activity.selectDefaultItem(1);
			}

			this.activity.brandAdapter.setItems(this.activity.brandItems);
			this.activity.brandAdapter.notifyDataSetChanged();
			this.activity.toggleFilterPanel();
		}

	}
}
