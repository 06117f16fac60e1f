/*
 * Shows browsing-history entries in a list, one row per HistoryItem, with image, name, price and
 * discount. Each button carries its item as a tag and reports clicks to the activity, so the
 * activity must be a View.OnClickListener. A tap on the image area goes to GoodsIconClickListener,
 * which loads the image from the URL kept in that area's tag.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.HistoryActivity;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.HistoryItem;
import com.jm.android.net.ApiConfig;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	JuMeiBaseActivity activity;

	List<HistoryItem> items;

	HistoryActivity historyActivity;

	public HistoryAdapter(JuMeiBaseActivity activity, ListView listView,
			List<HistoryItem> items, HistoryActivity historyActivity) {

		if (activity == null) {
			return;
		}

		this.activity = activity;
		this.items = items;
		this.historyActivity = historyActivity;

	}

	public int getCount() {
		// items must be non-null; the row count is its size.
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		HistoryViewHolder viewHolder = null;

		// A new row gets a new holder and a recycled row reuses the holder stored in its tag, but
		// every view is looked up again in both cases.
		if (convertView == null) {
			viewHolder = new HistoryViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					JumeiLayoutIds.history_item, parent, false);

		} else {
			viewHolder = (HistoryViewHolder) convertView.getTag();
		}

		viewHolder.iconLayout = (FrameLayout) convertView
				.findViewById(ViewIds.goods_icon_lay);
		viewHolder.iconProgressBar = (ProgressBar) convertView
				.findViewById(ViewIds.goods_icon_progressBar);
		viewHolder.nameView = (TextView) convertView
				.findViewById(ViewIds.name);
		viewHolder.priceView = (TextView) convertView
				.findViewById(ViewIds.price);
		viewHolder.marketPriceView = (TextView) convertView
				.findViewById(ViewIds.marketprice);
		viewHolder.iconView = (ImageView) convertView
				.findViewById(ViewIds.goods_icon);
		viewHolder.buttonView = (TextView) convertView
				.findViewById(ViewIds.button);
		// The item in the tag lets the activity's click handler tell which entry was pressed.
		viewHolder.buttonView.setTag(items.get(position));
		viewHolder.buttonView.setOnClickListener(activity);

		HistoryItem currentItem = this.items.get(position);

		// The placeholder depends on autoLoadImages: the click-to-load image when automatic
		// loading is off.
		if (ApiConfig.autoLoadImages) {
			viewHolder.iconView.setBackgroundResource(DrawableRes.img_home_small);
		} else {

			viewHolder.iconView
					.setBackgroundResource(DrawableRes.img_home_small_clickload);
		}

		String iconString = currentItem.imageUrl;
		// An empty URL starts no load and leaves the placeholder.
		if (iconString != null && !"".equals(iconString)) {

			activity.loadImageWithProgress(iconString, viewHolder.iconView,
					ApiConfig.autoLoadImages, viewHolder.iconLayout, true, null,
					true);
		}

		// Hidden at first; GoodsIconClickListener shows it when the image is loaded by tap.
		viewHolder.iconProgressBar.setVisibility(View.INVISIBLE);

		viewHolder.iconLayout.setTag(iconString);
		viewHolder.iconLayout.setOnClickListener(new GoodsIconClickListener(
				this));
		viewHolder.nameView.setText(currentItem.name);
		viewHolder.priceView.setText(currentItem.price);
		// The discount gets a "折" suffix, so "8.5" is shown as "8.5折".
		viewHolder.marketPriceView.setText(currentItem.discount + "折");
		convertView.setTag(viewHolder);
		return convertView;
	}
}
