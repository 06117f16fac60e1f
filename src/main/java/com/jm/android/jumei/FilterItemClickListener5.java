package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.views.UnableQuickClickLinearLayout;

/**
 * Single-choice hall (recommended floor) filter of the activity list, in which "全部" and the
 * individual halls exclude each other.
 */
class FilterItemClickListener5 implements AdapterView.OnItemClickListener {

    final ActiveListActivity activity;

    FilterItemClickListener5(ActiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeat taps and taps while a load is running are ignored.
        if (((UnableQuickClickLinearLayout) view).isQuickClick() || activity.isLoading) {
            return;
        }
        ReminderConfig hall = activity.hallChoices.get(position);
        // An unselected item, or the selected "全部", becomes the only choice; a selected hall is
        // deselected.
        if (!hall.isSelected() || activity.isAllOption(hall)) {
            hall.setSelected(true);
            for (ReminderConfig other : activity.hallChoices) {
                if (other != hall && other.isSelected()
                        && (activity.isAllOption(hall) ? !activity.isAllOption(other)
                                : !other.getName().equals(hall.getName()))) {
                    other.setSelected(false);
                }
            }
        } else {
            hall.setSelected(false);
        }

        activity.applySelection(null, 0);
        // Only the first selected item is applied; with none, or a real hall, resetSelection runs.
        boolean selectAll = false;
        for (ReminderConfig item : activity.hallChoices) {
            if (item.isSelected()) {
                selectAll = activity.isAllOption(item);
                activity.applySelection(item, 0);
                break;
            }
        }
        if (!selectAll) {
            activity.resetSelection(0);
        }

        activity.hallAdapter.setItems(activity.hallChoices);
        activity.hallAdapter.notifyDataSetChanged();
        activity.toggleFilterPanel();
    }
}
