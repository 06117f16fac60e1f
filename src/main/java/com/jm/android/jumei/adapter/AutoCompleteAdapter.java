/*
 * Shows a public list of suggestion strings for an autocomplete field, one text row per string.
 * Filtering goes to a single AutoCompleteFilter created on first use. That filter returns the list
 * as it stands rather than narrowing it, so whatever code fills suggestions decides what the
 * dropdown shows.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	/**
	 * Public so callers and AutoCompleteFilter can replace or fill it directly; the filter swaps
	 * in an empty list if it is null.
	 */
	public List<String> suggestions;
	private Context context;
	private AutoCompleteFilter filter;

	public AutoCompleteAdapter(Context context, String key) {
		this.context = context;
		this.suggestions = new ArrayList<String>();
	}

	@Override
	public int getCount() {
		return this.suggestions == null ? 0 : this.suggestions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.suggestions == null ? null : this.suggestions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates only when no recycled row is offered; a recycled row keeps its layout and gets
		// only new text and padding.
		if (view == null)
			view = ((LayoutInflater) this.context
					.getSystemService("layout_inflater")).inflate(
					JumeiLayoutIds.simple_list_item_for_autocomplete, null);
		TextView tv = (TextView) view.findViewById(ViewIds.simple_item_0);
		tv.setText(this.suggestions.get(position));
		// The first row gets an extra 3dp of top padding; every row gets 13dp on the left.
		if (position == 0) {
			tv.setPadding(NetworkUtils.dip2px(this.context, 13.0F),
					NetworkUtils.dip2px(this.context, 3.0F), 0, 0);
		} else {
			tv.setPadding(NetworkUtils.dip2px(this.context, 13.0F), 0, 0, 0);
		}
		return view;
	}

	@Override
	public Filter getFilter() {
		// Created once and reused, so repeated getFilter calls share one filter bound to this
		// adapter.
		if (this.filter == null) {
			this.filter = new AutoCompleteFilter(this);
		}
		return this.filter;
	}

}
