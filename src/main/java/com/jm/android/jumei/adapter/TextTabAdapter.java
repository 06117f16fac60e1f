/*
 * Supplies plain text tabs from NamedValue items. Each call to getView builds a new white TextView
 * and gives the tab at selectedPosition a rounded red background. setSelectedPosition and setItems
 * store the new value and call notifyDataSetChanged so the host view rebuilds.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.AnimRes;
import com.jm.android.jumei.pojo.NamedValue;

import java.util.List;

public class TextTabAdapter extends BaseAdapter {
    Context context;
    List<NamedValue> items;
    int selectedPosition = 0;

    public TextTabAdapter(Context context, List<NamedValue> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        // There is no null check, so items must be non-null whenever the count is asked for.
        return this.items.size();
    }

    public NamedValue itemAt(int position) {
        return items.get(position);
    }

    public Object getItem(int position) {
        return itemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored, so an unselected tab never carries over a background from an earlier
     * selection. The padding values are raw pixels.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tabView = new TextView(this.context);
        tabView.setTextColor(Color.WHITE);
        tabView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabView.setText(items.get(position).getValue());
        tabView.setGravity(Gravity.CENTER_VERTICAL);
        tabView.setPadding(10, 5, 10, 5);
        if (this.selectedPosition == position)
            tabView.setBackgroundResource(AnimRes.shape_rounded_red);
        return tabView;
    }

    /**
     * The position is not range-checked; a value outside the list leaves every tab unselected.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setItems(List<NamedValue> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
