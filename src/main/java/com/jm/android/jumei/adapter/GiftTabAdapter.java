/*
 * Renders a list of tab titles. The tab at selectedIndex uses the red colour resource and shows
 * its underline; every other tab is grey and has its underline gone. setSelectedIndex only stores
 * the index, so callers must call notifyDataSetChanged to redraw.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

import java.util.List;

public class GiftTabAdapter extends ArrayAdapter<String> {

	private List<String> titles;
	private JuMeiBaseActivity activity;
	private int selectedIndex;
	private LayoutInflater inflater;
	
	public GiftTabAdapter(JuMeiBaseActivity activity, List<String> titles,int selectedIndex) {
		// The superclass gets no data of its own; getCount and getView read titles directly.
		super(activity, JumeiLayoutIds.shop_car_gift_tab_item);
		this.titles = titles;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return titles.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GiftTabViewHolder holder;
		if (null == convertView) {
			// Passing parent with false applies the parent's layout params without attaching the
			// view, which the list attaches itself.
			convertView = inflater.inflate(
					JumeiLayoutIds.shop_car_gift_tab_item, parent, false);
			holder = new GiftTabViewHolder();
			holder.titleView = (TextView) convertView
					.findViewById(ViewIds.gift_tab_title);
			holder.lineView = (TextView) convertView
					.findViewById(ViewIds.gift_tab_title_line);
			convertView.setTag(holder);
		} else {
			holder = (GiftTabViewHolder) convertView.getTag();
		}
		
		if (selectedIndex == position) {
			holder.titleView.setTextColor(activity.getResources().getColor(
					ColorRes.jumeired));
			holder.lineView.setVisibility(View.VISIBLE);
		} else {
			holder.titleView.setTextColor(0xff808080);
			holder.lineView.setVisibility(View.GONE);
		}
		holder.titleView.setText(titles.get(position));
		return convertView;
	}
	
	public void setSelectedIndex(int index){
		this.selectedIndex=index;
	}

}
