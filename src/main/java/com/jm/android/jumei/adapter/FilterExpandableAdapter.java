/*
 * Adapts ReminderConfig data for an expandable filter list, pairing a flat list of groups with a
 * map from each group's getName() to its child list. Each group and child row shows getUrl() as
 * its text. Group rows pick an open or close drawable from isEnabled(), and child rows show their
 * marker only when isSelected(). Both row kinds reuse recycled views through holders stored as
 * view tags. Every group's name must be a key in the children map, because counts, children and
 * child views all look up that key without checking.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ReminderConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterExpandableAdapter extends BaseExpandableListAdapter {
	private JuMeiBaseActivity activity;
	private LayoutInflater inflater;
	private ArrayList<ReminderConfig> groups;
	private HashMap<String,ArrayList<ReminderConfig>> childrenMap;
	
	public FilterExpandableAdapter(JuMeiBaseActivity activity,ArrayList<ReminderConfig> groups,HashMap<String,ArrayList<ReminderConfig>> children) {
		// With a null activity no field is set, so the inflater, groups and map all stay null.
		if (activity == null) {
			return;
		}
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.setGroups(groups);
		this.setChildrenMap(children);
	}
	@Override
	public int getGroupCount() {
		return getGroups().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		// Looks up the children list by the group's name as map key, so a group named "brand"
		// counts the entries under "brand".
		String id = getGroups().get(groupPosition).getName();
		return getChildrenMap().get(id).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroups().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String id = getGroups().get(groupPosition).getName();
		return getChildrenMap().get(id).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so a group id matches its index.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		
		// The child id is its position within its own group, so two groups can share child id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Returning false tells the list not to rely on these position-based ids across data
		// changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ReminderConfig group = getGroups().get(groupPosition);
		FilterGroupHolder holder = null;
		// A new row is inflated only when there is no recycled view; otherwise the holder saved in
		// the tag is reused.
		if (convertView == null) {
			holder = new FilterGroupHolder();
			convertView = inflater.inflate(
					JumeiLayoutIds.filter_new_expandablelistview_item, null);
			// Inflating with a null parent drops the layout params. This sets match-parent width
			// and wrap-content height explicitly.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder.name = (TextView) convertView
					.findViewById(ViewIds.filter_name);
			holder.selectedButton = (TextView) convertView
					.findViewById(ViewIds.filter_selected_btn);
			convertView.setTag(holder);
		} else {
			holder = (FilterGroupHolder) convertView.getTag();
		}
		// The label comes from getUrl(), while getName() only serves as the map key.
		String name = group.getUrl();
		holder.name.setText(name);
		// Both branches set the background, so a recycled row never keeps the drawable of the
		// group it showed before.
		if(group.isEnabled()){
			holder.selectedButton.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.filter_close_more));
		}else{
			holder.selectedButton.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.filter_open_more));
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Uses the same group-name lookup as getChild to find this child.
		ReminderConfig category = getChildrenMap()
				.get(getGroups().get(groupPosition).getName()).get(childPosition);
		FilterChildHolder holder = null;
		if (convertView == null) {
			holder = new FilterChildHolder();
			convertView = inflater.inflate(
					JumeiLayoutIds.filter_new_listview_category_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder.name = (TextView) convertView
					.findViewById(ViewIds.filter_name);
			holder.selectedButton = (TextView) convertView
					.findViewById(ViewIds.filter_selected_btn);
			convertView.setTag(holder);
		} else {
			holder = (FilterChildHolder) convertView.getTag();
		}
		String name = category.getUrl();
		holder.name.setText(name);
		// The marker is set to VISIBLE or GONE on every bind, which resets recycled rows.
		if(category.isSelected()){
			holder.selectedButton.setVisibility(View.VISIBLE);
		}else{
			holder.selectedButton.setVisibility(View.GONE);
		}
		return convertView;
	
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// All children are selectable, so the list passes child clicks on to its listeners.
		return true;
	}
	public ArrayList<ReminderConfig> getGroups() {
		return groups;
	}
	/**
	 * Replaces the group list reference; the list redraws only after notifyDataSetChanged.
	 */
	public void setGroups(ArrayList<ReminderConfig> groups) {
		this.groups = groups;
	}
	public HashMap<String, ArrayList<ReminderConfig>> getChildrenMap() {
		return childrenMap;
	}
	/**
	 * Replaces the children map, whose keys must match the group names.
	 */
	public void setChildrenMap(HashMap<String, ArrayList<ReminderConfig>> childrenMap) {
		this.childrenMap = childrenMap;
	}
	
}
