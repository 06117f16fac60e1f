package com.jm.android.jumei.alarm;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a weekday row of the repeat dialog flips that day in the dialog's working copy.
 */
class RepeatItemClickListener implements AdapterView.OnItemClickListener {

    final AlarmSettingsActivity activity;
    final RepeatListAdapter adapter;

    RepeatItemClickListener(AlarmSettingsActivity activity, RepeatListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row i is weekday i, Monday first, which is bit i of the repeat days.
        AlarmSettingItem item = adapter.getItem(position);
        item.setEnabled(!item.getEnabled());
        activity.tempRepeatDays.setDay(position, item.getEnabled());
        adapter.notifyDataSetChanged();
    }
}
