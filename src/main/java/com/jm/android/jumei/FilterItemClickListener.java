/*
 * Handles a tap on a price filter row by updating which entries of activity.priceChoices are
 * selected, then applying the result and refreshing the filter panel. Taps are ignored while the
 * row reports a quick click or the activity is loading. After the selection changes, the list is
 * written back, applySelection runs once with null and once for the first selected entry, and
 * resetSelection(4) runs unless that entry passes isAllOption. The adapter is then refreshed and
 * the panel toggled.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final ActiveListActivity activity;

	FilterItemClickListener(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	        long id) {
		// Every row view must be an UnableQuickClickLinearLayout, or this cast throws; an early
		// return leaves all selections unchanged.
		if (((UnableQuickClickLinearLayout) view).isQuickClick()
		        || this.activity.isLoading)
			return;

		ReminderConfig pricetab = this.activity.priceChoices
		        .get(position);
		// a selected non-combinable tab is toggled off; otherwise the tab is selected
		if (pricetab.isSelected()
		        && (!pricetab.isSelected()
		                || !this.activity.isAllOption(pricetab))) {
			if (pricetab.isSelected())
				pricetab.setSelected(false);
		} else {
				// Both stat events fire only when the tapped tab ends up selected, including a
				// re-tap of a selected tab that passes isAllOption.
				StatTracker.trackEvent(this.activity, "搜索结果筛选页",
				        "筛选页价格子项点击量");
				StatTracker.trackEvent(this.activity, "搜索结果筛选页", "筛选页价格关键词",
				        pricetab.getUrl());
				pricetab.setSelected(true);
				// For a tab failing isAllOption, every other selected entry with a different name
				// is cleared. For a tab passing it, only entries failing isAllOption are cleared,
				// so several such entries can stay selected together.
				if (!this.activity.isAllOption(pricetab)) {
					ReminderConfig other;
					for (Iterator<ReminderConfig> iterator = this.activity.priceChoices
					        .iterator(); iterator.hasNext();) {
						other = iterator.next();
						if (other.isSelected()
						        && !other.getName()
						                .equals(pricetab.getName()))
							other.setSelected(false);
					}

				} else {
					ReminderConfig other;
					for (Iterator<ReminderConfig> iterator = this.activity.priceChoices
					        .iterator(); iterator.hasNext();) {
						other = iterator.next();
						if (other.isSelected()
						        && !this.activity.isAllOption(other))
							other.setSelected(false);
					}

				}
		}
		this.activity.priceChoices.set(position, pricetab);
		this.activity.applySelection(null, 4);

		// only the first selected tab is applied
		boolean combinableSelected = false;
		// If nothing is selected the loop ends with combinableSelected still false, so
		// resetSelection(4) runs.
		for (Iterator<ReminderConfig> iterator = this.activity.priceChoices
		        .iterator(); iterator.hasNext();) {
			ReminderConfig option = iterator.next();
			if (option.isSelected()) {
				combinableSelected = this.activity.isAllOption(option);
				this.activity.applySelection(option, 4);
				break;
			}
		}

		if (!combinableSelected) {
			this.activity.resetSelection(4);
		}

		// The adapter gets the updated list before notifyDataSetChanged, so the redrawn rows show
		// the new selection state.
		this.activity.priceAdapter
		        .setItems(this.activity.priceChoices);
		this.activity.priceAdapter.notifyDataSetChanged();
		this.activity.toggleFilterPanel();
	}
}
