/*
 * Draws one promotion line: an optional coloured tag on the left, a single-line title, and an
 * optional link icon on the right with a hidden picture beside it. buildViews decides at
 * construction which child views exist; bindStrings or bindPromotion then fills them, sets the
 * row's tag for the click handler and may hide parts. The two setters only change what binding
 * hides, not which views were built.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.widget.UrlImageView;

class PromotionRowView extends RelativeLayout {
	final PromotionListView parent;

	/**
	 * Builds both the tag and the link, the form addPromotions relies on.
	 */
	public PromotionRowView(PromotionListView parent, Context context) {
		super(context);
		this.parent = parent;
		buildViews(true, true);
	}

	private boolean showPremiumTag = true;

	private boolean showLink = true;

	public void setShowPremiumTag(boolean show) {
		showPremiumTag = show;
	}

	public void setShowLink(boolean show) {
		showLink = show;
	}

	/**
	 * buildViews gets the flags directly; the fields only steer later binding.
	 */
	public PromotionRowView(PromotionListView parent, Context context,
			boolean showPremiumTag, boolean showLink) {
		super(context);
		this.parent = parent;
		buildViews(showPremiumTag, showLink);
		this.showPremiumTag = showPremiumTag;
		this.showLink = showLink;
	}

	/**
	 * The title sits right of the tag and the picture left of the link icon by their ids, so each
	 * id is set before a rule refers to it. Sizes are given in dp and converted to pixels.
	 */
	private void buildViews(boolean showPremiumTag, boolean showLink) {
		setGravity(Gravity.CENTER_VERTICAL);
		if (showPremiumTag) {

			premiumTag = new TextView(getContext());
			premiumTag.setId(ViewIds.tag_premiums);
			premiumTag.setTextSize(10);
			premiumTag.setTextColor(Color.WHITE);
			premiumTag.setBackgroundColor(0xffe50150);
			premiumTag.setGravity(Gravity.CENTER);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					NetworkUtils.dip2px(getContext(), 36.7f),
					NetworkUtils.dip2px(getContext(), 13.3f));
			params.setMargins(NetworkUtils.dip2px(getContext(), 10.0f), 0, 0, 0);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			addView(premiumTag, params);
		}

		titleText = new TextView(getContext());
		titleText.setTextSize(11.3f);
		titleText.setTextColor(0xff333333);
		titleText.setSingleLine(true);
		titleText.setEllipsize(TextUtils.TruncateAt.END);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(NetworkUtils.dip2px(getContext(), 10.0f), 0,
				NetworkUtils.dip2px(getContext(), 10.0f), 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		if (showPremiumTag) {
			// premiumTag exists only because the same flag was true above.
			params.addRule(RelativeLayout.RIGHT_OF, premiumTag.getId());
		}

		addView(titleText, params);

		if (showLink) {
			linkView = new TextView(getContext());
			linkView.setId(ViewIds.tag_premiums_link);
			linkView.setBackgroundDrawable(getContext().getResources()
					.getDrawable(DrawableRes.rules_link));

			params = new RelativeLayout.LayoutParams(NetworkUtils.dip2px(
					getContext(), 12.0f), NetworkUtils.dip2px(getContext(), 12.0f));
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

			addView(linkView, params);

			// for promotion image
			picView = new UrlImageView(getContext());
			picView.setId(ViewIds.tag_premiums_pic);
			params = new RelativeLayout.LayoutParams(
					ScreenUtils.dpToPx(26.7f), ScreenUtils.dpToPx(
							26.7f));
			params.setMargins(0, 0, NetworkUtils.dip2px(getContext(), 6.7f), 0);
			params.addRule(RelativeLayout.LEFT_OF, linkView.getId());
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			picView.setVisibility(View.GONE);
			addView(picView, params);
		}
	}

	/**
	 * Uses rows[0] as tag text and rows[1] as title, and makes the array the view tag that
	 * PromotionListView.onClick reads; the row is 33.3 dp high.
	 */
	public void bindStrings(String[] rows) {
		setTag(rows);

		setPadding(ScreenUtils.dpToPx(3.3f), 0, ScreenUtils.dpToPx(10f), 0);
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(
						getContext(), 33.3f)));

		// A tag view built earlier is hidden when setShowPremiumTag(false) was called after
		// construction.
		if (showPremiumTag) {
			premiumTag.setText(rows[0]);
		} else if (premiumTag != null) {
			premiumTag.setVisibility(View.GONE);
		}
		titleText.setText(rows[1]);

		if (!showLink && linkView != null) {
			linkView.setVisibility(View.GONE);
		}

	}

	private TextView premiumTag;
	private TextView titleText;
	private TextView linkView;
	private UrlImageView picView;

	/**
	 * 
	 * @param promotion
	 * @return whether the row should respond to clicks
	 */
	public boolean bindPromotion(PromotionTag promotion) {
		// premiumTag is used even when showPremiumTag is false, so this expects a row built with
		// the tag, as addPromotions makes.
		setTag(promotion);

		setPadding(ScreenUtils.dpToPx(3.3f), 0, ScreenUtils.dpToPx(10f), 0);
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(
						getContext(), 33.3f)));

		if (showPremiumTag) {
			premiumTag.setText(promotion.getPromotion().getCode());
		}

		// 如果有背景颜色
		if (!TextUtils.isEmpty(promotion.getPromotion().getPrice())) {
			// getPrice holds a hex colour without "#", e.g. "ff6600" becomes "#ff6600";
			// Color.parseColor throws IllegalArgumentException on text it cannot parse.
			premiumTag.setBackgroundColor(Color.parseColor("#"
					+ promotion.getPromotion().getPrice()));
		} else {
			premiumTag.setBackgroundColor(0xffe50150);
		}

		// 如果有Extra，显示图片
		if (showLink && promotion.getPromotion().getExtra() != null
				&& !TextUtils.isEmpty(promotion.getPromotion().getExtra())) {
			// With a link and a non-empty extra the picture loads from that URL, the title is kept
			// left of it and the row grows to 40 dp.
			picView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText
					.getLayoutParams();
			params.addRule(RelativeLayout.LEFT_OF, picView.getId());

			setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(
							getContext(), 40.0f)));
			picView.loadImageWithCallback(promotion.getPromotion().getExtra(),
					parent.activity.getImageCache(), false,
					new PromotionImageCallback(this));
		}
		// 赠品已赠完
		if ("gift".equalsIgnoreCase(promotion.getPromotion().getName())
				&& "0".equalsIgnoreCase(promotion.getPromotion().getImageUrl())) {
			// A gift whose imageUrl field is "0" is drawn as given out: picture hidden and height
			// reset to 33.3 dp, specs grey and struck through, and the link view turned into a
			// right-aligned label.
			if (showLink) {
				picView.setVisibility(View.GONE);
				setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						NetworkUtils.dip2px(getContext(), 33.3f)));
			}
			titleText.setTextColor(0xff999999);
			SpannableStringBuilder ssb = new SpannableStringBuilder(promotion
					.getPromotion().getSpecs());
			// The strikethrough spans the whole specs text, from 0 to its length.
			ssb.setSpan(new StrikethroughSpan(), 0, promotion.getPromotion()
					.getSpecs().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			titleText.setText(ssb);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(NetworkUtils.dip2px(getContext(), 10.0f), 0, 0, 0);
			params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// Without a link no linkView was built, so a new label is made and added; with one,
			// the icon view is reused with the new params.
			if (!showLink) {
				linkView = new TextView(getContext());
				linkView.setId(ViewIds.tag_premiums_link);
			}
			linkView.setText("已赠完");
			linkView.setTextSize(11.3f);
			linkView.setTextColor(0xff999999);
			linkView.setBackgroundColor(Color.parseColor("#fafafa"));
			if (!showLink) {
				addView(linkView, params);
			} else {
				linkView.setLayoutParams(params);
			}

			params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
			// addRule with LEFT_OF replaces any earlier LEFT_OF rule, such as the one pointing at
			// the picture.
			params.addRule(RelativeLayout.LEFT_OF, linkView.getId());
			// False tells addPromotions not to attach the click listener.
			return false;
		} else {
			// Other promotions show their specs as the title and stay clickable.
			titleText.setText(promotion.getPromotion().getSpecs());
		}
		return true;
	}
}
