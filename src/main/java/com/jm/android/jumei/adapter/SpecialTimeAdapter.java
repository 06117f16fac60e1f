/*
 * Binds a list of DealDetail records to row views for a time-limited sale list. getView inflates
 * or reuses a row and caches its child views in a SpecialTimeViewHolder. It then picks the
 * layouts, price text, button state and text colors from the deal's status, its presale and
 * favorited flags, and a brightness read from marketPrice. Row icons load right away for the first
 * visible rows and lazily through isItemVisible for later ones. loadInitialData and the first
 * getView call each start a short-lived thread that posts message 5 to refreshHandler, and
 * saleRuleManager2 is then told to notify its holders on the handler's thread.
 */
package com.jm.android.jumei.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.controls.SaleRuleManager;
import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.PagedResult;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.ItemStatus;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialTimeAdapter extends DealAdapter {
	/**
	 * Null when a constructor got a null activity. inflater then stays null too, so getView
	 * returns null, and refreshHandler drops every message.
	 */
	JuMeiBaseActivity activity;
	private LayoutInflater inflater;
	public static boolean loaded = false;
	/**
	 * One map object, shared as tagMap by every holder that getView creates.
	 */
	private HashMap<String, PagedResult> promoteInfos = new HashMap<String, PagedResult>();

	/**
	 * Created only by the two-argument constructor. refreshHandler calls its notifyHolders on
	 * message 5.
	 */
	SaleRuleManager saleRuleManager2;
	/**
	 * Lets getView start the delayed refresh thread only once per adapter, on the first row it
	 * binds.
	 */
	private boolean refreshThreadStarted = false;

	private Map<String, String> stringMap = new HashMap<String, String>();

	String tag = "SpecialTimeItemAdapter";
	String searchText = "";
	int pageNumber = 1;
	/**
	 * Created by the field initializer, so it is bound to the looper of the thread that constructs
	 * the adapter. Both worker threads post message 5 here, so the sale-rule refresh runs on that
	 * thread rather than on theirs.
	 */
	Handler refreshHandler = new AdapterMessageHandler(this);

	/**
	 * Unlike the two-argument form, this one creates no SaleRuleManager, so saleRuleManager2 stays
	 * null.
	 */
	public SpecialTimeAdapter(JuMeiBaseActivity activity) {
		super(activity);
		if (activity != null) {
			this.activity = activity;
			inflater = LayoutInflater.from(this.activity);
		}
	}

	/**
	 * The list is kept by reference, not copied, and setItems later clears and refills this same
	 * list object.
	 */
	public SpecialTimeAdapter(JuMeiBaseActivity activity, List<DealDetail> items) {
		super(activity);
		if (activity != null) {
			this.activity = activity;
			this.items = items;
			inflater = LayoutInflater.from(this.activity);
			saleRuleManager2 = new SaleRuleManager(activity);
		}
	}

	@Override
	public void loadInitialData() {
		// The refresh runs asynchronously on refreshHandler's thread, not inside this call.
		new NotifyThread2(this).start();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, which matches getView returning null in that case.
		if (items == null) {
			return 0;
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there is no list. An out-of-range position still throws from List.get.
		if (items == null) {
			return null;
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so a row's id changes whenever setItems reorders the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpecialTimeViewHolder holder;

		// No view is returned when the constructor had no activity or no list is set.
		if (inflater == null || items == null) {
			return null;
		}
		final DealDetail item = items.get(position);
		// A new row builds a holder, registers it with addSaleRuleHolder and caches every child
		// lookup, so reused rows skip findViewById.
		if (convertView == null) {
			holder = new SpecialTimeViewHolder(this);
			// promotion information cache shared by all holders
			holder.tagMap = promoteInfos;
			addSaleRuleHolder(holder);
			convertView = inflater.inflate(JumeiLayoutIds.specialtime_item_layout, parent, false);
			convertView.setTag(holder);
			holder.goodsIconProgressBar = (ProgressBar) convertView.findViewById(ViewIds.goods_icon_progressBar);
			holder.goodsIcon = (UrlImageView) convertView.findViewById(ViewIds.goods_icon);
			holder.goodsStatus = (UrlImageView) convertView.findViewById(ViewIds.goods_status);
			holder.goodsStatus.setUseLimit(false);
			holder.goodsImageOverlay = convertView.findViewById(ViewIds.goods_image_overlay);
			holder.goodsName = (TextView) convertView.findViewById(ViewIds.goods_name);
			holder.goodsSalePrice = (TextView) convertView.findViewById(ViewIds.goods_sale_price);
			holder.goodsSalePriceYuan = (TextView) convertView.findViewById(ViewIds.goods_sale_price_yuan);
			holder.goodsBuyNum = (TextView) convertView.findViewById(ViewIds.goods_buy_num);
			holder.goodsBeforePrice = (TextView) convertView.findViewById(ViewIds.goods_before_price);
			holder.addShopcar = (UnableQuickClickTextView) convertView.findViewById(ViewIds.add_shopcar);
			holder.toWxFriend = (TextView) convertView.findViewById(ViewIds.to_wx_friend);
			holder.firstTag = (TextView) convertView.findViewById(ViewIds.goods_sale_rule1);
			holder.secondTag = (TextView) convertView.findViewById(ViewIds.goods_sale_rule2);
			holder.thirdTag = (TextView) convertView.findViewById(ViewIds.goods_sale_rule3);
			holder.fourthTag = (TextView) convertView.findViewById(ViewIds.goods_sale_rule4);
			holder.goodsBeforePriceWish = (TextView) convertView.findViewById(ViewIds.goods_before_price_wish);
			holder.goodsBuyNum.setVisibility(View.VISIBLE);
			holder.container = (LinearLayout) convertView.findViewById(ViewIds.goods_promote_layout);
			holder.dealLayout = (LinearLayout) convertView.findViewById(ViewIds.deal_layout);
			holder.globalLayout = (LinearLayout) convertView.findViewById(ViewIds.global_layout);
			holder.goodsSalePriceSymbol = (TextView) convertView.findViewById(ViewIds.goods_sale_price_symbol);
			holder.goodsJumeiPrice = (TextView) convertView.findViewById(ViewIds.goods_jumei_price);
			holder.goodsReferencePrice = (TextView) convertView.findViewById(ViewIds.goods_reference_price);
			holder.presellLayout = (LinearLayout) convertView.findViewById(ViewIds.presell_layout);
			holder.presellBuyerNumber = (TextView) convertView.findViewById(ViewIds.presell_buyernumber);
			holder.presellPresalePrice = (TextView) convertView.findViewById(ViewIds.presell_presaleprice);
			holder.presellJumeiPrice = (TextView) convertView.findViewById(ViewIds.presell_jumeiprice);
		} else {
			// For a reused row, the four tags and the buy count are hidden whenever both the new
			// deal and the holder carry a sale rule key, whether or not the keys match. When only
			// the deal has a key, the buy count is shown. Later steps in getView set these views
			// again.
			holder = (SpecialTimeViewHolder) convertView.getTag();
			String name = item.saleRuleKey;

			if (name != null) {
				if (holder.selectedKey != null) {
					if (holder.selectedKey.equals(name)) {
						holder.firstTag.setVisibility(View.GONE);
						holder.secondTag.setVisibility(View.GONE);
						holder.thirdTag.setVisibility(View.GONE);
						holder.fourthTag.setVisibility(View.GONE);
						holder.goodsBuyNum.setVisibility(View.GONE);
					} else {
						holder.firstTag.setVisibility(View.GONE);
						holder.secondTag.setVisibility(View.GONE);
						holder.thirdTag.setVisibility(View.GONE);
						holder.fourthTag.setVisibility(View.GONE);
						holder.goodsBuyNum.setVisibility(View.GONE);
					}
				} else {
					holder.goodsBuyNum.setVisibility(View.VISIBLE);
					holder.selectedKey = null;
				}
			}
		}

		// With ApiConfig.enableFeatureAd on, the share button replaces the cart button. The status
		// branches below can still change the cart's visibility; for example, the wish branch
		// shows it again for non-presale deals.
		holder.goodsBeforePriceWish.setVisibility(View.GONE);
		holder.addShopcar.setVisibility(View.VISIBLE);
		if (ApiConfig.enableFeatureAd) {
			holder.toWxFriend.setVisibility(View.VISIBLE);
			holder.addShopcar.setVisibility(View.GONE);
		} else {
			holder.toWxFriend.setVisibility(View.GONE);
			holder.addShopcar.setVisibility(View.VISIBLE);
		}

		// The listener gets the row position and the button's tag carries the deal. The wish and
		// on-sale branches attach a fresh listener again.
		holder.addShopcar.setOnClickListener(new ProductItemClickListener(this, position));
		holder.addShopcar.setTag(item);

		// Favorited or presale deals use the global price layout; other deals use the deal layout.
		// setFlags(16) replaces the paint's whole flag set with Paint.STRIKE_THRU_TEXT_FLAG, so
		// the old price is struck through.
		if (item.favorited || item.getSaleType().isPresale()) {
			holder.dealLayout.setVisibility(View.GONE);
			holder.globalLayout.setVisibility(View.VISIBLE);
			holder.goodsReferencePrice.getPaint().setFlags(16);
			holder.goodsJumeiPrice.setVisibility(View.VISIBLE);
		} else {
			holder.dealLayout.setVisibility(View.VISIBLE);
			holder.globalLayout.setVisibility(View.GONE);
			holder.goodsBeforePrice.getPaint().setFlags(16);
			// The origin price text is set even when category is empty, and the check just below
			// then hides it.
			holder.goodsBeforePrice.setText(activity.getString(StringIds.spt_adapter_origin_price, formatPrice(item.category)));
			if (!TextUtils.isEmpty(item.category)) {
				holder.goodsBeforePrice.setVisibility(View.VISIBLE);
			} else {
				holder.goodsBeforePrice.setVisibility(View.GONE);
			}

			holder.goodsSalePriceYuan.setVisibility(View.VISIBLE);
		}

		// With a specs URL the status badge is sized to 32 by 24 dp. Otherwise setAdsItems gets
		// the whole list and the position, and the params are written back unchanged by this code.
		ViewGroup.LayoutParams params = holder.goodsStatus.getLayoutParams();
		if (!TextUtils.isEmpty(item.specs)) {
			params.width = DensityUtils.dip2px(activity, 32f);
			params.height = DensityUtils.dip2px(activity, 24f);
		} else {
			holder.goodsStatus.setAdsItems(items, position);
		}
		holder.goodsStatus.setLayoutParams(params);

		holder.tagText = item.itemKey;
		String name = item.saleRuleKey;
		if (name != null) {
			// A deal that has a sale rule key fills the tags through bindTags from its
			// promotionInfo. If that info is null, the tag container is hidden instead.
			holder.selectedKey = name;
			PagedResult result = item.promotionInfo;
			if (result != null) {
				holder.bindTags(result);
			} else {
				holder.container.setVisibility(View.GONE);
			}
		}

		holder.goodsName.setText(item.stockStatus.trim());

		// Three status branches follow: expired, sold out or off shelf; wish; and on sale. In each
		// of them a presale deal switches to the presell layout and is filled by bindPresell. Any
		// other status leaves the layouts as they were set above.
		if (item.status.equals(ItemStatus.EXPIRED.getValue()) || item.status.equals(ItemStatus.SOLDOUT.getValue())
				|| item.status.equals(ItemStatus.OFFSHELF.getValue())) {
			if (item.getSaleType().isPresale()) {
				holder.dealLayout.setVisibility(View.GONE);
				holder.globalLayout.setVisibility(View.GONE);
				holder.presellLayout.setVisibility(View.VISIBLE);
				holder.presellBuyerNumber.setVisibility(View.VISIBLE);
				bindPresell(holder, item);
			} else {
				holder.presellLayout.setVisibility(View.GONE);
				holder.presellBuyerNumber.setVisibility(View.GONE);

				// An ended non-presale deal shows the buyer count only when saleCount is non-empty
				// and not "0". The final visibility block after the branches applies the same rule
				// again.
				if (!TextUtils.isEmpty(item.saleCount) && !"0".equals(item.saleCount)) {
					holder.goodsBuyNum.setText(activity.getString(StringIds.spt_adapter_buypepole_number, item.saleCount));
					holder.goodsBuyNum.setVisibility(View.VISIBLE);
				} else {
					holder.goodsBuyNum.setVisibility(View.GONE);
				}

				// Favorited deals fill the price pair of the global layout. Other deals set only
				// the sale price, taken from color.
				if (item.favorited) {
					bindPrice(item, holder);
				} else {
					holder.goodsSalePrice.setText(formatPrice(item.color));
				}
			}
			// Ended deals hide the cart button, and nothing later in getView shows it again.
			holder.addShopcar.setVisibility(View.GONE);

		} else if (item.status.equals(ItemStatus.WISH.getValue())) {
			if (item.getSaleType().isPresale()) {
				holder.dealLayout.setVisibility(View.GONE);
				holder.globalLayout.setVisibility(View.GONE);
				holder.presellLayout.setVisibility(View.VISIBLE);
				holder.presellBuyerNumber.setVisibility(View.VISIBLE);
				bindPresell(holder, item);
			} else {
				holder.presellLayout.setVisibility(View.GONE);
				holder.presellBuyerNumber.setVisibility(View.GONE);
				// The count text is set here. Its visibility is decided by the final visibility
				// block after the branches.
				holder.goodsBuyNum.setText(activity.getString(StringIds.spt_adapter_buypepole_number, item.saleCount));
				if (item.favorited) {
					// A priceRevealed of "1" shows the real price. Any other value, null included,
					// shows a placeholder text at size 18.
					if ("1".equals(item.priceRevealed)) {
						bindPrice(item, holder);
					} else {
						holder.goodsJumeiPrice.setText("即将揭晓");
						holder.goodsJumeiPrice.setTextSize(18);
						holder.goodsReferencePrice.setText("￥" + formatPrice(item.category));
						if (!TextUtils.isEmpty(item.category)) {
							holder.goodsReferencePrice.setVisibility(View.VISIBLE);
						} else {
							holder.goodsReferencePrice.setVisibility(View.GONE);
						}
					}
				} else {
					if ("1".equals(item.priceRevealed)) {
						holder.goodsSalePrice.setText(formatPrice(item.color));
					} else {
						holder.goodsSalePrice.setText("即将揭晓");
						holder.goodsSalePrice.setTextSize(18);
						holder.goodsSalePriceYuan.setVisibility(View.GONE);
						// While the price is hidden, the count comes from desc rather than
						// saleCount, and it shows only when desc is non-empty and not "0".
						holder.goodsBuyNum.setText(activity.getString(StringIds.spt_adapter_wishpepole_number, item.desc));
						if (!TextUtils.isEmpty(item.desc) && !"0".equals(item.desc)) {
							holder.goodsBuyNum.setVisibility(View.VISIBLE);
						} else {
							holder.goodsBuyNum.setVisibility(View.GONE);
						}
					}
				}
			}
			// Non-presale wish deals use the cart button as the wish action. The struck-through
			// original price moves to goodsBeforePriceWish, and the deal and global old-price
			// views are hidden.
			if (item.getSaleType().isPresale()) {
				holder.addShopcar.setVisibility(View.GONE);
			} else {
				holder.addShopcar.setVisibility(View.VISIBLE);
				holder.goodsBeforePrice.setVisibility(View.GONE);
				holder.goodsReferencePrice.setVisibility(View.GONE);
				holder.goodsBeforePriceWish.getPaint().setFlags(16);
				holder.goodsBeforePriceWish.setText("￥" + formatPrice(item.category));
				holder.goodsBeforePriceWish.setVisibility(View.VISIBLE);
			}

			holder.addShopcar.setText("加入心愿单");
			holder.addShopcar.setTextSize(12);
			// marketPrice is read as a color by getColorBrightness. A value under 128 picks
			// rectangle_transparent_ff and anything else picks rectangle_transparent_33, with the
			// same 6 by 4 dp padding either way. The same threshold picks white or jumeiblack text
			// at the end of getView.
			if (NetworkUtils.getColorBrightness(item.marketPrice) < 128) {
				holder.addShopcar.setBackgroundResource(DrawableRes.rectangle_transparent_ff);
				holder.addShopcar.setPadding(NetworkUtils.dip2px(activity, 6), NetworkUtils.dip2px(activity, 4),
						NetworkUtils.dip2px(activity, 6), NetworkUtils.dip2px(activity, 4));
			} else {
				holder.addShopcar.setBackgroundResource(DrawableRes.rectangle_transparent_33);
				holder.addShopcar.setPadding(NetworkUtils.dip2px(activity, 6), NetworkUtils.dip2px(activity, 4),
						NetworkUtils.dip2px(activity, 6), NetworkUtils.dip2px(activity, 4));
			}

			holder.addShopcar.setOnClickListener(new ProductItemClickListener(this, position));
		} else if (item.status.equals(ItemStatus.ONSELL.getValue())) {
			if (item.getSaleType().isPresale()) {
				holder.dealLayout.setVisibility(View.GONE);
				holder.globalLayout.setVisibility(View.GONE);
				holder.presellLayout.setVisibility(View.VISIBLE);
				holder.presellBuyerNumber.setVisibility(View.VISIBLE);
				bindPresell(holder, item);
			} else {
				holder.presellLayout.setVisibility(View.GONE);
				holder.presellBuyerNumber.setVisibility(View.GONE);

				holder.goodsBuyNum.setText(activity.getString(StringIds.spt_adapter_buypepole_number, item.saleCount));
				if (!TextUtils.isEmpty(item.saleCount) && !"0".equals(item.saleCount)) {
					holder.goodsBuyNum.setVisibility(View.VISIBLE);
				} else {
					holder.goodsBuyNum.setVisibility(View.GONE);
				}
				if (item.favorited) {
					bindPrice(item, holder);
				} else {
					holder.goodsSalePrice.setText(formatPrice(item.color));
				}
			}
			// endTime is parsed as a long. A missing or unparsable value falls back to
			// referenceTime, and since referenceTime is then not greater than tempEndTime, the
			// deal counts as not ended. Example: endTime "abc" gives tempEndTime = referenceTime,
			// so the cart stays shown.
			String time = item.endTime;
			long tempEndTime;
			if (time != null && !time.equals("")) {
				try {
					tempEndTime = Long.parseLong(time);
				} catch (Exception e) {
					tempEndTime = SpecialSellingDealHandler.referenceTime;
				}
			} else {
				tempEndTime = SpecialSellingDealHandler.referenceTime;
			}

			// Once referenceTime passes endTime, the cart is hidden. Otherwise it shows with an
			// empty label and a background chosen by marketPrice brightness.
			if (ItemStatus.SOLDOUT.getValue().equals(item.status) || SpecialSellingDealHandler.referenceTime > tempEndTime
					|| item.status.equals(ItemStatus.SOLDOUT.getValue()) || item.status.equals(ItemStatus.OFFSHELF.getValue())) {
				holder.addShopcar.setVisibility(View.GONE);
			} else {
				holder.addShopcar.setText("");
				holder.addShopcar.setVisibility(View.VISIBLE);

				if (NetworkUtils.getColorBrightness(item.marketPrice) < 128) {
					holder.addShopcar.setBackgroundResource(DrawableRes.jm_add_shopcar_btn_white);
				} else {
					holder.addShopcar.setBackgroundResource(DrawableRes.jm_add_shopcar_btn_black);
				}
				holder.addShopcar.setOnClickListener(new ProductItemClickListener(this, position));
			}

			// This runs last in the ONSELL branch, so presell rows always end with the cart
			// hidden here.
			if (item.getSaleType().isPresale()) {
				holder.addShopcar.setVisibility(View.GONE);
			}
		}

		// Runs after every status branch. An unrevealed, non-favorited wish deal shows the wish
		// count by desc; otherwise visibility depends on saleCount and presell. Example: saleCount
		// "0" hides it even when the count text was set.
		holder.goodsBuyNum.setVisibility(View.VISIBLE);
		// Example: an on-sale deal with saleCount "12" hides the count if it is presale and shows
		// it if it is not. A wish deal that is not favorited and has no revealed price uses desc
		// instead.
		if (item.status.equals(ItemStatus.WISH.getValue()) && !item.getSaleType().isPresale() && !item.favorited
				&& !"1".equals(item.priceRevealed)) {
			holder.goodsBuyNum.setVisibility(!TextUtils.isEmpty(item.desc) && !"0".equals(item.desc) ? View.VISIBLE : View.GONE);
		} else if (TextUtils.isEmpty(item.saleCount) || "0".equals(item.saleCount)) {
			holder.goodsBuyNum.setVisibility(View.GONE);
		} else if (item.getSaleType().isPresale()) {
			holder.goodsBuyNum.setVisibility(View.GONE);
		} else {
			holder.goodsBuyNum.setVisibility(View.VISIBLE);
		}
		// Presell rows never show promotion tags. Other rows keep the container as bindTags left
		// it; rows without a sale rule key hide it.
		if (item.getSaleType().isPresale()) {
			holder.container.setVisibility(View.GONE);
		} else if (name == null) {
			holder.container.setVisibility(View.GONE);
		}

		// The icon URL comes from item.price. An imageUrl of "dx_image", in any case, stretches
		// the icon to fill its parent; any other value gives a fixed 180 dp square, aligned left
		// and centered vertically.
		String imageUrl = item.price;
		if (imageUrl != null && !"".equals(imageUrl)) {
			if ("dx_image".equalsIgnoreCase(item.imageUrl)) {
				holder.goodsIcon.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT));
			} else {
				FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(activity, 180.0F),
						DensityUtils.dip2px(activity, 180.0F));
				iconParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
				holder.goodsIcon.setLayoutParams(iconParams);
			}
			// Clears the old bitmap and tags the view with the new URL. isItemVisible later
			// compares this tag with the deal's price before it reloads the image.
			holder.goodsIcon.setImageBitmap(null);
			holder.goodsIcon.setTag(null);
			holder.goodsIcon.setTag(imageUrl);
			// imageViews then holds this icon under the current position, and isItemVisible reads
			// it back by index.
			if (imageViews.containsValue(holder.goodsIcon)) {
				imageViews.remove(holder.goodsIcon);
			}
			imageViews.put(position, holder.goodsIcon);
			// Rows before visibleCount always load. Later rows load only while animated lasts,
			// each using one offset. At zero the load is skipped and animated is turned
			// off.
			if (position < visibleCount) {
				holder.goodsIcon.loadImage(imageUrl, activity.getImageCache(), true);
			} else if (animated) {
				if (offset > 0) {
					offset--;
					holder.goodsIcon.loadImage(imageUrl, activity.getImageCache(), true);
				} else {
					animated = false;
				}
			}
		}

		holder.goodsIconProgressBar.setVisibility(View.INVISIBLE);
		holder.goodsImageOverlay.setVisibility(View.GONE);
		// 售罄、过期、下架或超过购买时间时显示遮罩
		String time = item.endTime;
		// Uses the same endTime fallback as the on-sale branch, so an unparsable value is never
		// treated as past.
		long tempEndTime;
		if (time != null && !time.equals("")) {
			try {
				tempEndTime = Long.parseLong(time);
			} catch (Exception e) {
				tempEndTime = SpecialSellingDealHandler.referenceTime;
			}
		} else {
			tempEndTime = SpecialSellingDealHandler.referenceTime;
		}
		// Ended rows show the overlay, hide the status badge and show the price from color. Live
		// rows load the badge image from specs, or from subtitle when specs is empty.
		if (ItemStatus.SOLDOUT.getValue().equals(item.status) || SpecialSellingDealHandler.referenceTime > tempEndTime
				|| item.status.equals(ItemStatus.EXPIRED.getValue())
				|| item.status.equals(ItemStatus.OFFSHELF.getValue())) {
			holder.goodsImageOverlay.setVisibility(View.VISIBLE);
			holder.goodsStatus.setImageDrawable(null);
			holder.goodsStatus.setVisibility(View.GONE);
			holder.goodsSalePrice.setText(formatPrice(item.color));
		} else {
			holder.goodsImageOverlay.setVisibility(View.GONE);
			holder.goodsStatus.setImageDrawable(null);
			holder.goodsStatus.setVisibility(View.VISIBLE);
			String graphicUrl = "";
			if (!TextUtils.isEmpty(item.specs)) {
				graphicUrl = item.specs;
			} else {
				graphicUrl = item.subtitle;
			}
			holder.goodsStatus.loadImage(graphicUrl, activity.getImageCache(), true);
		}

		// The activity itself is the share click listener, and the deal is carried on the button's
		// tag.
		holder.toWxFriend.setOnClickListener(activity);
		holder.toWxFriend.setTag(item);

		// Runs once per adapter. After 200 ms the thread posts message 5, so saleRuleManager2 is
		// told to notify its holders after the first rows have been bound.
		if (!refreshThreadStarted) {
			new DelayedNotifyThread(this).start();
			refreshThreadStarted = true;
		}

		// Under a brightness of 128, all 13 row texts turn white; otherwise they turn jumeiblack.
		// Both branches set every one of the 13, so a reused row never keeps the previous deal's
		// color.
		if (NetworkUtils.getColorBrightness(item.marketPrice) < 128) {
			holder.goodsName.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.presellPresalePrice.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.presellJumeiPrice.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.goodsSalePriceYuan.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.goodsSalePrice.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.goodsBeforePrice.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.goodsSalePriceSymbol.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.goodsJumeiPrice.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.goodsReferencePrice.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.goodsBuyNum.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.presellBuyerNumber.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.addShopcar.setTextColor(activity.getResources().getColor(ColorRes.white));
			holder.goodsBeforePriceWish.setTextColor(activity.getResources().getColor(ColorRes.white));
		} else {
			holder.goodsName.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.presellPresalePrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.presellJumeiPrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.goodsSalePriceYuan.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.goodsSalePrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.goodsBeforePrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.goodsSalePriceSymbol.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.goodsJumeiPrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.goodsReferencePrice.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.goodsBuyNum.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.presellBuyerNumber.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.addShopcar.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
			holder.goodsBeforePriceWish.setTextColor(activity.getResources().getColor(ColorRes.jumeiblack));
		}

		return convertView;
	}

	/**
	 * Fills the price pair of the global layout: the deal price from color and a reference price
	 * from category. The reference text is set even when category is empty, but it is hidden then.
	 */
	private void bindPrice(DealDetail item, SpecialTimeViewHolder holder) {
		holder.goodsJumeiPrice.setText(formatPrice(item.color));
		holder.goodsReferencePrice.setText("￥" + formatPrice(item.category));
		if (!TextUtils.isEmpty(item.category)) {
			holder.goodsReferencePrice.setVisibility(View.VISIBLE);
		} else {
			holder.goodsReferencePrice.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears and refills the existing list in place, so items must already be non-null. No change
	 * notification is sent here.
	 */
	public void setItems(List<DealDetail> details) {
		items.clear();
		items.addAll(details);
	}

	/**
	 * Shows a deposit price from getPresalePrice and a total from color. The buyer count hides
	 * when saleCount is null or "0". Example: saleCount "3" shows "3人已预订".
	 */
	private void bindPresell(SpecialTimeViewHolder holder, DealDetail item) {
		holder.presellPresalePrice.setText("订金:￥" + formatPrice(item.getPresalePrice()));
		holder.presellJumeiPrice.setText("总价:￥" + formatPrice(item.color));
		if (item.saleCount == null || item.saleCount.equals("0")) {
			holder.presellBuyerNumber.setVisibility(View.GONE);
		} else {
			holder.presellBuyerNumber.setText(item.saleCount + "人已预订");
			holder.presellBuyerNumber.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns true when the base check does. Otherwise it scans from one index before position
	 * across visibleItemCount plus two more indices, and reloads each icon whose tag still equals
	 * that deal's price URL. It returns true and stops at the first index outside items or
	 * imageViews, and returns false if all scanned indices are in range. Example: position 5 with
	 * visibleItemCount 4 scans indices 4 to 9.
	 */
	@Override
	public boolean isItemVisible(int position, int visibleItemCount) {
		boolean ret = false;
		if (super.isItemVisible(position, visibleItemCount)){
			ret = true;
		} else {
			final int spanCount = 2;
			int init = position - 1;
			if (init < 0) {
				init = 0;
			}
			for (int i = init; i < init + visibleItemCount + spanCount; i++) {
				if (i < 0 || items == null || i >= items.size() || imageViews == null || i >= imageViews.size()){
					ret = true;
					break;
				}
				if (items.get(i) != null && items.get(i).price != null && imageViews.get(i) != null
						&& imageViews.get(i).getTag() != null && imageViews.get(i) != null
						&& imageViews.get(i).getTag() != null
						&& imageViews.get(i).getTag().equals(items.get(i).price)) {
					((UrlImageView) imageViews.get(i)).loadImage(items.get(i).price, activity.getImageCache(), true);
				}
			}
		}

		return ret;
	}
}
