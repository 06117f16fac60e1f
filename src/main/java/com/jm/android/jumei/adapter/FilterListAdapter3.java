/*
 * Shows a list of SortableItem entries in two row types, index headers and brand rows, chosen by
 * each item's isHeader flag. getViewTypeCount and getItemViewType report the two types, so the
 * list only hands back a recycled row of the matching type, and the holder is read from its tag.
 * Only the label is bound. The brand row's selection button is looked up but not set here.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.SortableItem;
import com.jm.android.net.NetworkUtils;

import java.util.List;

/**
 * Two row types: header items are drawn as index header rows, and all others as brand rows.
 */
public class FilterListAdapter3 extends BaseAdapter {

	/**
	 * Row type numbers must stay between 0 and getViewTypeCount() - 1, because the list view uses
	 * them to index its pools of recycled rows.
	 */
	private final int TYPE_INDEX = 0;
	private final int TYPE_BRAND = 1;

	private Context context = null;
	private LayoutInflater inflater = null;
	private List<SortableItem> items = null;

	/**
	 * Keeps the caller's list itself, not a copy, so changes to it show after the list is
	 * refreshed. With a null context, inflater and items stay null and the adapter reports no
	 * rows.
	 */
	public FilterListAdapter3(Context context, List<SortableItem> tempData) {
		if (context != null) {
			this.context = context;
			this.items = tempData;
			this.inflater = LayoutInflater.from(this.context);
		}
	}

	@Override
	public int getCount() {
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
	public int getItemViewType(int position) {
		// The header flag decides the row type. items must be non-null here.
		SortableItem temp = items.get(position);
		return temp.isHeader ? TYPE_INDEX : TYPE_BRAND;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		IndexViewHolder indexHolder = null;
		BrandViewHolder2 brandHolder = null;

		// If the inflater or the list is null, null is returned as the row view.
		if (inflater != null && items != null) {
			SortableItem item = items.get(position);
			int type = getItemViewType(position);

			if (convertView == null) {
				switch (type) {
				case TYPE_INDEX:
					indexHolder = new IndexViewHolder();
					view = this.inflater.inflate(JumeiLayoutIds.filter_new_listview_index_item, null);
					// Inflating with a null parent drops the layout's own params, so params are
					// set here. Header rows are fixed at 30 dp, converted to pixels for this
					// screen, while brand rows wrap their content.
					view.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							NetworkUtils.dip2px(this.context, 30.0f)));
					indexHolder.indexName = (TextView) view.findViewById(ViewIds.index_name);
					view.setTag(indexHolder);
					break;
				case TYPE_BRAND:
					brandHolder = new BrandViewHolder2();
					view = this.inflater.inflate(JumeiLayoutIds.filter_new_listview_brand_item, null);
					view.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					brandHolder.brandName = (TextView) view.findViewById(ViewIds.filter_name);
					brandHolder.selectedButton = (TextView) view.findViewById(ViewIds.filter_selected_btn);
					view.setTag(brandHolder);
					break;
				}
			} else {
				// A recycled view has the same type as this position, so its tag holds the
				// matching holder class.
				view = convertView;
				switch (type) {
				case TYPE_INDEX:
					indexHolder = (IndexViewHolder) view.getTag();
					break;
				case TYPE_BRAND:
					brandHolder = (BrandViewHolder2) view.getTag();
					break;
				}
			}
				
			// Both row types show only the item's label text.
			switch (type) {
			    case TYPE_INDEX:
			    	indexHolder.indexName.setText(item.label);
			    	break;
			    case TYPE_BRAND:
			    	brandHolder.brandName.setText(item.label);
			    	break;
			}
		}

		return view;
	}

}
