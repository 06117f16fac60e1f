/*
 * Binds ActivityListHandler.MixItem entries to rows that show a title, a time-left text, a
 * discount label, status and tag icons, and the entry's main image in two views. getView inflates
 * or reuses a row, files its holder in holders by position, and loads images. icon2 loads at once
 * only for rows below visibleCount, or for a short run past them while the inherited animated flag
 * and offset counter allow it. isItemVisible later walks holders to load icon2 for rows skipped
 * then.
 */
package com.jm.android.jumei.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.tools.TimeFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandDiscountAdapter2 extends PagedImageAdapter {
	/**
	 * Maps a position to the holder last bound there. A recycled holder can also stay under its
	 * earlier positions, so isItemVisible checks icon2's tag against the entry's imageUrl before
	 * using a mapping.
	 */
	public Map<Integer, BrandDiscountViewHolder2> holders = new HashMap<Integer, BrandDiscountViewHolder2>();
	private JuMeiBaseActivity activity;
	private List<ActivityListHandler.MixItem> items;

	private LayoutInflater inflater;

	@Override
	public Object getItem(int position) {
		return getMixItem(position);
	}

	/**
	 * When activity is null every field stays unset, and getCount and getView then report no rows.
	 */
	public BrandDiscountAdapter2(JuMeiBaseActivity activity,
			List<ActivityListHandler.MixItem> items) {
		super();
		if (activity != null) {
			this.activity = activity;
			this.items = items;

			inflater = LayoutInflater.from(activity);
		}
    }

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public ActivityListHandler.MixItem getMixItem(int position) {
		// Returns null instead of throwing when no list was given; an out-of-range position still
		// throws.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Without an inflater (the constructor got a null activity) or without a list, no row is
		// built and null is returned.
		if (inflater == null || items == null)
			return null;

		BrandDiscountViewHolder2 holder = null;
		if (convertView == null) {
			holder = new BrandDiscountViewHolder2(this);
			convertView = inflater.inflate(
					JumeiLayoutIds.brand_discount_item, parent, false);

			holder.title = (TextView) convertView
					.findViewById(ViewIds.name);
			holder.time = (TextView) convertView
					.findViewById(ViewIds.time);
			holder.discountText = (TextView) convertView
					.findViewById(ViewIds.discount_tx);
			holder.statusIcon = (UrlImageView) convertView
					.findViewById(ViewIds.goods_status);

			holder.icon1 = (UrlImageView) convertView
					.findViewById(ViewIds.goods_icon1);
			holder.icon2 = (UrlImageView) convertView
					.findViewById(ViewIds.goods_icon2);
			holder.progress1 = (ProgressBar) convertView
					.findViewById(ViewIds.goods_icon_progressBar1);
			holder.progress2 = (ProgressBar) convertView
					.findViewById(ViewIds.goods_icon_progressBar2);
			holder.iconView = convertView.findViewById(ViewIds.icon_view);
			holder.iconView2 = convertView.findViewById(ViewIds.icon_view2);

			holder.tagIcon = (UrlImageView) convertView
					.findViewById(ViewIds.tag_icon);

			convertView.setTag(holder);
		} else {
			// A recycled row: clear the images of its previous entry so they don't show on the new
			// entry while loading.
			holder = (BrandDiscountViewHolder2) convertView.getTag();

				holder.icon1.setImageBitmap(null);
				holder.tagIcon.setImageBitmap(null);
		}

		holder.iconView2.setTag(null);// 防止当前position与view发生错误的绑定
		holder.icon2.setTag(null);// 防止当前position与view发生错误的绑定
		// icon2 starts on the placeholder background, and its bitmap stays empty when the
		// lazy-load rules below skip it.
		holder.icon2.setImageBitmap(null);
		holder.icon2.setBackgroundDrawable(activity.getResources()
				.getDrawable(DrawableRes.zhanweitu));

		ActivityListHandler.MixItem mi = items.get(position);
		final String imageUrl = mi.imageUrl;
		holder.icon2.setTag(imageUrl);// 防止当前position与view发生错误的绑定
		holder.iconView2.setTag(imageUrl);
		if (holders.containsValue(holder)) {
			holders.remove(holder);
		}
		holders.put(position, holder);
		holder.title.setText(mi.title);
		if(!TextUtils.isEmpty(mi.discount)){
			holder.discountText.setText(mi.discount);
		}else{
			holder.discountText.setText("");
		}
		final String tagImgUrl = mi.tagImageUrl;
		
		if(!TextUtils.isEmpty(tagImgUrl)){
			holder.tagIcon.setVisibility(View.VISIBLE);
			holder.tagIcon.loadImage(tagImgUrl, activity.getImageCache(), true);
			
			// At a screen width of exactly 1080 the discount label is 65×19 dp, otherwise 57×16
			// dp. Either way it sits 65 dp up, aligned to the bottom of brand_lay. These params
			// are only set for entries with a tag image, so a reused row keeps the params of its
			// last tagged entry.
			RelativeLayout.LayoutParams layout;
			if(ApiConfig.screenWidth == 1080) {
				 layout = new RelativeLayout.LayoutParams(
                        NetworkUtils.dip2px(activity, 65), NetworkUtils.dip2px(activity, 19));
			} else {
				layout = new RelativeLayout.LayoutParams(
				        NetworkUtils.dip2px(activity, 57), NetworkUtils.dip2px(activity, 16));
			}
			layout.bottomMargin = NetworkUtils.dip2px(activity, 65);
			holder.discountText.setLayoutParams(layout);
			
			((RelativeLayout.LayoutParams)holder.discountText.getLayoutParams()).addRule(RelativeLayout.ALIGN_BOTTOM,ViewIds.brand_lay);
			
		}else{
			holder.tagIcon.setVisibility(View.INVISIBLE);
		}
		// Time left is computed from the server clock in seconds, passed as a decimal string, and
		// the entry's time value.
		holder.time.setText(TimeFormatter.formatTimeLeft(
				String.valueOf(AppPreferences.getInstance(activity)
						.getServerTimeSeconds()), mi.time));

		holder.statusIcon.setVisibility(View.VISIBLE);
		final String statusImgUrl = mi.statusImageUrl;
		if(!TextUtils.isEmpty(statusImgUrl)){
			holder.statusIcon.loadImage(statusImgUrl,
					activity.getImageCache(), true);
			holder.statusIcon.setVisibility(View.VISIBLE);
		}else{
			holder.statusIcon.setVisibility(View.GONE);
		}
		if (ApiConfig.autoLoadImages) {
			holder.icon1.setBackgroundResource(DrawableRes.img_rect_hor);
		} else {
			holder.icon1
					.setBackgroundResource(DrawableRes.img_rect_hor_clickload);
		}
		
		// icon1 shows the same imageUrl as icon2, but it loads on every bind whenever the URL is
		// non-empty, with no lazy rule.
		final String img1Url = mi.imageUrl;
		if(img1Url!=null && !"".equals(img1Url)){
			holder.icon1.setTag(img1Url);
			holder.icon1.loadImage(img1Url, activity.getImageCache(),
					true);
		}
		holder.iconView.setTag(img1Url);
		holder.progress1.setVisibility(View.GONE);

		
		// Rows below visibleCount load icon2 at once and clear animated. Past them, while animated
		// is set, each bind uses one unit of offset and loads; the bind that finds offset at 0
		// clears animated. Example: with animated set, offset 2 and rows 10, 11, 12 binding next,
		// rows 10 and 11 load and row 12 ends the run.
		if (!TextUtils.isEmpty(imageUrl)) {
			if (position < visibleCount) {
				animated = false;
				
				holder.icon2.loadImage(imageUrl,
						activity.getImageCache(), true);
			} else {
				if (animated) {
					if(offset > 0) {
						offset--;
						holder.icon2.loadImage(imageUrl,
								activity.getImageCache(), true);
					} else {
						animated = false;
					}
				}
			}
			
		}

		holder.progress2.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Reloads the main images of the bound holders around the given range
	 * when the base class reports it as not visible.
	 */
	@Override
	public boolean isItemVisible(int accessibleItemStartPosition,
			int accessibleItemCount) {
		boolean private_accessible = super.isItemVisible(
				accessibleItemStartPosition, accessibleItemCount);
		// count widens the range by one row on each side. Start moves back one row (never below
		// 0), and the end reaches one row past the old end. Example: start 5, count 3 gives
		// indexes 4 to 8, cut further by items.size() and holders.size().
		int count = 1;
		if (!private_accessible) {
			if (accessibleItemStartPosition - count >= 0) {
				accessibleItemStartPosition -= count;
			} else {
				accessibleItemStartPosition = 0;
			}

			for (int index = accessibleItemStartPosition; index < accessibleItemStartPosition
					+ accessibleItemCount + (count + count) && index >= 0
					&& items != null && index < items.size()
					&& holders != null && index < holders.size(); index++) {
				// Only a holder whose icon2 tag still equals this entry's imageUrl is reloaded, so
				// a holder recycled to another row never gets this entry's image.
				if (holders.get(index) != null
						&& holders.get(index).icon2 != null
						&& holders.get(index).icon2.getTag() != null
						&& holders.get(index).icon2.getTag().equals(
								items.get(index).imageUrl)) {
					holders.get(index).icon2
							.loadImage(items.get(index).imageUrl, activity.getImageCache(), true);
				}
			}
		}

		// Always reports true, whatever the base class returned.
		return true;
	}

	/**
	 * Replaces the list by reference and redraws. holders keeps its old mappings until the rows
	 * rebind.
	 */
	public void setItems(List<ActivityListHandler.MixItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

}
