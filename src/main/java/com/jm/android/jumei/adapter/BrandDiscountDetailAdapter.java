/*
 * Shows deal details two per row, drawn from either all items or only those whose status is
 * "onsell" or "wish". getView inflates or reuses a row, and bindItems fills its left and right
 * slots from the flat list at indexes 2*row and 2*row+1, attaching product and icon click
 * listeners. Images load at once for rows below visibleCount; later rows load only while
 * imageLoading is on and preloadCount lasts. isItemVisible reloads icons in cached holders around
 * a position. notifyDataSetChanged rebuilds the filtered list before the redraw, so it must be
 * called after allItems changes.
 */
package com.jm.android.jumei.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.views.RecycleImageView;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.jumei.tools.ItemStatus;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.net.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandDiscountDetailAdapter extends PagedImageAdapter {
	String tag = "BrandDiscountDetailEnhanceAdapter";
	JuMeiBaseActivity activity;
	private LayoutInflater inflater;
	private List<DealDetail> allItems, filteredItems;
	float density = 0;
	private boolean isFiltered = false;
	/**
	 * Maps each row position to the holder last bound for it; isItemVisible reads it to reload
	 * icons in rows already bound.
	 */
	private Map<Integer, DetailViewHolder> holderCache = new HashMap<Integer, DetailViewHolder>();
	
	protected boolean imageLoading = false; //是否需要加载图片
	protected int preloadCount = 0; //需要预加载的图片行数
	protected boolean prefetchEnabled = false; //是否开启预加载
	private String sessionTime;

    public BrandDiscountDetailAdapter(JuMeiBaseActivity activity, List<DealDetail> items) {
        if(activity != null) {
            this.activity = activity;
            this.allItems = items;
            this.filteredItems = new ArrayList<DealDetail>();
            // allItems is kept by reference, so the filtered copy made here goes stale until
            // notifyDataSetChanged rebuilds it.
            this.filteredItems.addAll(filterSaleItems());
            this.inflater = LayoutInflater.from(activity);
            density = activity.getResources().getDisplayMetrics().density;
            
            if (ApiConfig.timePrefs != null) {
				// Session time in epoch seconds, shifted by the stored diffTime offset when the
				// preferences exist, kept as a string.
				sessionTime = System.currentTimeMillis() / 1000 + ApiConfig.timePrefs.getLong("diffTime", 0)+"";
			} else {
				sessionTime = System.currentTimeMillis() / 1000+"";
			}
        }
    }

	@Override
	public int getCount() {
	    if (isFiltered) {
	        // Two items per row, rounded up: 5 items give (5 + 1) / 2 = 3 rows, the last with an
	        // empty right slot.
	        return (filteredItems.size() + 1) / 2;
	    }
	    
		return (allItems.size() + 1) / 2;
	}

	@Override
	public Object getItem(int position) {
	    if (isFiltered) {
            return filteredItems.get(position);
        }
		return allItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		DetailViewHolder holder;
		if (null == convertView) {
			holder = new DetailViewHolder();
			// Both slots start GONE on a fresh row, and bindItems makes each slot that has an item
			// VISIBLE.
			v = this.inflater.inflate(JumeiLayoutIds.brand_discount_detail_item_2, parent, false);
			holder.itemLayouts[0] = (LinearLayout) v.findViewById(ViewIds.item_layout_l);
			holder.itemLayouts[0].setVisibility(View.GONE);
			holder.iconLayouts[0] = (FrameLayout) v.findViewById(ViewIds.goods_icon_lay);
			holder.progressBars[0] = (ProgressBar) v.findViewById(ViewIds.goods_icon_progressBar);
			holder.iconImages[0] = (RecycleImageView) v.findViewById(ViewIds.goods_icon);
			holder.nameViews[0] = (TextView) v.findViewById(ViewIds.goods_name);
			holder.salePriceViews[0] = (TextView) v.findViewById(ViewIds.goods_sale_price);
			holder.salePriceYuanViews[0] = (TextView) v.findViewById(ViewIds.goods_sale_price_yuan);
			holder.marketPriceViews[0] = (TextView) v.findViewById(ViewIds.goods_market_price);
			holder.discountViews[0] = (TextView) v.findViewById(ViewIds.goods_discount);
			holder.discountUnitViews[0] = (TextView) v.findViewById(ViewIds.goods_discount_unit);
			holder.statusImages[0] = (UrlImageView) v.findViewById(ViewIds.goods_status);
			holder.statusImages[0].setUseLimit(false);
			holder.goodInfoLayouts[0] = (RelativeLayout) v.findViewById(ViewIds.good_info);
			holder.presellLayouts[0] = (RelativeLayout) v.findViewById(ViewIds.presell_goodinfo_layout);
			holder.presellPriceViews[0] = (TextView) v.findViewById(ViewIds.presall_presall_price);
			holder.totalPriceViews[0] = (TextView) v.findViewById(ViewIds.presall_total_price);
			
			holder.itemLayouts[1] = (LinearLayout) v.findViewById(ViewIds.item_layout_r);
			holder.itemLayouts[1].setVisibility(View.GONE);
			holder.iconLayouts[1] = (FrameLayout) v.findViewById(ViewIds.goods_icon_lay_r);
			holder.progressBars[1] = (ProgressBar) v.findViewById(ViewIds.goods_icon_progressBar_r);
			holder.iconImages[1] = (RecycleImageView) v.findViewById(ViewIds.goods_icon_r);
			holder.nameViews[1] = (TextView) v.findViewById(ViewIds.goods_name_r);
			holder.salePriceViews[1] = (TextView) v.findViewById(ViewIds.goods_sale_price_r);
			holder.salePriceYuanViews[1] = (TextView) v.findViewById(ViewIds.goods_sale_price_yuan_r);
			holder.marketPriceViews[1] = (TextView) v.findViewById(ViewIds.goods_market_price_r);
			holder.discountViews[1] = (TextView) v.findViewById(ViewIds.goods_discount_r);
			holder.discountUnitViews[1] = (TextView) v.findViewById(ViewIds.goods_discount_unit_r);
			holder.statusImages[1] = (UrlImageView) v.findViewById(ViewIds.goods_status_r);
			holder.statusImages[1].setUseLimit(false);
			holder.goodInfoLayouts[1] = (RelativeLayout) v.findViewById(ViewIds.good_info_r);
			holder.presellLayouts[1] = (RelativeLayout) v.findViewById(ViewIds.presell_goodinfo_r);
			holder.presellPriceViews[1] = (TextView) v.findViewById(ViewIds.presall_presall_price_r);
			holder.totalPriceViews[1] = (TextView) v.findViewById(ViewIds.presall_total_price_r);
			
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (DetailViewHolder) v.getTag();
		}

		// The list is chosen from isFiltered at bind time, so flipping the flag only affects rows
		// bound afterwards.
		bindItems(holder, isFiltered ? filteredItems : allItems, position);
		if (holderCache.containsValue(holder)) {
			holderCache.remove(holder);
		}
		// The holder is stored under the row position it now shows.
		holderCache.put(position, holder);
		return v;
	}

	/**
	 * Fills the left and right slots of one row from the flat list at indexes 2*position and
	 * 2*position+1. For each item it sets the name and the price views by status, a struck-through
	 * market price, the icon image, a status badge and the presale block.
	 */
	private void bindItems(DetailViewHolder holder, List<DealDetail> items, int position) {
		if (items == null) {
			return;
		}
		DealDetail[] itemList = new DealDetail[2];
		// Row 2 of a 5-item list reads index 4; index 5 is past the end, so itemList[1] stays
		// null.
		if (position * 2 < items.size()) {
			itemList[0] = items.get(position * 2);
		}
		if (position * 2 + 1 < items.size()) {
			itemList[1] = items.get(position * 2 + 1);
		}
		for (int i = 0, len = itemList.length; i < len; i++) {
			final DealDetail itemDetail = itemList[i];
			if (itemDetail == null) {
				// INVISIBLE keeps the empty slot's space in the row, and the loop stops at the
				// first empty slot.
				holder.itemLayouts[i].setVisibility(View.INVISIBLE);
				break;
			}
			// stockCount is overwritten with the flat index, and IconClickListener uses its parity
			// to choose the left or the right views.
			itemDetail.stockCount = position * 2 + i;

			holder.itemLayouts[i].setVisibility(View.VISIBLE);
			holder.itemLayouts[i].setOnClickListener(new ProductClickListener(this, itemDetail));

			holder.nameViews[i].setText(itemDetail.stockStatus);
			// status must be non-null. A wish item with origin "1" is priced like an on-sale item,
			// while other wish items show the fixed placeholder text, shifted by 13dp, with the
			// yuan sign and the discount hidden.
			if (itemDetail.status.equals(ItemStatus.WISH.getValue())) {
				holder.discountViews[i].setVisibility(View.GONE);
				if("1".equals(itemDetail.origin)) {
					holder.salePriceViews[i].setPadding(0, 0, 0, 0);
					holder.salePriceViews[i].setText(itemDetail.color);
					holder.discountViews[i].setText(itemDetail.dealId);
					// The discount and its unit show only for a non-empty dealId that parses to
					// 9.0 or less: "8.5" shows both, while "9.5" hides both.
					if(!TextUtils.isEmpty(itemDetail.dealId) && (NumberParser.parseDouble(itemDetail.dealId.trim()) <= 9.0)) {
						holder.discountViews[i].setVisibility(View.VISIBLE);
						holder.discountUnitViews[i].setVisibility(View.VISIBLE);
					}else {
						holder.discountViews[i].setVisibility(View.GONE);
						holder.discountUnitViews[i].setVisibility(View.GONE);
					}
					holder.salePriceYuanViews[i].setVisibility(View.VISIBLE);
				}else {
					holder.salePriceViews[i].setText("即将揭晓");
					holder.salePriceViews[i].setPadding(NetworkUtils.dip2px(activity, 13), 0, 0, 0);
					holder.discountViews[i].setVisibility(View.GONE);
					holder.salePriceYuanViews[i].setVisibility(View.GONE);
					holder.discountUnitViews[i].setVisibility(View.GONE);
				}
			} else if (itemDetail.status.equals(ItemStatus.EXPIRED.getValue())
					|| itemDetail.status.equals(ItemStatus.SOLDOUT.getValue())
					|| itemDetail.status.equals(ItemStatus.OFFSHELF.getValue())) {
				// Expired, sold-out and off-shelf items fill the same price fields as on-sale
				// ones.
				holder.salePriceViews[i].setPadding(0, 0, 0, 0);
				holder.salePriceViews[i].setText(itemDetail.color);
				holder.discountViews[i].setText(itemDetail.dealId);
				if(!TextUtils.isEmpty(itemDetail.dealId) && (NumberParser.parseDouble(itemDetail.dealId.trim()) <= 9.0)) {
					holder.discountViews[i].setVisibility(View.VISIBLE);
				}else {
					holder.discountViews[i].setVisibility(View.GONE);
					holder.discountUnitViews[i].setVisibility(View.GONE);
				}
				holder.salePriceYuanViews[i].setVisibility(View.VISIBLE);
			} else if (itemDetail.status.equals(ItemStatus.ONSELL.getValue())) {
				holder.salePriceViews[i].setPadding(0, 0, 0, 0);
				holder.salePriceViews[i].setText(itemDetail.color);
				holder.discountViews[i].setText(itemDetail.dealId);
				if(!TextUtils.isEmpty(itemDetail.dealId) && (NumberParser.parseDouble(itemDetail.dealId.trim()) <= 9.0)) {
					holder.discountViews[i].setVisibility(View.VISIBLE);
					holder.discountUnitViews[i].setVisibility(View.VISIBLE);
				}else {
					holder.discountViews[i].setVisibility(View.GONE);
					holder.discountUnitViews[i].setVisibility(View.GONE);
				}
				holder.salePriceYuanViews[i].setVisibility(View.VISIBLE);
			}
			// The market price comes from the category field, formatted by the activity, with a
			// strikethrough over the whole text.
			SpannableString price = new SpannableString(JuMeiBaseActivity.formatPriceOrEmpty(itemDetail.category, true));
			StrikethroughSpan span = new StrikethroughSpan();
			price.setSpan(span, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.marketPriceViews[i].setText(price);

			// The placeholder background follows the auto-load setting, and failures while setting
			// it are swallowed so binding continues.
			if (ApiConfig.autoLoadImages){
				try {
					holder.iconImages[i].setBackgroundResource(DrawableRes.img_rect_ver);
				} catch (Exception e) {					
				}
			} else {
				try {
					holder.iconImages[i].setBackgroundResource(DrawableRes.img_rect_ver_clickload);
				} catch (Exception e) {					
				}
			}
			
			String k_Url = itemDetail.price;

			// The URL tag lets isItemVisible check that this view still shows the item, and the
			// bitmap is cleared so a reused view drops its old image.
			holder.iconImages[i].setTag(null);
			holder.iconImages[i].setTag(k_Url);
			holder.iconImages[i].setImageBitmap(null);
			if (k_Url != null && !"".equals(k_Url)) {
				// Rows below visibleCount, inherited from PagedImageAdapter, load at once and
				// switch imageLoading off.
				if (position < this.visibleCount) {
					imageLoading = false;
					activity.loadImageWithProgressAlt(k_Url,
							holder.iconImages[i],
							ApiConfig.autoLoadImages, 
							holder.iconLayouts[i], 
							true, 
							null,
							true);	
				} else {
					// Later rows load only while imageLoading is on, and each image spends one
					// preloadCount. With preloadCount 3, three more images load and the fourth
					// turns imageLoading off. After that, later rows skip loading until
					// setAnimated(true) is called again.
					if (this.imageLoading == true) {
						if ( preloadCount > 0) {
							this.preloadCount--;
							activity.loadImageWithProgressAlt(k_Url,
									holder.iconImages[i],
									ApiConfig.autoLoadImages, 
									holder.iconLayouts[i], 
									true, 
									null,
									true);	
						} else {
							this.imageLoading = false;
						}
					}
				}

			}
		
			// The progress bar stays hidden until IconClickListener shows it on a tap.
			holder.progressBars[i].setVisibility(View.INVISIBLE);
			// IconClickListener reads this tag as the URL to load.
			holder.iconLayouts[i].setTag(k_Url);
			holder.iconLayouts[i].setOnClickListener(new IconClickListener(this, itemDetail));
			holder.statusImages[i].setBackgroundDrawable(null);
			holder.statusImages[i].setImageBitmap(null);
			// Items with status "wish" or "onsell" get their badge from the subtitle URL when it
			// is non-empty, and other statuses show the sold-out drawable.
			if (itemDetail != null
					&& itemDetail.status.equals("wish") || itemDetail.status.equals("onsell")) {
				if (itemDetail != null) {
					if (itemDetail.subtitle != null && !itemDetail.subtitle.equals("")) {
						holder.statusImages[i].loadImage(itemDetail.subtitle, activity.getImageCache(), true);
					}
				}
			} else {
				holder.statusImages[i].setImageResource(DrawableRes.sold_out_for_pop);
			}
			// Presale items swap the normal price block for the presell block, which shows the
			// presale price and the color field as the total, both passed through formatPrice.
			if (itemDetail.getSaleType().isPresale()) {
				holder.goodInfoLayouts[i].setVisibility(View.GONE);
				holder.presellLayouts[i].setVisibility(View.VISIBLE);

				holder.presellPriceViews[i].setText( formatPrice(
						itemDetail.getPresalePrice()));

				holder.totalPriceViews[i].setText( formatPrice(
						itemDetail.color));
			} else {
				holder.goodInfoLayouts[i].setVisibility(View.VISIBLE);
				holder.presellLayouts[i].setVisibility(View.GONE);
			}
		}

	}
	/**
	 * Values with a dot are parsed and rounded to one decimal: "12.50" gives "12.5" and "12.34"
	 * gives "12.3". Values without a dot are returned unchanged, and null becomes an empty string.
	 */
	public final String formatPrice(String price) {
		if (price != null) {
			if (price.contains(".")) {
				double priceDouble = NumberParser.parseDouble(price);
				DecimalFormat dFormat = new DecimalFormat("0.0");

				return dFormat.format(priceDouble);
			}
			return price;
		} else {
			return "";
		}
	}
	/**
	 * The filtered list is rebuilt before observers are told, so getCount already reflects
	 * allItems when the list redraws.
	 */
	@Override
	public void notifyDataSetChanged() {
		filteredItems.clear();
		filteredItems.addAll(filterSaleItems());
		super.notifyDataSetChanged();
	}
	
	/**
	 * Keeps, in order, the non-null items whose status is "onsell" or "wish", and returns null
	 * when there is no list.
	 */
	private List<DealDetail> filterSaleItems() {
	    if (allItems == null) {
	        return null;
	    }
        List<DealDetail> filtered = new ArrayList<DealDetail>();
        for (DealDetail item : allItems) {
            if (item != null && ("onsell".equals(item.status) || "wish".equals(item.status))) {
                filtered.add(item);
            }
        }
        return filtered;
	}
	
	/**
	 * Only sets the flag; observers are not notified here.
	 */
	public void setFiltered(boolean isFiltered) {
	    this.isFiltered = isFiltered;
	}
	
	public boolean isFiltered() {
	    return isFiltered;
	}
	
	/**
	 * 是否需要滑动立即开始加载图片
	 * @param loading
	 */
	@Override
	public void setAnimated(boolean loading) {
		this.imageLoading = loading;
	}
	
	/**
	 * 设置预加载数据行数
	 * @param offset
	 */
	@Override
	public void setOffset(int offset) {
		this.preloadCount = offset;
	}
	
	/**
	 * 是否开启预加载
	 * @param enabled
	 */
	@Override
	public void setUnlimited(boolean enabled) {
		this.prefetchEnabled = enabled;
	}

	/**
	 * Returns true at once if the base class reports the item visible. Otherwise it walks rows
	 * from position - 2, clamped at 0, for total + 3 rows, reloading each icon in a cached holder
	 * whose tag still equals the item's image URL. It returns true early when a row index reaches
	 * the cache's size or the list is null, and false once the walk ends. With position 10 and
	 * total 4, rows 8 to 14 are checked.
	 */
	@Override
	public boolean isItemVisible(int position, int total) {
		if (!super.isItemVisible(position, total)) {
			int start = position - 2;
			if (start < 0) {
				start = 0;
			}
			
			List<DealDetail> items = isFiltered ? filteredItems : allItems;
			
			for (int i = start; i < start + total + 3; i++ ) {
				
				if (i < 0 || items == null || holderCache == null || i >= holderCache.size()) {
					return true;
				}
				DealDetail[] itemList = new DealDetail[2];
				if (i * 2 < items.size()) {
					itemList[0] = items.get(i * 2);
				}
				if (i * 2 + 1 < items.size()) {
					itemList[1] = items.get(i * 2 + 1);
				}
				
				// Rows never bound have no holder and are skipped.
				if (holderCache.get(i) == null) {
					continue;
				}
				for (int j = 0, len = itemList.length; j < len; j++) {
					ImageView iconImage = holderCache.get(i).iconImages[j];
					FrameLayout iconLayout = holderCache.get(i).iconLayouts[j]; 
					
					if (itemList[j] != null && itemList[j].price != null) {
						if (iconImage != null) {
							// The tag match checks that the holder still shows this item, since
							// holders are reused across rows.
							if (iconImage.getTag() != null 
									&& itemList[j].price.equals(iconImage.getTag())) {
								activity.loadImageWithProgressAlt(itemList[j].price,
										iconImage,
										ApiConfig.autoLoadImages, 
										iconLayout, 
										true, 
										null,
										true);	
							}
						} 
					}
					
				}
			}
		} else {
			return true;
		}
		return false;
	}
}
