/*
 * Lists brand sales from a list of PopConfig items, one row per item. getView inflates a row or
 * reuses a recycled one through its BrandDiscountViewHolder. It then fills in the title, discount
 * label, time left, a status badge, and two images loaded through the activity's image cache. Each
 * bound holder is recorded in viewHolders under its position, and setItems swaps the whole list
 * and redraws.
 */
package com.jm.android.jumei.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.PopConfig;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.jumei.tools.TimeFormatter;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrandDiscountAdapter extends BaseAdapter{
	
	/**
	 * Public map from list position to the holder last bound there, written on every getView call.
	 */
	public Map<Integer, BrandDiscountViewHolder> viewHolders = new HashMap();
	
	private LayoutInflater inflater;
	private ArrayList<PopConfig> items;
	private JuMeiBaseActivity activity;
	public static boolean enabled = false;
	
	/**
	 * With a null activity nothing is assigned, so getCount returns 0 and getView returns null.
	 */
	public BrandDiscountAdapter(JuMeiBaseActivity activity, ArrayList<PopConfig> items) {
		super();
		if(activity != null) {
			this.activity = activity;
			this.items = items;
			inflater = LayoutInflater.from(activity);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}
	
	public PopConfig getItemAt(int position) {
		// Returns null only when there is no list; a position outside the list throws from
		// ArrayList.get.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		// Both stay unset when the adapter was built with a null activity, and then null is
		// returned as the row view.
		if(inflater != null && items != null) {
			BrandDiscountViewHolder holder;
			if(null == convertView) {
				holder = new BrandDiscountViewHolder(this);
				v = inflater.inflate(JumeiLayoutIds.brand_discount_item, parent, false);
				holder.nameView = (TextView) v.findViewById(ViewIds.name);
				holder.timeView = (TextView) v.findViewById(ViewIds.time);
				holder.discountView = (TextView) v.findViewById(ViewIds.discount_tx);
				holder.statusView = (UrlImageView) v.findViewById(ViewIds.goods_status);
				holder.iconView = (UrlImageView) v.findViewById(ViewIds.goods_icon1);
				holder.bigIconView = (UrlImageView) v.findViewById(ViewIds.goods_icon2);
				holder.iconProgressBar = (ProgressBar) v.findViewById(ViewIds.goods_icon_progressBar1);
				holder.bigIconProgressBar = (ProgressBar) v.findViewById(ViewIds.goods_icon_progressBar2);
				holder.iconClickArea = v.findViewById(ViewIds.icon_view);
				holder.bigIconClickArea = v.findViewById(ViewIds.icon_view2);
				holder.tagIconView = (UrlImageView) v.findViewById(ViewIds.tag_icon);
				
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (BrandDiscountViewHolder) v.getTag();
				// A reused row still holds the previous item's bitmaps, so the small icon and the
				// tag icon are cleared before new loads start.
				holder.iconView.setImageBitmap(null);
				holder.tagIconView.setImageBitmap(null);
			}
			
			holder.bigIconClickArea.setTag(null);
			holder.bigIconView.setTag(null);
			// The large image starts from the zhanweitu placeholder on every bind, since a reused
			// row may carry another item's background.
			holder.bigIconView.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.zhanweitu));
			PopConfig item = items.get(position);
			String b_imgurl = item.middlePic;
			String s_imgurl = item.brandImage;
			holder.bigIconView.setTag(b_imgurl);
			holder.bigIconClickArea.setTag(b_imgurl);
			
			if (viewHolders.containsValue(holder)) {
				viewHolders.remove(holder);
			}
			viewHolders.put(position, holder);
			
			holder.nameView.setText(item.title);
			holder.discountView.setText(item.discountLabel);
			
			// Time left is measured from the server clock in seconds, not the device clock, and is
			// passed with the item's end time string to TimeFormatter.
			String start_time = String.valueOf((AppPreferences.getInstance(activity).getServerTimeSeconds()));
			String end_time = item.endTime;
			
			String display = TimeFormatter.formatTimeLeft(start_time, end_time);
			holder.timeView.setText(display);
			
			holder.statusView.setVisibility(View.VISIBLE);
			// isNew wins over isEnd when both are "1", and with neither set the badge is hidden;
			// both fields must be non-null here.
			if(item.isNew.equals("1")) {
				holder.statusView.setBackgroundResource(DrawableRes.brand_discount_item_status1);
			} else if (item.isEnd.equals("1")) {
				holder.statusView.setBackgroundResource(DrawableRes.brand_discount_item_status2);
			} else {
				holder.statusView.setVisibility(View.GONE);
			}
			
			// The placeholder background depends on whether images load automatically.
			if(ApiConfig.autoLoadImages){
				holder.iconView.setBackgroundResource(DrawableRes.img_rect_hor);
			} else{
				holder.iconView.setBackgroundResource(DrawableRes.img_rect_hor_clickload);
			}
			// A null or empty URL is never requested, so the cleared bitmap and the placeholder
			// stay.
			if(s_imgurl != null && !"".equals(s_imgurl)) {
				holder.iconView.setTag(s_imgurl);
				holder.iconView.loadImage(s_imgurl, activity.getImageCache(), true);
			}
			
			String category = item.tagIcon;
			if(category != null && !"".equals(category)){
				holder.tagIconView.loadImage(category, activity.getImageCache(), true);
			}
			// The click area gets the small image URL as its tag even when that URL is null or
			// empty.
			holder.iconClickArea.setTag(s_imgurl);
			holder.iconProgressBar.setVisibility(View.GONE);
			
			String big_url = item.middlePic;
			if (!(TextUtils.isEmpty(big_url))) {
				holder.bigIconView.loadImage(big_url, activity.getImageCache(), true);
			}
			holder.bigIconProgressBar.setVisibility(View.GONE);
		}
		return v;
	}

	/**
	 * Replaces the list by reference and redraws; passing null makes the list empty.
	 */
	public void setItems(ArrayList<PopConfig> data) {
		items = data;
		this.notifyDataSetChanged();
	}

	
}
