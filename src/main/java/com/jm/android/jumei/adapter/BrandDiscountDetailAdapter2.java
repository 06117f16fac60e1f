/*
 * Adapts DealDetail entries to product rows with a picture gallery, a name, sale and
 * struck-through market prices, a status image and an action button. It keeps the full list and a
 * snapshot of it that drops null entries and entries with status "2" or "0". The filtered flag
 * picks which list getCount, getItem and getView read. bindItem fills a recycled holder and
 * attaches the click and gallery listener classes, which reach back through activity9, currentItem
 * and createPointsBitmap.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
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
import com.jm.android.jumei.controls.MyGallery;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.ItemStatus;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandDiscountDetailAdapter2 extends DealAdapter{
	String TAG = "BrandDiscountDetailEnhanceAdapter";
	float density = 0;
	private boolean filtered = false;
	private LayoutInflater layoutInflater;
	DealDetail currentItem = null;
	private HashMap<Integer, ImageView> imageViews2 = new HashMap<Integer, ImageView>();
	
	private List<DealDetail> allItems;
	private List<DealDetail> visibleItems;
	JuMeiBaseActivity activity9;
	private String timestamp;
	private Bitmap normalPointBitmap;
	private Bitmap highlightPointBitmap;

	public BrandDiscountDetailAdapter2(JuMeiBaseActivity activity,
			List<DealDetail> items) {
		super(activity);
		if (activity != null) {
			this.activity9 = activity;
			this.allItems = items;
			visibleItems = new ArrayList<DealDetail>();
			// visibleItems is a snapshot of getValidItems(). It is rebuilt only here and in
			// notifyDataSetChanged, so later changes to allItems reach filtered mode only after a
			// notify.
			visibleItems.addAll(getValidItems());
			layoutInflater = LayoutInflater.from(activity);
			density = activity.getResources().getDisplayMetrics().density;

			// timestamp is the current time in seconds plus the stored diffTime offset (0 if
			// absent), kept as a string. Example: 1000 s and a diffTime of 30 give "1030".
			if (ApiConfig.timePrefs != null)
				timestamp = ""
						+ (System.currentTimeMillis() / 1000 + ApiConfig.timePrefs
								.getLong("diffTime", 0));
			else
				timestamp = "" + System.currentTimeMillis() / 1000;

			// Both point drawables must be bitmap drawables, or these casts throw. The two bitmaps
			// are reused for every indicator that is drawn.
			normalPointBitmap = ((BitmapDrawable) activity9.getResources()
					.getDrawable(DrawableRes.point_normal)).getBitmap();
			highlightPointBitmap = ((BitmapDrawable) activity9.getResources()
					.getDrawable(DrawableRes.point_highlight)).getBitmap();
		}
	}

	public int getCount() {
		return filtered ? visibleItems.size() : allItems.size();
	}

	public Object getItem(int position) {
		return filtered ? visibleItems.get(position) : allItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		DetailViewHolder2 holder = null;
		if (convertView == null) {
			holder = new DetailViewHolder2();
			convertView = layoutInflater.inflate(
					JumeiLayoutIds.brand_discount_detail_spring_item, parent,
					false);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(ViewIds.item_layout_l);
			// Hidden until bindItem runs. A position past the list's end then becomes INVISIBLE,
			// so the row keeps its space.
			holder.itemLayout.setVisibility(View.GONE);
			
			holder.imageLayout = (FrameLayout) convertView.findViewById(ViewIds.img_layout);

			// 图片
			holder.loadingProgress = (ProgressBar) convertView
					.findViewById(ViewIds.goods_icon_progressBar);
			holder.goodsIcon = (UrlImageView) convertView
					.findViewById(ViewIds.goods_icon);
			holder.pointIndicator = (ImageView) convertView
					.findViewById(ViewIds.product_detail_gallery_point);
			holder.gallery = (MyGallery) convertView
					.findViewById(ViewIds.product_detail_gallery);
			holder.goodsIcon = (UrlImageView) convertView
					.findViewById(ViewIds.goods_icon);

			holder.name = (TextView) convertView
					.findViewById(ViewIds.goods_name);

			holder.salePrice = (TextView) convertView
					.findViewById(ViewIds.goods_sale_price);

			holder.salePriceYuan = (TextView) convertView
					.findViewById(ViewIds.goods_sale_price_yuan);

			holder.marketPrice = (TextView) convertView
					.findViewById(ViewIds.goods_market_price);

			holder.goodsStatus = (UrlImageView) convertView
					.findViewById(ViewIds.goods_status);
			holder.goodsStatus.setUseLimit(false);

			holder.seeDetailButton = (TextView) convertView
					.findViewById(ViewIds.see_detail_btn);

			holder.addShopcarButton = (UnableQuickClickTextView) convertView
					.findViewById(ViewIds.add_shopcar_btn);
			
			holder.infoLayout = (LinearLayout) convertView.findViewById(ViewIds.info_layout);

			convertView.setTag(holder);

		} else {
			holder = (DetailViewHolder2) convertView.getTag();
		}

		bindItem(holder, filtered ? visibleItems : allItems, position);

		return convertView;
	}

	private void bindItem(final DetailViewHolder2 holder,
			final List<DealDetail> items, final int position) {
		if (items == null) {
			return;
		}

		DealDetail item;

		// A position past the end gives no item instead of throwing.
		if (position < items.size()) {
			item = items.get(position);
		} else {
			item = null;
		}
		if (item == null) {
			holder.itemLayout.setVisibility(View.INVISIBLE);
		} else {
			// Each bind stores the row position in item.stockCount.
			item.stockCount = position;
			holder.itemLayout.setVisibility(View.VISIBLE);
			// status must be non-null here. WISH with origin "1" shows item.color at 34 dip with
			// the yuan label; WISH with any other origin shows a fixed text at 24 dip without the
			// label. Both WISH cases get the wish button. EXPIRED, SOLDOUT and OFFSHELF show the
			// price and hide the button. ONSELL shows the price and the cart button with empty
			// text. Any other status leaves these views as the recycled row last had them.
			if (item.status.equals(ItemStatus.WISH.getValue())) {
				if ("1".equals(item.origin)) {
					holder.salePrice.setText(item.color);
					holder.salePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
					holder.salePriceYuan.setVisibility(View.VISIBLE);
				} else {
					holder.salePrice.setText("即将揭晓");
					holder.salePrice.setTextSize(
							TypedValue.COMPLEX_UNIT_DIP, 24);
					holder.salePriceYuan.setVisibility(View.GONE);
				}
				
				holder.addShopcarButton.setVisibility(View.VISIBLE);
				holder.addShopcarButton
						.setBackgroundResource(DrawableRes.jm_add_xinyuandan_btn_selector);
				holder.addShopcarButton.setTag(item);
				// The listener gets the position, not the item; the item travels in the button's
				// tag.
				holder.addShopcarButton.setOnClickListener(new ProductItemClickListener(this, position));
			} else if (item.status.equals(ItemStatus.EXPIRED.getValue()) 
					|| item.status.equals(ItemStatus.SOLDOUT.getValue()) || item.status.equals(ItemStatus.OFFSHELF.getValue())) {
				holder.salePrice.setText(item.color);
				holder.salePriceYuan.setVisibility(View.VISIBLE);
				holder.addShopcarButton.setVisibility(View.GONE);
			} else if (item.status.equals(ItemStatus.ONSELL.getValue())) {
				holder.salePrice.setText(item.color);
				holder.salePriceYuan.setVisibility(View.VISIBLE);
				holder.addShopcarButton.setText("");
				holder.addShopcarButton.setVisibility(View.VISIBLE);
				holder.addShopcarButton.setBackgroundResource(DrawableRes.jm_add_shopcar_btn_selector);
				holder.addShopcarButton.setTag(item);
				holder.addShopcarButton.setOnClickListener(new ProductItemClickListener(this, position));
			}
			
			// The info area and the detail button both open product details; their listeners
			// differ only in the fromType they send.
			holder.infoLayout.setOnClickListener(new ListProductClickListener(this, item));
			holder.seeDetailButton.setOnClickListener(new DialogProductClickListener(this, item));

			holder.name.setText(item.stockStatus);

			// 市场价
			SpannableString msp = new SpannableString(JuMeiBaseActivity
					.formatYuanSuffix(item.category));
			msp.setSpan(new StrikethroughSpan(), 0, msp.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.marketPrice.setText(msp);

			if (!TextUtils.isEmpty(item.category)) {
				holder.marketPrice.setVisibility(View.VISIBLE);
			} else {
				holder.marketPrice.setVisibility(View.GONE);
			}

			// currentItem is the adapter-wide field that GalleryPointUpdater reads later. It ends
			// up holding the entry bound last, not necessarily the entry whose gallery is being
			// swiped.
			if (filtered) {
				currentItem = visibleItems.get(position);
			} else {
				currentItem = allItems.get(position);
			}
			if (currentItem != null) {
				// An entry without pictures gets a one-entry tagList made from item.price, so the
				// gallery always has one picture. This changes the entry itself.
				if (currentItem.tagList == null
						|| currentItem.tagList.size() == 0) {
					currentItem.tagList = new ArrayList<String>();
					currentItem.tagList.add(currentItem.price);
				}
				holder.gallery.setAdapter(new GalleryAdapter2(activity9,
						currentItem.tagList, holder.gallery));
				// Points are shown only when there is more than one picture.
				if (currentItem.tagList.size() > 1) {
					holder.pointIndicator.setVisibility(View.VISIBLE);
				} else {
					holder.pointIndicator.setVisibility(View.GONE);
				}
			}
			holder.gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this, holder));
			holder.gallery.setOnItemClickListener(new GalleryItemClickListener(this, holder));
			
			// Cleared first because the row is recycled and the new entry may set no status image.
			holder.goodsStatus
					.setBackgroundDrawable(null);
			holder.goodsStatus
					.setImageBitmap(null);
			// Any status other than "wish" or "onsell" shows the sold-out image. Otherwise a
			// non-empty subtitle is loaded as the status image URL, so subtitle must be non-null.
			if (item != null && !(item.status.equals("wish") || item.status.equals("onsell"))) {
				holder.goodsStatus
						.setImageResource(DrawableRes.sold_out_for_pop);
			} else if (item != null && !item.subtitle.equals("")) {
				holder.goodsStatus.loadImage(item.subtitle,
						activity9.getImageCache(), true);
			}
		}
	}

	// Draws one point per picture side by side, highlighting the selected one.
	public Bitmap createPointsBitmap(int total, int selected) {
		// A total of zero or less still draws one point. The bitmap is total×25 dp wide and 25 dp
		// high, with a point every 25 dp. Example: total 3 and selected 1 give three points with
		// the middle one highlighted. A selected index outside 0..total-1 highlights none.
		if (total <= 0)
			total = 1;
		Bitmap pointBitmapConf = Bitmap.createBitmap(NetworkUtils.dip2px(activity9, total*25),
				NetworkUtils.dip2px(activity9, 25), Bitmap.Config.ARGB_4444);
		if (pointBitmapConf != null) {
			int left = 0;
			Canvas canvas = new Canvas(pointBitmapConf);
			for (int i = 0; i < total; i++) {
				if (i == selected) {
					canvas.drawBitmap(
							highlightPointBitmap,
							left, 0, null);
				} else {
					canvas.drawBitmap(normalPointBitmap,
							left, 0, null);
				}
				left += NetworkUtils.dip2px(activity9, 25);
			}
		}

		return pointBitmapConf;
	}

	@Override
	public void notifyDataSetChanged() {
		// The snapshot is rebuilt before the base call so the redraw reads the new counts.
		visibleItems.clear(); // 重新加载
		visibleItems.addAll(getValidItems());
		super.notifyDataSetChanged();
	}

	/**
	 * Returns null when allItems is null. Null entries are skipped.
	 */
	private ArrayList<DealDetail> getValidItems() {
		if (allItems == null)
			return null;

		ArrayList<DealDetail> validItems = new ArrayList<DealDetail>();
		for (DealDetail item : allItems) {
			if (item == null)
				continue;
			// Only statuses "2" and "0" are dropped; any other value, null included, is kept.
			if (!("2".equals(item.status) || "0".equals(item.status))) {
				validItems.add(item);
			}
		}
		return validItems;
	}

	/**
	 * Does not redraw; call notifyDataSetChanged afterwards so the rows switch to the chosen list.
	 */
	public void setFiltered(boolean filtered) {
		this.filtered = filtered;
	}

	/**
	 * Returns the filtered flag as it stands.
	 */
	public boolean cancelWish() {
		return filtered;
	}

}
