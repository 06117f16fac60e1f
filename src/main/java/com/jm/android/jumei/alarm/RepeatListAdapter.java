/*
 * Supplies the repeat dialog's list with one row per AlarmSettingItem and reuses row views through
 * an ItemViewHolder kept in each view's tag. RepeatItemClickListener flips an item's flag and
 * calls notifyDataSetChanged, after which getView redraws the check box from the item.
 */
package com.jm.android.jumei.alarm;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

import java.util.List;

/**
 * The seven weekday rows of the repeat dialog, Monday first, each with its check box.
 */
class RepeatListAdapter extends BaseAdapter {

    final AlarmSettingsActivity activity;
    final List<AlarmSettingItem> items;

    RepeatListAdapter(AlarmSettingsActivity activity, List<AlarmSettingItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty dialog instead of failing, and getItem is only reached for
        // positions below this count.
        return items == null ? 0 : items.size();
    }

    @Override
    public AlarmSettingItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A recycled row already holds its child views in the tag, so only a new row is inflated
        // and searched.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(
                    JumeiLayoutIds.alarmsetting_checkbox_item, parent, false);
            holder = new ItemViewHolder();
            holder.title = (TextView) convertView.findViewById(ViewIds.repeat_textview);
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.repeat_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        AlarmSettingItem item = getItem(position);
        holder.title.setText(item.getLabel());
        // Set on every bind, because a recycled row still shows the check state of the item it
        // last displayed.
        holder.checkBox.setChecked(item.getEnabled());
        return convertView;
    }
}
