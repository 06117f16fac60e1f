/*
 * Handles a tap in the price filter list of BrandDiscountDetailSpringActivity. Taps are ignored
 * while the activity is loading or when the row reports a quick repeat click. Tapping an
 * unselected item, or the all item, selects it and clears the others; tapping a selected specific
 * price deselects it. The first selected item is then applied to filter slot 4, and
 * selectDefaultItem(4) runs unless that item is the all item. Finally the adapter is refreshed and
 * the filter panel toggled.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

class PriceFilterItemClickListener3 implements AdapterView.OnItemClickListener {
	final BrandDiscountDetailSpringActivity activity;

	PriceFilterItemClickListener3(BrandDiscountDetailSpringActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires every row view in this list to be an UnableQuickClickLinearLayout.
		UnableQuickClickLinearLayout clickedLayout = (UnableQuickClickLinearLayout) view;
		if (!clickedLayout.isQuickClick() && !this.activity.loading) {
			ReminderConfig item = this.activity.priceItems.get(position);
			// Re-tapping the all item still goes through the select branch, so the all item cannot
			// be toggled off.
			if (!item.isSelected() || item.isSelected() && this.activity.isAllItem(item)) {
				StatTracker.trackEvent(this.activity, "搜索结果筛选页", "筛选页价格子项点击量");
				StatTracker.trackEvent(this.activity, "搜索结果筛选页", "筛选页价格关键词", item.getUrl());
				item.setSelected(true);
				Iterator iterator;
				ReminderConfig other;
				// Choosing a specific price deselects every other selected item whose name
				// differs, including the all item. Choosing all only deselects the specific items.
				if (!this.activity.isAllItem(item)) {
					iterator = this.activity.priceItems.iterator();

					while (iterator.hasNext()) {
						other = (ReminderConfig) iterator.next();
						if (other.isSelected() && !other.getName().equals(item.getName())) {
							other.setSelected(false);
						}
					}
				} else {
					iterator = this.activity.priceItems.iterator();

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

			this.activity.priceItems.set(position, item);
			// Slot 4 is first passed null. Only the first selected item found by the loop below is
			// then applied.
			this.activity.applySelection((ReminderConfig) null, 4);
			boolean selectedIsAll = false;
			Iterator selectedIterator = this.activity.priceItems.iterator();

			while (selectedIterator.hasNext()) {
				ReminderConfig selected = (ReminderConfig) selectedIterator.next();
				if (selected.isSelected()) {
					if (this.activity.isAllItem(selected)) {
						selectedIsAll = true;
					}

					this.activity.applySelection(selected, 4);
					break;
				}
			}

			if (!selectedIsAll) {
				// For example, after deselecting the only selected price nothing is selected,
				// selectedIsAll stays false, and the default item for slot 4 is chosen.
				this.activity.selectDefaultItem(4);
			}

			this.activity.priceAdapter.setItems(this.activity.priceItems);
			this.activity.priceAdapter.notifyDataSetChanged();
			this.activity.toggleFilterPanel();
		}

	}
}
