package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final ActiveListActivity activity;

	FilterItemClickListener(ActiveListActivity activitylistactivity) {
		this.activity = activitylistactivity;
	}

	@Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i,
	        long l) {
		// Ignores rapid repeat clicks and any click while a load is in progress.
		if (((UnableQuickClickLinearLayout) view).isQuickClick()
		        || this.activity.isLoading)
			return;

		ReminderConfig pricetab = (ReminderConfig) this.activity.priceChoices
		        .get(i);
		// a selected non-combinable tab is toggled off; otherwise the tab is selected
		if (pricetab.isSelected()
		        && (!pricetab.isSelected()
		                || !this.activity.isAllOption(pricetab))) {
			if (pricetab.isSelected())
				pricetab.setSelected(false);
		} else {
				// A selected combinable tab also lands here and stays selected.
				StatTracker.trackEvent(this.activity, "搜索结果筛选页",
				        "筛选页价格子项点击量");
				StatTracker.trackEvent(this.activity, "搜索结果筛选页", "筛选页价格关键词",
				        pricetab.getUrl());
				pricetab.setSelected(true);
				// A non-combinable tab is exclusive: every other selected tab is cleared. Tabs are
				// matched by id, so getId must not be null.
				if (!this.activity.isAllOption(pricetab)) {
					ReminderConfig pricetab2;
					for (Iterator<ReminderConfig> iterator1 = this.activity.priceChoices
					        .iterator(); iterator1.hasNext();) {
						pricetab2 = iterator1.next();
						if (pricetab2.isSelected()
						        && !pricetab2.getName()
						                .equals(pricetab.getName()))
							pricetab2.setSelected(false);
					}

				} else {
					// A combinable tab can coexist with other combinable tabs, so only the
					// non-combinable ones are cleared.
					ReminderConfig pricetab1;
					for (Iterator<ReminderConfig> iterator = this.activity.priceChoices
					        .iterator(); iterator.hasNext();) {
						pricetab1 = iterator.next();
						if (pricetab1.isSelected()
						        && !this.activity.isAllOption(pricetab1))
							pricetab1.setSelected(false);
					}

				}
		}
		this.activity.priceChoices.set(i, pricetab);
		// Called with null first, then again with the first selected tab below.
		this.activity.applySelection(null, 4);

		// only the first selected tab is applied
		boolean combinableSelected = false;
		for (Iterator<ReminderConfig> iterator2 = this.activity.priceChoices
		        .iterator(); iterator2.hasNext();) {
			ReminderConfig pricetab3 = iterator2.next();
			if (pricetab3.isSelected()) {
				combinableSelected = this.activity.isAllOption(pricetab3);
				this.activity.applySelection(pricetab3, 4);
				break;
			}
		}

		// Runs when no tab is selected or the first selected tab is not combinable.
		if (!combinableSelected) {
			this.activity.resetSelection(4);
		}

		// The adapter gets the updated list before it is notified, and results are refreshed last.
		this.activity.priceAdapter
		        .setItems(this.activity.priceChoices);
		this.activity.priceAdapter.notifyDataSetChanged();
		this.activity.toggleFilterPanel();
	}
}
