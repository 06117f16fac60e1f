/*
 * Shows a list of ProductItem rows, each with a description label and a check icon that appears
 * only when selected2 is set. setItems must supply a list before the adapter is queried, since
 * count, item and view all read the items field without a null check. The context must be an
 * Activity, because the constructor casts it to reach the window manager. Rows are recycled
 * through LabelIconHolder tags.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.ProductItem;

import java.util.List;

public class FilterPageAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<ProductItem> items;

	/**
	 * Passing a context that is not an Activity throws ClassCastException at the cast below.
	 */
	public FilterPageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
	}

	@Override
	public int getCount() {
		// Reads items directly, so setItems has to run before the list asks for a count.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductItem item = (ProductItem) items.get(position);
		LabelIconHolder holder = null;
		// Builds the row and its holder once, then reuses the holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					JumeiLayoutIds.filterpage_adapter_layout, null);
			holder = new LabelIconHolder();
			holder.label = (TextView) convertView.findViewById(ViewIds.itemlabel);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.seleceticon);
			convertView.setTag(holder);
		} else {
			holder = (LabelIconHolder) convertView.getTag();
		}
		// Hides the icon first, so a recycled row never keeps a stale check.
		holder.icon.setVisibility(View.GONE);
		// Stores the current item on the icon, so the icon's tag always matches this position.
		holder.icon.setTag(item);
		
		holder.label.setText(item.description);
		// Reads the item back from the tag set just above, so it is the same item as at this
		// position.
		item = (ProductItem) holder.icon.getTag();
		// Only selected2 shows the icon; otherwise it stays hidden from the reset above.
		if (item.selected2) {
			holder.icon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Replaces the data reference; the list redraws only after notifyDataSetChanged.
	 */
	public void setItems(List<ProductItem> items) {
		this.items = items;
	}
}
