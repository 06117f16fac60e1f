/*
 * Toggles an option in the hall filter list and applies the resulting selection. Repeat quick
 * taps, as reported by UnableQuickClickLinearLayout, and taps during a refresh are ignored. After
 * the selected flags change, the activity's applied selection is cleared and rebuilt from the
 * first selected option in list order. Defaults are restored unless that option passes
 * isAllOption, and the adapter is refreshed before createAnimLayer runs.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

class FilterItemClickListener3 implements AdapterView.OnItemClickListener {

    final BrandDiscountDetailActivity activity;

    FilterItemClickListener3(BrandDiscountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row view must be an UnableQuickClickLinearLayout, or this cast throws.
        if (!((UnableQuickClickLinearLayout) view).isQuickClick()) {
            if (activity.isRefreshing) {
                return;
            }
            ReminderConfig item = activity.hallOptions.get(position);
            // An unselected option is always selected; a selected one is selected again only if
            // isAllOption accepts it, and is otherwise turned off below.
            if (!item.isSelected() ||
                    (item.isSelected() && activity.isAllOption(item))) {
                StatTracker.trackEvent(activity, "搜索结果筛选页", "筛选页楼层子项点击量");
                StatTracker.trackEvent(activity, "搜索结果筛选页", "筛选页楼层关键词", item.getUrl());
                item.setSelected(true);
                // Multi-select options only clear single-select ones; a single-select option clears all others
                if (activity.isAllOption(item)) {
                    // Selecting an isAllOption item clears only the selected items that fail
                    // isAllOption, so other isAllOption items stay on.
                    for (ReminderConfig filterOption : activity.hallOptions)
                        if (filterOption.isSelected() && !activity.isAllOption(filterOption))
                            filterOption.setSelected(false);
                } else {
                    // Selecting any other item clears every selected item whose name differs. For
                    // example, tapping B while A is on leaves only B selected.
                    for (ReminderConfig filterOption : activity.hallOptions)
                        if (filterOption.isSelected() &&
                                !filterOption.getName().equals(item.getName()))
                            filterOption.setSelected(false);
                }
            } else if (item.isSelected()) {
                item.setSelected(false);
            }
            activity.hallOptions.set(position, item);
            // Clears the applied selection for group 0 before the first selected option, if any,
            // is applied again.
            activity.applyOptionSelection((ReminderConfig) null, 0);
            // Stays false when nothing is selected, or when the first selected option fails
            // isAllOption; either way resetOptionDefault(0) then runs.
            boolean multiSelected = false;
            for (ReminderConfig r : activity.hallOptions)
                if (r.isSelected()) {
                    multiSelected = activity.isAllOption(r);
                    activity.applyOptionSelection(r, 0);
                    break;
                }
            if (!multiSelected)
                activity.resetOptionDefault(0);
            // The adapter gets the updated list and is redrawn so the rows show the new selected
            // flags.
            activity.hallFilterAdapter.setItems(activity.hallOptions);
            activity.hallFilterAdapter.notifyDataSetChanged();
            activity.createAnimLayer();
        }
    }
}
