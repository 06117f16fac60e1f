/*
 * Handles taps on the brand rows of ActiveListActivity's filter list. Each tap toggles the tapped
 * brand's selection and clears the other selected entries, then stores the first selected entry
 * with the activity, refreshes the adapter and toggles the filter panel.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

class ActiveListItemClickListener8 implements AdapterView.OnItemClickListener {

    final ActiveListActivity activity;

    ActiveListItemClickListener8(ActiveListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every row view is an UnableQuickClickLinearLayout; a quick repeat tap,
        // or a tap while the activity is loading, changes nothing.
        if (((UnableQuickClickLinearLayout) view).isQuickClick()
                || activity.isLoading)
            return;
        ReminderConfig brand = activity.brandChoices.get(position);
        // An unselected brand becomes selected, and the all option is re-selected even when it is
        // already selected; tapping an already selected ordinary brand goes to the else branch and
        // unselects it.
        if (!brand.isSelected()
                || (brand.isSelected() && activity.isAllOption(brand))) {
            // 一堆埋点
            StatTracker.trackEvent(activity, "搜索结果筛选页",
                    "筛选页品牌子项点击量");
            StatTracker.trackEvent(activity, "搜索结果筛选页",
                    "筛选页品牌关键词",
                    brand.getUrl());

            brand.setSelected(true);
            if (!activity.isAllOption(brand)) {
                // 点击别个
                for (ReminderConfig aw : activity.brandChoices) {
                    // Picking one brand unselects every other selected entry whose name differs,
                    // while picking the all option unselects only the entries that are not the all
                    // option.
                    if (aw.isSelected() && !aw.getName().equals(brand.getName()))
                        aw.setSelected(false);
                }
            } else {
                // 点全部
                for (ReminderConfig aw : activity.brandChoices) {
                    if (aw.isSelected() && !activity.isAllOption(aw))
                        aw.setSelected(false);
                }
            }
        } else {
            if (brand.isSelected())
                brand.setSelected(false);
        }

        activity.brandChoices.set(position, brand);

        // 重设已选
        activity.applySelection(null, 1);
        // The stored selection is first cleared with null, then only the first selected entry in
        // list order is applied; when nothing is selected, or that entry is not the all option,
        // selection 1 is reset.
        boolean selectAll = false;
        for (ReminderConfig aw : activity.brandChoices) {
            if (aw.isSelected()) {
                selectAll = activity.isAllOption(aw);
                activity.applySelection(aw, 1);
                break;
            }
        }
        if (!selectAll)
            activity.resetSelection(1);

        activity.brandAdapter.setItems(activity.brandChoices);
        activity.brandAdapter.notifyDataSetChanged();

        activity.toggleFilterPanel();
    }
}
