/*
 * Handles taps on the owning activity's category filter list. Each tap toggles the tapped choice
 * under single-select rules, then re-applies the filter, refreshes the list and toggles the filter
 * panel. The shared state is the activity's categoryChoices list, which is changed in place and
 * then handed to categoryAdapter. Every tap that is not dropped ends by toggling the filter panel.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

class ActiveListItemClickListener implements AdapterView.OnItemClickListener {
    ActiveListActivity activity;
    ActiveListItemClickListener(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Taps that the row layout flags as too quick, and taps made while the activity is
        // loading, are dropped before any selection changes. The cast assumes every row view is an
        // UnableQuickClickLinearLayout.
        if (((UnableQuickClickLinearLayout) view).isQuickClick()
                || activity.isLoading)
            return;
        ReminderConfig choice = activity.categoryChoices.get(pos);
        // 已选中的非“全部”项，再次点击时取消选中
        if (choice.isSelected() && (!choice.isSelected() || !activity.isAllOption(choice))) {
            if (choice.isSelected()) {
                choice.setSelected(false);
            }
        }
        else {
            StatTracker.trackEvent(activity, "搜索结果筛选页", "筛选页分类子项点击量");
            StatTracker.trackEvent(activity, "搜索结果筛选页", "筛选页分类关键词", choice.getUrl());
            choice.setSelected(true);

            // 选中普通项时取消其他已选项，选中“全部”项时取消所有非“全部”项
            if (!activity.isAllOption(choice)) {
                // Items are compared by name, so any item sharing choice's name stays selected.
                for (ReminderConfig other : activity.categoryChoices) {
                    if (other.isSelected() && !other.getName().equals(choice.getName()))
                        other.setSelected(false);
                }
            } else {
                for (ReminderConfig other : activity.categoryChoices) {
                    if (other.isSelected() && !activity.isAllOption(other))
                        other.setSelected(false);
                }
            }
        }
        activity.categoryChoices.set(pos, choice);
        // applySelection(null, 2) runs on every tap, before the scan below applies the first
        // selected choice.
        activity.applySelection(null, 2);

        // 按第一个选中项应用筛选；没有选中项或选中项不是“全部”项时重置
        boolean isnull = true;
        // Example: if the first selected entry is a normal choice, that choice is applied, isnull
        // becomes true, and resetSelection(2) still runs afterwards. If it is the all option,
        // isnull becomes false and no reset follows.
        for (ReminderConfig brandChoice : activity.categoryChoices) {
            if (brandChoice.isSelected()) {
                isnull = !activity.isAllOption(brandChoice);
                activity.applySelection(brandChoice, 2);
                break;
            }
        }
        if (isnull) {
            activity.resetSelection(2);
        }
        activity.categoryAdapter.setItems(activity.categoryChoices);
        activity.categoryAdapter.notifyDataSetChanged();
        activity.toggleFilterPanel();
    }
}
