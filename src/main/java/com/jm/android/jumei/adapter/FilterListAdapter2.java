/*
 * Shows a flat list of ReminderConfig filter rows, each with its getUrl() text and a marker that
 * is visible only when the item is selected. A null item list counts as zero rows, and getView
 * then returns null. Rows are recycled through FilterItemHolder tags, and setItems swaps the data
 * without notifying the list.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ReminderConfig;

import java.util.List;

public class FilterListAdapter2 extends BaseAdapter {
	private JuMeiBaseActivity activity;
	private LayoutInflater inflater;
	private List<ReminderConfig> items;
	private float density = 0;

	/**
	 * With a null activity the method returns early, leaving the inflater and items null, so
	 * getCount reports 0.
	 */
	public FilterListAdapter2(JuMeiBaseActivity activity, List<ReminderConfig> items) {
		if (activity == null) {
			return;
		}
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
		density = activity.getResources().getDisplayMetrics().density;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a list given no data shows nothing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without an inflater or data, no row can be built.
		if(inflater == null || items == null){
			return null;
		}
		ReminderConfig item = items.get(position);
		FilterItemHolder holder = null;
		// Inflates with a null parent, so layout params are set by hand to full width and content
		// height.
		if (convertView == null) {
			holder = new FilterItemHolder();
			convertView = inflater.inflate(
					JumeiLayoutIds.filter_new_listview_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder.name = (TextView) convertView
					.findViewById(ViewIds.filter_name);
			holder.selectedButton = (TextView) convertView
					.findViewById(ViewIds.filter_selected_btn);
			convertView.setTag(holder);
		} else {
			holder = (FilterItemHolder) convertView.getTag();
		}
		
		// Visibility is set both ways, so a recycled row drops a marker left from an earlier item.
		if(item.isSelected()){
			holder.selectedButton.setVisibility(View.VISIBLE);
		}else{
			holder.selectedButton.setVisibility(View.GONE);
		}	
		
		holder.name.setText(item.getUrl());
		return convertView;
	}

	/**
	 * Only swaps the reference; call notifyDataSetChanged for the list to redraw.
	 */
	public void setItems(List<ReminderConfig> items) {
		this.items = items;
	}
}
