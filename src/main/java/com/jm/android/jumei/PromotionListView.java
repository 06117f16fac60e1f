/*
 * Builds a vertical list of promotion rows in one LinearLayout and handles their clicks.
 * addPromotions makes one row per SkuItem and addRow one row from a string array, each followed by
 * a divider. A click on a promotion row opens a gift or rules dialog, while a click on a string
 * row opens a page screen using data from the handler given to setProductInfoHandler.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jm.android.jumei.handler.ProductInfoHandler2;
import com.jm.android.jumei.pojo.SkuItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.PremiumsDialog;

import java.util.List;

public class PromotionListView implements View.OnClickListener {

	private LinearLayout container;

	/**
	 * Package access so PromotionRowView can reach the activity's image cache.
	 */
	ProductDetailsActivity activity;

	/**
	 * Optional; addRow makes a row clickable only when this is set, and onClick reads message,
	 * result code and the video flag from it.
	 */
	private ProductInfoHandler2 productInfoHandler;

	PromotionListView(ProductDetailsActivity activity) {
		this.activity = activity;
		container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
	}

	public View getView() {
		return container;
	}

	public void setProductInfoHandler(ProductInfoHandler2 handler) {
		productInfoHandler = handler;
	}

	/**
	 * A null list adds nothing. Each row's tag and look come from createTag and bindPromotion; a
	 * row gets this listener only when bindPromotion returns true, which it does not for a
	 * given-out gift.
	 */
	public void addPromotions(List<SkuItem> promotions) {

		if (promotions != null) {
			final int N = promotions.size();

			for (int i = 0; i < N; i++) {
				PromotionRowView row = new PromotionRowView(this, activity);
				if (row.bindPromotion(createTag(promotions.get(i)))) {
					row.setOnClickListener(this);
				}
				View divider = new View(activity);
				// The divider height 1 is in pixels, not dp.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1);
				divider.setBackgroundColor(activity.getResources().getColor(
						ColorRes.dividing_line_cc));
				container.addView(row);

				container.addView(divider, params);
			}
		}
	}

	/**
	 * rowStrings holds the tag text at 0, the title at 1 and a link URL at 2; an empty title adds
	 * nothing. Every branch binds the strings, but the row gets this listener only when
	 * supportLink is true, a handler is set and the URL is non-empty; otherwise its link icon is
	 * hidden. Index 2 is read only once the handler check passes.
	 */
	public void addRow(String[] rowStrings, boolean showPremiumTag,
			boolean supportLink) {

		if (!TextUtils.isEmpty(rowStrings[1])) {
			PromotionRowView row = new PromotionRowView(this, activity,
					showPremiumTag, supportLink);
			if (showPremiumTag) {
				if (!TextUtils.isEmpty(rowStrings[0])) {
					if (supportLink) {
						if (productInfoHandler != null
								&& !TextUtils.isEmpty(rowStrings[2])) {
							row.setOnClickListener(this);
							row.bindStrings(rowStrings);
						} else {
							row.setShowLink(false);
							row.bindStrings(rowStrings);
						}
					} else {
						row.setShowLink(false);
						row.bindStrings(rowStrings);
					}
					container.addView(row);
				} else {
					// The row was built with a tag view because showPremiumTag is true here; with
					// empty tag text that view is hidden at bind time.
					row.setShowPremiumTag(false);
					if (supportLink) {
						if (productInfoHandler != null
								&& !TextUtils.isEmpty(rowStrings[2])) {
							row.setOnClickListener(this);
							row.bindStrings(rowStrings);

						} else {
							row.setShowLink(false);
							row.bindStrings(rowStrings);
						}
					} else {
						row.setShowLink(false);
						row.bindStrings(rowStrings);
					}
					container.addView(row);
				}

			} else {

				if (supportLink) {
					if (productInfoHandler != null
							&& !TextUtils.isEmpty(rowStrings[2])) {
						row.setOnClickListener(this);
						row.bindStrings(rowStrings);

					} else {
						row.setShowLink(false);
						row.bindStrings(rowStrings);
					}
				} else {
					row.setShowLink(false);
					row.bindStrings(rowStrings);
				}
				container.addView(row);
			}

			View divider = new View(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			divider.setBackgroundColor(activity.getResources().getColor(
					ColorRes.dividing_line_cc));
			container.addView(divider, params);

		}
	}

	/**
	 * Maps the promotion name, ignoring case, to type 1, 2, 3 or 4 by the groups below; any other
	 * name keeps the int default 0. The name must be non-null.
	 */
	private PromotionTag createTag(SkuItem promotion) {
		PromotionTag tag = new PromotionTag(this, promotion);

		String promotionName = promotion.getName();

		if (promotionName.equalsIgnoreCase("reduce")
				|| promotionName.equalsIgnoreCase("buy_x_free_y")
				|| promotionName.equalsIgnoreCase("yiqituan")
				|| promotionName.equalsIgnoreCase("reduce_no_cap")
				|| promotionName.equalsIgnoreCase("amount_free")) {
			tag.setType(1);
		} else if (promotionName.equalsIgnoreCase("card")
				|| promotionName.equalsIgnoreCase("card_no_cap")
				|| promotionName.equalsIgnoreCase("virtual_product")) {
			tag.setType(2);
		} else if (promotionName.equalsIgnoreCase("gift")) {
			tag.setType(3);
		} else if (promotionName.equalsIgnoreCase("reduce_num")
				|| promotionName.equalsIgnoreCase("reduce_price")
				|| promotionName.equalsIgnoreCase("discount_for_Nth")) {
			tag.setType(4);
		}
		return tag;
	}

	/**
	 * A non-empty extra opens the gift dialog with extra, limit and stock; otherwise stock text
	 * that is not only spaces opens the rules dialog with it. The click is counted either way,
	 * even when no dialog opens.
	 */
	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof PromotionTag) {
			PromotionTag pt = (PromotionTag) tag;
			if (pt.getPromotion().getExtra() != null
					&& !TextUtils.isEmpty(pt.getPromotion().getExtra())) {
				PremiumsDialog dialog = new PremiumsDialog(activity, "赠品",
						pt.getPromotion().getExtra(), pt.getPromotion()
								.getLimit(), pt.getPromotion().getStock(),
						activity);
				dialog.show();
			} else if (!TextUtils.isEmpty(pt.getPromotion().getStock())
					&& pt.getPromotion().getStock() != null
					&& pt.getPromotion().getStock().trim().replace(" ", "")
							.length() > 0) {
				PremiumsDialog dialog = new PremiumsDialog(activity, "规则说明",
						pt.getPromotion().getStock());
				dialog.show();
			}
			StatTracker.trackEvent(activity, "详情页", "详情页促销模块点击次数");

		} else {
			// Any other tag is the String[] set by bindStrings; this listener is attached to such
			// rows only when index 2 holds a URL and productInfoHandler is set.
			String[] rows = (String[]) tag;
			Intent intent = new Intent(activity, ProductUsageShowActivity.class);
			intent.putExtra("key_title", rows[1]);
			intent.putExtra("key_lable", "");
			intent.putExtra("key_url", rows[2]);
			intent.putExtra("key_message", productInfoHandler.getMessage());
			intent.putExtra("key_result", productInfoHandler.getResultCode());
			intent.putExtra("key_nret", 1);
			intent.putExtra("key_product_type", productInfoHandler
					.getInfoHolder().getInfo().getHasVideo());
			activity.startActivity(intent);
		}
	}
}
