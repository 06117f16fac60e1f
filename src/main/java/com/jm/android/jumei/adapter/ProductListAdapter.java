/*
 * Binds the search-result product list, where each row is either a product or a recommendation row
 * whose grid of links sits above a product. A row whose position equals a recommend group's total
 * becomes a recommendation row. getItemViewType also copies that group's links into topItems
 * (position 0) or bottomItems (other positions), which the Top and Bottom item click listeners
 * read when tapped. getView inflates one layout for both types and toggles its parts, while
 * bindItem fills the product part. The keyword, brand, function, category and filterType fields
 * are filter state that those listeners update.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ItemPage;
import com.jm.android.jumei.tools.LinkInfo;
import com.jm.android.jumei.pojo.PagedResult;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.ItemStatus;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.List;

public class ProductListAdapter extends DealAdapter {
	/**
	 * Two view types share one inflated layout; a recommend row (type 1) shows the grid and,
	 * unless it is the extra last row, a product under it.
	 */
	final int typeCount = 2;
	final int typeProduct = 0;
	final int typeRecommend = 1;
	/**
	 * Current filter values; each tap in a grid overwrites one of brand, function or category, and
	 * all of them are sent back to the activity.
	 */
	String keyword;
	String brand;
	String function;
	String category;
	String filterType;
	/**
	 * Filled by getItemViewType, so a grid's list is set only once its row has been typed.
	 */
	public List<LinkInfo> topItems;
	public List<LinkInfo> bottomItems;
	/**
	 * Each group's total is the row position at which its recommendation grid is shown.
	 */
	private List<ItemPage> recommendGroups;
	// 标签数据列表
	private HashMap<String, PagedResult> productTags = new HashMap<String, PagedResult>();

	/**
	 * With a null activity nothing is stored, and getView then always returns null because
	 * inflater stays unset.
	 */
	public ProductListAdapter(JuMeiBaseActivity activity,
			List<DealDetail> items, List<ItemPage> recommendGroups,
			String keyword, String brand, String function, String category) {
		super(activity);
		if (activity != null) {
			this.activity = activity;
			this.items = items;
			this.recommendGroups = recommendGroups;
			this.keyword = keyword;
			this.brand = brand;
			this.function = function;
			this.category = category;
			inflater = LayoutInflater.from(activity);
		}
	}

	@Override
	public int getCount() {
		// With no items the list is empty, even when recommendation groups exist.
		if (items == null) {
			return 0;
		}

		// One extra row is added when there are exactly two groups and the second group's total
		// equals the product count, so its grid appears after the last product. Example: 20
		// products and a second total of 20 give 21 rows, and row 20 holds only the grid.
		if (recommendGroups != null && recommendGroups.size() == 2
				&& items.size() == recommendGroups.get(1).total) {

			return items.size() + 1;
		}

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		if (items == null) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// Requires recommendGroups to be non-null. Besides returning the type, this stores the
		// matching group's links for the grid and its click listener.
		for (int i = 0; i < recommendGroups.size(); i++) {
			if (position == recommendGroups.get(i).total) {
				if (position == 0) {
					topItems = recommendGroups.get(i).items;
				} else {
					bottomItems = recommendGroups.get(i).items;
				}

				return typeRecommend;
			}
		}
		return typeProduct;
	}

	@Override
	public int getViewTypeCount() {
		return typeCount;
	}

	/**
	 * Label of the most recently bound recommend row, read by the click listeners for their logged
	 * event.
	 */
	String recommendTitle = null;

	float offset2 = 0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null inflater means the adapter was built with a null activity.
		if (inflater == null || items == null)
			return null;
		for (int i = 0; i < recommendGroups.size(); i++) {
			ItemPage itemPage = recommendGroups.get(i);
		}

		// 先获取视图类型，简化getView的判断
		int itemViewType = 0;
		// Without groups, every row stays a product row.
		if (recommendGroups.size() > 0) {
			itemViewType = getItemViewType(position);
		}
		ProductViewHolder holder = null;
		if (convertView == null) {
			// Every holder shares the adapter's productTags map as its tagMap.
			holder = new ProductViewHolder(this);
			holder.tagMap = productTags;
			addSaleRuleHolder(holder);
			convertView = inflater.inflate(
					JumeiLayoutIds.productlist_item_layout, parent, false);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(ViewIds.goods_icon_progressBar);
			holder.icon = (UrlImageView) convertView
					.findViewById(ViewIds.goods_icon);
			holder.nameText = (TextView) convertView
					.findViewById(ViewIds.goods_name);
			holder.salePriceYuan = (TextView) convertView
					.findViewById(ViewIds.goods_sale_price_yuan);
			holder.salePrice = (TextView) convertView
					.findViewById(ViewIds.goods_sale_price);
			holder.beforePrice = (TextView) convertView
					.findViewById(ViewIds.goods_before_price);
			holder.rating = (RatingBar) convertView
					.findViewById(ViewIds.goods_rating);
			holder.statusIcon = (UrlImageView) convertView
					.findViewById(ViewIds.goods_status);
			holder.statusIcon.setUseLimit(false);
			holder.imageOverlay = convertView
					.findViewById(ViewIds.goods_image_overlay);
			holder.buyNum = (TextView) convertView
					.findViewById(ViewIds.goods_buy_num);
			holder.wxFriendBtn = (TextView) convertView
					.findViewById(ViewIds.to_wx_friend);
			holder.addCartBtn = (UnableQuickClickTextView) convertView
					.findViewById(ViewIds.add_shopcar);

			holder.firstTag = (TextView) convertView
					.findViewById(ViewIds.goods_sale_rule1);
			holder.secondTag = (TextView) convertView
					.findViewById(ViewIds.goods_sale_rule2);
			holder.thirdTag = (TextView) convertView
					.findViewById(ViewIds.goods_sale_rule3);
			holder.fourthTag = (TextView) convertView
					.findViewById(ViewIds.goods_sale_rule4);
			holder.container = (LinearLayout) convertView
					.findViewById(ViewIds.goods_promote_layout);

			holder.dealLayout = (LinearLayout) convertView
					.findViewById(ViewIds.deal_layout);
			holder.globalLayout = (LinearLayout) convertView
					.findViewById(ViewIds.global_layout);
			holder.globalPriceSymbol = (TextView) convertView
					.findViewById(ViewIds.goods_global_price_symbol);
			holder.jumeiPrice = (TextView) convertView
					.findViewById(ViewIds.goods_jumei_price);
			holder.referencePrice = (TextView) convertView
					.findViewById(ViewIds.goods_reference_price);
            holder.beforePriceWish = (TextView) convertView
                    .findViewById(ViewIds.goods_before_price_wish);

			holder.itemLayout = (FrameLayout) convertView
					.findViewById(ViewIds.goods_item);
			holder.recommendTopLayout = (LinearLayout) convertView
					.findViewById(ViewIds.recommend_top_layout);
			holder.recommendTopGrid = (GridView) convertView
					.findViewById(ViewIds.recommend_top_gridview);
			holder.recommendTopGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			holder.recommendBottomBtn = (TextView) convertView
					.findViewById(ViewIds.recommend_bottom_btn);
			// The holder is kept under the tag_first key so that tag_second can carry the row's
			// deal.
			convertView.setTag(ViewIds.tag_first, holder);
		} else {
			holder = ((ProductViewHolder) convertView.getTag(ViewIds.tag_first));
			// 重用holder时，标签不一致则先隐藏标签
			if(position != items.size()){
				String nowTagKey = items.get(position).tagKey;
				if(null != nowTagKey){
					if(null != holder.selectedKey){
						if(!holder.selectedKey.equals(nowTagKey)){
							holder.firstTag.setVisibility(View.GONE);
				        	holder.secondTag.setVisibility(View.GONE);
				        	holder.thirdTag.setVisibility(View.GONE);
				        	holder.fourthTag.setVisibility(View.GONE);
				        	holder.buyNum.setVisibility(View.GONE);
						}
					}else{
						// A holder with no selected key yet shows the buy count again.
						holder.buyNum.setVisibility(View.VISIBLE);
						holder.selectedKey = null;
					}
				}
			}
		}

		// Hidden on every bind; bindItem never shows it.
		holder.beforePriceWish.setVisibility(View.GONE);
		switch (itemViewType) {

		// 商品
		case typeProduct:
			// Product rows hide the grid part and keep their deal under tag_second.
			final DealDetail deal = items.get(position);
			holder.recommendTopLayout.setVisibility(View.GONE);
			// 为列表item单独设置的标签
			convertView.setTag(ViewIds.tag_second, deal);
			bindItem(position, holder, deal);

			if (imageViews.containsValue(holder.icon)) {
				imageViews.remove(holder.icon);
			}
			// Maps this position to its icon so that isItemVisible can reload the image later.
			imageViews.put(position, holder.icon);
			break;

		// 推荐
		case typeRecommend:

			// The grid's adapter and listener are set again on each bind because a recycled holder
			// may have served the other recommend row. Position 0 uses topItems with
			// TopItemClickListener; other positions use bottomItems with BottomItemClickListener.
			if (position != 0) {
				recommendTitle = "中部推荐词";
				holder.recommendBottomBtn.setVisibility(View.GONE);
				holder.recommendBottomBtn.setOnClickListener(null);
				GuessLikeAdapter guessAdapter = new GuessLikeAdapter(
						activity, bottomItems);
				holder.recommendTopGrid.setAdapter(guessAdapter);
				holder.recommendTopGrid
						.setOnItemClickListener(new BottomItemClickListener(this));

			} else {
				recommendTitle = "头部推荐词";
				holder.recommendBottomBtn.setVisibility(View.GONE);
				GuessLikeAdapter guessAdapter = new GuessLikeAdapter(
						activity, topItems);
				holder.recommendTopGrid.setAdapter(guessAdapter);
				holder.recommendTopGrid.setOnItemClickListener(new TopItemClickListener(this));

			}
			holder.recommendTopLayout.setVisibility(View.VISIBLE);
			// A recommend row at a product position also shows that product; the extra last row
			// shows only the grid.
			if (position != items.size()) {
				holder.itemLayout.setVisibility(View.VISIBLE);
				final DealDetail dealdtail = items.get(position);
				convertView.setTag(ViewIds.tag_second, dealdtail);
				bindItem(position, holder, dealdtail);
			} else {
				holder.itemLayout.setVisibility(View.GONE);
			}
			break;
		}

		return convertView;
	}

	/**
	 * Fills the product part of a row from one deal, using the fields as this code reads them. The
	 * title text comes from stockStatus, the prices from color and category, the image URL from
	 * price and the rating from sellerUrl. The status image comes from specs or subtitle, and the
	 * text colors from the brightness of marketPrice.
	 */
	private void bindItem(final int position, final ProductViewHolder holder,
			final DealDetail deal) {
		holder.tagText = deal.tagText;
		if(ApiConfig.wxShareEnabled){
			holder.wxFriendBtn.setVisibility(View.VISIBLE);
		}else{
			holder.wxFriendBtn.setVisibility(View.GONE);
		}
		
		String tagKey = deal.tagKey;
		// selectedKey is what getView compares when a holder is reused; without a tagKey, the tag
		// views keep the state left by the recycled holder.
		if(null != tagKey){
			holder.selectedKey = tagKey;
			PagedResult extra = deal.extra;
			if(null != extra){
				holder.bindTags(extra);
			}else{
				holder.container.setVisibility(View.GONE);
			}
		}
		holder.nameText.setText(deal.stockStatus);
		// favorited switches to the second price layout. jumeiPrice shows the formatted color
		// value, and referencePrice shows ￥ plus the formatted category, struck through. A
		// globalFlag of "1" hides the price symbol.
		if (deal.favorited) {
			holder.dealLayout.setVisibility(View.GONE);
			holder.globalLayout.setVisibility(View.VISIBLE);
			holder.referencePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			holder.jumeiPrice.setVisibility(View.VISIBLE);
			holder.jumeiPrice.setText(formatPrice(deal.color));
			if ("1".equals(deal.globalFlag)){
				holder.globalPriceSymbol.setVisibility(View.GONE);
			} else {
				holder.globalPriceSymbol.setVisibility(View.VISIBLE);
			}
			holder.referencePrice.setText("￥" + formatPrice(deal.category));
		} else {
			// Otherwise the first layout shows color as the sale price and category as a
			// struck-through original price, which is hidden when category is empty.
			holder.dealLayout.setVisibility(View.VISIBLE);
			holder.globalLayout.setVisibility(View.GONE);
			holder.beforePrice.setText(activity.getString(
					StringIds.spt_adapter_origin_price, deal.category));
			holder.beforePrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			if (!TextUtils.isEmpty(deal.category)) {
				holder.beforePrice.setVisibility(View.VISIBLE);
			} else {
				holder.beforePrice.setVisibility(View.GONE);
			}
			holder.salePrice.setText(deal.color);
        }

        holder.buyNum.setText(activity.getString(StringIds.spt_adapter_buypepole_number, deal.saleCount));
		// When specs is set, the status icon is fixed at 32x24 dp; otherwise it receives the items
		// and position through setAdsItems and keeps its current size. The same params object is
		// applied back in both cases.
		ViewGroup.LayoutParams layoutParams = holder.statusIcon.getLayoutParams();
		if(!(TextUtils.isEmpty(deal.specs))){
			layoutParams.width = DensityUtils.dip2px(activity, 32);
			layoutParams.height = DensityUtils.dip2px(activity, 24);
		}else{
			holder.statusIcon.setAdsItems(items, position);
		}

		holder.statusIcon.setLayoutParams(layoutParams);
		
		// The buy count shows only when saleCount is neither empty nor "0"; this decides its final
		// visibility after the earlier setText.
		if(!TextUtils.isEmpty(deal.saleCount)&&!"0".equals(deal.saleCount)){
			holder.buyNum.setText(activity.getString(
					StringIds.spt_adapter_buypepole_number, deal.saleCount));
			holder.buyNum.setVisibility(View.VISIBLE);
		}else{
			holder.buyNum.setVisibility(View.GONE);
		}
		// For favorited deals, the promo container keeps the visibility set by the tag step above.
		if(!deal.favorited) {
			holder.container.setVisibility(View.VISIBLE);
		}
		// The placeholder background depends on ApiConfig.autoLoadImages.
		if (ApiConfig.autoLoadImages) {
			holder.icon.setBackgroundResource(DrawableRes.img_home_small);
		} else {
			holder.icon
					.setBackgroundResource(DrawableRes.img_home_small_clickload);
		}
		String dealImgUrl = deal.price;
		// Image work is skipped for an empty URL. An imageUrl of "dx_image" (case ignored) makes
		// the icon fill its frame; any other value gives a 180 dp square, centered vertically at
		// the left.
		if (!(dealImgUrl == null || "".equals(dealImgUrl))) {
			if ("dx_image".equalsIgnoreCase(deal.imageUrl)) {
				holder.icon.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
			} else {
				FrameLayout.LayoutParams PBLayoutParams = new FrameLayout.LayoutParams(
						DensityUtils.dip2px(activity, 180f),
						DensityUtils.dip2px(activity, 180f));
				PBLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				holder.icon.setLayoutParams(PBLayoutParams);
			}
			// isItemVisible compares the URL in this tag to decide whether the icon still belongs
			// to this deal. Clearing the bitmap keeps the recycled row's old picture from showing.
			holder.icon.setTag(null);
			holder.icon.setTag(dealImgUrl);
			holder.icon.setImageBitmap(null);
			
			// The first visibleCount rows load at once. Later rows use a preload budget:
			// starting at 2 gives three preloads (2, 1, 0), and the next row turns preloading off
			// for good.
			if (position < visibleCount) {
				holder.icon.loadImage(dealImgUrl,
						activity.getImageCache(), true);
			} else if (animated) {
				if (offset >= 0) {
					offset--;
					holder.icon.loadImageOnce(dealImgUrl, activity.getImageCache(), true, true);
				} else {
					animated = false;
				}
			}
			
			
		}

		holder.progressBar.setVisibility(View.INVISIBLE);
		String starStr = deal.sellerUrl;
		// A sellerUrl that is null or not a number is logged, and the rating keeps the value left
		// from the recycled row.
		try {
			Float fstar = Float.valueOf(starStr);
			holder.rating.setRating(fstar.floatValue());
		} catch (Exception e) {
			com.jm.android.net.LogManager.getInstance().logError(
					"SeaerchResultAdapter", " getView() e = " + e.getMessage());
		}

		// The status views are reset first, and specs is preferred over subtitle as the status
		// image URL.
		holder.statusIcon.setVisibility(View.GONE);
		holder.imageOverlay.setVisibility(View.GONE);
		String msgCCText = null;
		if(!TextUtils.isEmpty(deal.specs)){
			msgCCText = deal.specs;
		}else{
			msgCCText = deal.subtitle;
		}
		// Sold-out or expired deals hide add-to-cart and show the overlay instead of a status
		// image. Other deals clear the old status image before loading, so a recycled picture does
		// not show during the load.
		if (ItemStatus.SOLDOUT.getValue().equals(deal.status) || ItemStatus.EXPIRED.getValue().equals(
				deal.status)) {
			holder.addCartBtn.setVisibility(View.GONE);
			holder.imageOverlay.setVisibility(View.VISIBLE);
			holder.statusIcon.setVisibility(View.GONE);
		} else {
			holder.addCartBtn.setVisibility(View.VISIBLE);
			holder.imageOverlay.setVisibility(View.GONE);
			if (msgCCText != null && !"".equals(msgCCText)) {
				holder.statusIcon.setBackgroundDrawable(null);
				holder.statusIcon.setImageBitmap(null);
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.loadImage(msgCCText,
						activity.getImageCache(), true);
			} else {
				holder.statusIcon.setVisibility(View.GONE);
			}
		}
		// The activity itself handles wxFriendBtn clicks, and both buttons carry the deal in their
		// tag.
		holder.wxFriendBtn.setOnClickListener(activity);
		holder.wxFriendBtn.setTag(deal);
		holder.addCartBtn
				.setOnClickListener(new ProductItemClickListener(this, position));
		holder.addCartBtn.setTag(deal);
		// True for every product row and false for the extra grid-only row; the icon is registered
		// again under this position.
		if(items.size()-1>=position){
            int[] location = new int[2];
            holder.icon.getLocationInWindow(location);
			imageViews.put(position, holder.icon);
        }
		// A marketPrice brightness below 128 switches the button and all price texts to the white
		// variants; 128 and above use jumeiblack.
		if(NetworkUtils.getColorBrightness(deal.marketPrice)<128){
        	holder.addCartBtn.setBackgroundResource(DrawableRes.jm_add_shopcar_btn_white);
        	holder.nameText.setTextColor(activity.getResources().getColor(ColorRes.white));
        	holder.salePriceYuan.setTextColor(activity.getResources().getColor(ColorRes.white));
        	holder.salePrice.setTextColor(activity.getResources().getColor(ColorRes.white));
        	holder.beforePrice.setTextColor(activity.getResources().getColor(ColorRes.white));
        	holder.jumeiPrice.setTextColor(activity.getResources().getColor(ColorRes.white));
        	holder.globalPriceSymbol.setTextColor(activity.getResources().getColor(ColorRes.white));
        	holder.referencePrice.setTextColor(activity.getResources().getColor(ColorRes.white));
        	holder.buyNum.setTextColor(activity.getResources().getColor(ColorRes.white));
        } else {
        	holder.addCartBtn.setBackgroundResource(DrawableRes.jm_add_shopcar_btn_black);
        	holder.nameText.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        	holder.salePriceYuan.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        	holder.salePrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        	holder.beforePrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        	holder.jumeiPrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        	holder.globalPriceSymbol.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        	holder.referencePrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        	holder.buyNum.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
        }
	}

	@Override
	public boolean isItemVisible(int scrollY, int itemHeight) {
		// A true answer from the parent is returned as is. Otherwise the method reloads images for
		// nearby rows and then reports false.
		boolean isVisible = super.isItemVisible(scrollY, itemHeight);
		if (isVisible) {
			return isVisible;
		} else {
			// Here scrollY serves as a row index and itemHeight as a row count. Example: scrollY 5
			// and itemHeight 3 give start 4, and rows 4 through 8 are scanned.
			int start = scrollY - 1;
			start = start < 0 ? 0 : start;
			for (int i = start; i < start + itemHeight + 2; i++) {
				// An index past the items, or past the number of registered icons, ends the scan
				// and returns true.
				if (i < 0 || items == null || i >= items.size()
						|| imageViews == null || i >= imageViews.size()) {
					return true;
				}
				if (imageViews.get(i) != null
						&& imageViews.get(i).getTag() != null
						&& items.get(i) != null) {
					// Only an icon whose tag still equals its row's image URL is reloaded, so a
					// recycled icon now showing another deal is left alone.
					if (imageViews.get(i).getTag().equals(items.get(i).price)) {
						((UrlImageView) imageViews.get(i)).loadImage(
								items.get(i).price, activity.getImageCache(),
								true);
					}
				}
			}
		}
		return isVisible;
	}
}
