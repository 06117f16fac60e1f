/*
 * Shows a row of tab labels taken from AdItem.category, with a rounded red background behind the
 * tab at selectedIndex. setSelectedIndex and setTabs store the new value and redraw.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.AnimRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.pojo.AdItem;

import java.util.List;

public class FilterTabAdapter extends BaseAdapter {
	JuMeiBaseActivity activity;
	List<AdItem> tabs;
	int selectedIndex = 0;
	
	public FilterTabAdapter(JuMeiBaseActivity activity, List<AdItem> tabs) {
		this.activity = activity;
		this.tabs = tabs;
	}

	public int getCount() {
		// tabs must be non-null.
		return tabs.size();
	}

	public Object getItem(int position) {
		return getTab(position);
	}

	public AdItem getTab(int position) {
		return tabs.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new TextView is built on every call and convertView is never reused, so an unselected tab
	 * never carries an old background. Padding values are raw pixels.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = new TextView(activity);
		tv.setTextColor(Color.WHITE);
		tv.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setText(tabs.get(position).category);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(10, 5, 10, 5);
		if (selectedIndex == position) {
			tv.setBackgroundResource(AnimRes.shape_rounded_red);
		}

		return tv;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setTabs(List<AdItem> tabs) {
		this.tabs = tabs;
		notifyDataSetChanged();
	}
}
