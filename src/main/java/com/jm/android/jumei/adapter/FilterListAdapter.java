/*
 * Renders a filter list that mixes two row kinds built from ReminderConfig entries. Pinned entries
 * become index header rows, and the others become rows whose selected marker shows when isSelected
 * is true. getItemViewType and getViewTypeCount make the list view recycle each kind separately,
 * so getView can cast a recycled view's tag to the holder of the same kind.
 */
package com.jm.android.jumei.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.net.NetworkUtils;

import java.util.List;

public class FilterListAdapter extends BaseAdapter {

	private JuMeiBaseActivity activity;
	private LayoutInflater inflater;
	private List<ReminderConfig> items;
	private float density = 0;
	/**
	 * View type ids; they must stay 0 and 1, below getViewTypeCount.
	 */
	private final int typeIndex = 0;
	private final int typeBrand = 1;

	public FilterListAdapter(JuMeiBaseActivity activity,
			List<ReminderConfig> items) {
		// With a null activity every field stays unset, so getCount depends on items only and
		// getView returns null.
		if (activity == null) {
			return;
		}
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
		this.density = activity.getResources().getDisplayMetrics().density;
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Pinned entries are index headers; all others are the second kind.
		return items.get(position).isPinned() ? typeIndex : typeBrand;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v = null;
		if (inflater == null || items == null) {
			return v;
		}
		SingleLabelHolder labelHolder = null;
		TextPairHolder pairHolder = null;
		ReminderConfig config = items.get(position);
		int type = getItemViewType(position);
		if (view == null) {
			switch (type) {
			case typeIndex:
				labelHolder = new SingleLabelHolder();
				// Index header rows have a fixed 30dp height, while the other rows wrap their
				// content.
				view = inflater.inflate(JumeiLayoutIds.filter_new_listview_index_item, null);
				view.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, NetworkUtils
								.dip2px(activity,
										30.0F)));
				labelHolder.label = (TextView) view.findViewById(ViewIds.index_name);
				view.setTag(labelHolder);
				break;
			case typeBrand:
				pairHolder = new TextPairHolder();
				view = inflater.inflate(JumeiLayoutIds.filter_new_listview_brand_item, null);
				view.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				pairHolder.title = (TextView) view.findViewById(ViewIds.filter_name);
				pairHolder.subtitle = (TextView) view
						.findViewById(ViewIds.filter_selected_btn);
				view.setTag(pairHolder);
				break;
			}
		} else {
			switch (type) {
			case typeIndex:
				labelHolder = (SingleLabelHolder) view.getTag();
				break;
			case typeBrand:
				pairHolder = (TextPairHolder) view.getTag();
				break;
			}
		}

		switch (type) {
		case typeIndex:
			// Both kinds show the text from getUrl.
			labelHolder.label.setText(config.getUrl());
			break;
		case typeBrand:
			pairHolder.title.setText(config.getUrl());
			if (config.isSelected()) {
				pairHolder.subtitle.setVisibility(View.VISIBLE);
			} else {
				pairHolder.subtitle.setVisibility(View.GONE);
			}
			break;
		}

		return view;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged to refresh the view.
	 */
	public void setItems(List<ReminderConfig> items) {
		this.items = items;
	}
}
