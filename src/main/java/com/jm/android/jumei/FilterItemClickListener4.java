/*
 * Handles a tap on one entry of hallItems and keeps the selection rules consistent. Selecting a
 * normal entry clears other selected entries with a different name. Selecting an "all" entry
 * clears every selected normal entry. Tapping an already selected normal entry deselects it. After
 * that, the activity's applied selection is cleared, the first selected entry is applied, and
 * selectDefaultItem(0) runs unless that entry is an "all" entry. Last, the adapter is refreshed
 * and the filter panel is toggled.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

import java.util.Iterator;

/**
 * Popup item click listener -- handles selection/deselection of filter items.
 * Tracks stats events; selecting an "all" item deselects the others and vice versa.
 */
class FilterItemClickListener4 implements AdapterView.OnItemClickListener {

    private final BrandDiscountDetailSpringActivity activity;

    FilterItemClickListener4(BrandDiscountDetailSpringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps that the row layout reports as too quick, and taps while loading is set, are
        // ignored before any state changes.
        if (((UnableQuickClickLinearLayout) view).isQuickClick() || activity.loading) {
            return;
        }

        ReminderConfig reminderConfig = activity.hallItems.get(position);

        // A selected "all" entry also takes this branch, so tapping it again keeps it selected
        // rather than clearing it.
        if (!reminderConfig.isSelected() || (reminderConfig.isSelected() && activity.isAllItem(reminderConfig))) {
            StatTracker.trackEvent(activity, "搜索结果筛选页", "筛选页楼层子项点击量");
            StatTracker.trackEvent(activity, "搜索结果筛选页", "筛选页楼层关键词", reminderConfig.getUrl());
            reminderConfig.setSelected(true);
            if (!activity.isAllItem(reminderConfig)) {
                for (ReminderConfig item : activity.hallItems) {
                    // Other entries are matched by name, so one sharing the tapped entry's name
                    // keeps its selection.
                    if (item.isSelected() && !item.getName().equals(reminderConfig.getName())) {
                        item.setSelected(false);
                    }
                }
            } else {
                for (ReminderConfig item : activity.hallItems) {
                    if (item.isSelected() && !activity.isAllItem(item)) {
                        item.setSelected(false);
                    }
                }
            }
        } else if (reminderConfig.isSelected()) {
            reminderConfig.setSelected(false);
        }

        activity.hallItems.set(position, reminderConfig);
        // Clearing first means that when nothing is selected the activity ends with no applied
        // item.
        activity.applySelection(null, 0);

        Iterator<ReminderConfig> iterator = activity.hallItems.iterator();
        boolean selectedAllItem = false;
        while (iterator.hasNext()) {
            ReminderConfig item = iterator.next();
            if (item.isSelected()) {
                if (activity.isAllItem(item)) {
                    selectedAllItem = true;
                }
                activity.applySelection(item, 0);
                // Only the first selected entry in list order is applied, whatever comes after it.
                break;
            }
        }

        // Example: with one normal entry selected, it is applied and selectDefaultItem(0) follows;
        // with nothing selected, only selectDefaultItem(0) runs; with an "all" entry selected, the
        // default call is skipped.
        if (!selectedAllItem) {
            activity.selectDefaultItem(0);
        }

        activity.hallAdapter.setItems(activity.hallItems);
        activity.hallAdapter.notifyDataSetChanged();
        activity.toggleFilterPanel();
    }
}
