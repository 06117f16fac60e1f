/*
 * Drives a ranked product list. Each row shows a rank badge, image, name, price, discount,
 * struck-through original price, sales count and an add-to-cart button. getView recycles rows
 * through ProductViewHolder3 and restores promotion tags from productCache using the deal's
 * cacheKey. It wires ImageClickListener to reload the image and ProductItemClickListener to the
 * cart button. DealDetail fields are used as the code reads them: deal.price is loaded as the
 * image URL, stockStatus becomes the name text, color the sale price, dealId the discount, and
 * category the original price.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.PagedResult;
import com.jm.android.jumei.tools.ItemStatus;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.HashMap;
import java.util.List;

public class ProductListAdapter3 extends DealAdapter {
    private boolean stateFlag = false;
    private boolean modeFlag = false;
    JuMeiBaseActivity baseActivity;
    private DealDetail topProduct = null;
    private String title = "";
    private List<DealDetail> products;
    /**
     * Maps a deal's cacheKey to its tag results. The same map is handed to every holder as tagMap,
     * so a rebound row can draw its tags without fetching them again.
     */
    private HashMap<String, PagedResult> productCache = new HashMap<String, PagedResult>();
    /**
     * A value of 1 or 2 selects one of two text colors for the discount and original price; any
     * other value leaves the views' current colors.
     */
    private int listType;
    private int lastPosition = 0;
    private String tabType = "";

    public ProductListAdapter3(JuMeiBaseActivity activity, List<DealDetail> products, int listType) {
        super(activity);
        this.baseActivity = activity;
        this.products = products;
        this.listType = listType;
    }

    /**
     * A null list counts as empty, so the list view asks for no rows.
     */
    public int getCount() {
        int count;
        if (this.products == null) {
            count = 0;
        } else {
            count = this.products.size();
        }
        return count;
    }

    public Object getItem(int position) {
        Object item;
        if (this.products == null) {
            item = Integer.valueOf(0);
        } else {
            item = Integer.valueOf(this.products.size());
        }
        return item;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (this.products == null) {
            view = null;
        } else {
            ProductViewHolder3 holder;
            if (convertView == null) {
                holder = new ProductViewHolder3(this);
                // Every holder shares this adapter's cache map rather than getting its own.
                holder.tagMap = productCache;
                addSaleRuleHolder(holder);
                // Inflating with a null root means the layout params of the XML root are not
                // resolved against a parent.
                view = View.inflate(this.baseActivity, JumeiLayoutIds.top_product_item_layout, null);
                view.setTag(holder);
                holder.iconLayout = ((FrameLayout) view.findViewById(ViewIds.goods_icon_lay));
                holder.iconProgress = ((ProgressBar) view.findViewById(ViewIds.goods_icon_progressBar));
                holder.icon = ((UrlImageView) view.findViewById(ViewIds.goods_icon));
                holder.imageOverlay = ((TextView) view.findViewById(ViewIds.goods_image_overlay));
                holder.name = ((TextView) view.findViewById(ViewIds.goods_name));
                holder.salePrice = ((TextView) view.findViewById(ViewIds.goods_sale_price));
                holder.salePriceYuan = ((TextView) view.findViewById(ViewIds.goods_sale_price_yuan));
                holder.marketPrice = ((TextView) view.findViewById(ViewIds.goods_market_price));
                holder.buyNum = ((TextView) view.findViewById(ViewIds.goods_buy_num));
                holder.beforePrice = ((TextView) view.findViewById(ViewIds.goods_before_price));
                holder.addShopcart = ((UnableQuickClickTextView) view.findViewById(ViewIds.add_shopcar));
                holder.rankingText = ((TextView) view.findViewById(ViewIds.top_ranking_tv));
                holder.firstTag = ((TextView) view.findViewById(ViewIds.goods_sale_rule1));
                holder.secondTag = ((TextView) view.findViewById(ViewIds.goods_sale_rule2));
                holder.thirdTag = ((TextView) view.findViewById(ViewIds.goods_sale_rule3));
                holder.fourthTag = ((TextView) view.findViewById(ViewIds.goods_sale_rule4));
                holder.container = ((LinearLayout) view.findViewById(ViewIds.goods_promote_layout));
            } else {
                view = convertView;
                holder = (ProductViewHolder3) view.getTag();
                // A recycled row is reset first: the old key is cleared, the buy count is shown
                // and all four sale-rule tags are hidden. Without this, the previous deal's tags
                // would remain when the new deal has no cached entry.
                holder.selectedKey = null;
                holder.buyNum.setVisibility(View.VISIBLE);
                holder.firstTag.setVisibility(View.GONE);
                holder.secondTag.setVisibility(View.GONE);
                holder.thirdTag.setVisibility(View.GONE);
                holder.fourthTag.setVisibility(View.GONE);
            }
            DealDetail deal = this.products.get(position);
            String cacheKey = deal.cacheKey;
            // Tags are redrawn only when the deal has a cacheKey and the cache holds an entry for
            // it; otherwise they stay hidden from the reset above.
            if (cacheKey != null) {
                holder.selectedKey = cacheKey;
                PagedResult cachedTags = this.productCache.get(holder.selectedKey);
                if (cachedTags != null)
                    holder.bindTags(cachedTags);
            }
            holder.tagText = "jumei_mall";
            // Only ONSELL shows the cart button and hides the image overlay; any other status
            // hides the button and shows the overlay.
            if (ItemStatus.fromValue(deal.status) == ItemStatus.ONSELL) {
                holder.addShopcart.setVisibility(View.VISIBLE);
                holder.imageOverlay.setVisibility(View.GONE);
            } else {
                holder.addShopcart.setVisibility(View.GONE);
                holder.imageOverlay.setVisibility(View.VISIBLE);
            }
            // Ranks are one-based: position 0 shows "1".
            holder.rankingText.setText("" + (position + 1));
            String image = deal.price;
            if ((image != null) && (!"".equals(image)))
                holder.icon.loadImage(image, this.baseActivity.getImageCache(), false);
            holder.name.setText(deal.stockStatus);
            holder.iconProgress.setVisibility(View.INVISIBLE);
            // ImageClickListener is attached to this frame, so it receives the frame as its view.
            // It reads this tag as the URL and finds the progress bar and icon inside the frame.
            holder.iconLayout.setTag(image);
            holder.iconLayout.setOnClickListener(new ImageClickListener(this));
            holder.salePrice.setText(deal.color);
            holder.buyNum.setText(deal.saleCount + "人购买");
            // setFlags replaces the paint's whole flag set with the strike-through flag, rather
            // than adding it to the existing flags.
            holder.beforePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.marketPrice.setText(deal.dealId + "折");
            holder.beforePrice.setText(this.baseActivity.getString(StringIds.spt_adapter_origin_price, deal.category));
            if (this.listType == 1) {
                holder.marketPrice.setTextColor(-1239973);
                holder.beforePrice.setTextColor(-1239973);
            } else if (this.listType == 2) {
                holder.marketPrice.setTextColor(-4210753);
                holder.beforePrice.setTextColor(-4210753);
            }
            if (TextUtils.isEmpty(deal.dealId)) {
                holder.marketPrice.setVisibility(View.GONE);
            } else {
                // The discount appears only at 9.0 or below: "8.5" is shown, while "9.5" is
                // hidden.
                if (NumberParser.parseDouble(deal.dealId) <= 9.0D) {
                    holder.marketPrice.setVisibility(View.VISIBLE);
                } else {
                    holder.marketPrice.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(deal.category)) {
                holder.beforePrice.setVisibility(View.GONE);
            } else {
                holder.beforePrice.setVisibility(View.VISIBLE);
            }
            // The count is hidden when it is empty or exactly "0". A value such as "00" still
            // shows.
            if ((TextUtils.isEmpty(deal.saleCount)) || ("0".equals(deal.saleCount))) {
                holder.buyNum.setVisibility(View.GONE);
            } else {
                holder.buyNum.setVisibility(View.VISIBLE);
            }
            // The listener captures the row's position, so a click is tied to the deal bound at
            // this position.
            holder.addShopcart.setOnClickListener(new ProductItemClickListener(this, position));
            int[] location = new int[2];
            holder.icon.getLocationInWindow(location);
            // Records this row's icon under its position in the base adapter's imageViews,
            // replacing the icon stored for that position on an earlier bind.
            this.imageViews.put(position, holder.icon);
            // The first three ranks get their own badges and all others share one. The background
            // is set on every bind, so a recycled top-three row does not keep its badge.
            if (position < 3) {
                if (position == 0) {
                    holder.rankingText.setBackgroundResource(DrawableRes.top1_tag);
                } else if (position == 1) {
                    holder.rankingText.setBackgroundResource(DrawableRes.top2_tag);
                } else if (position == 2) {
                    holder.rankingText.setBackgroundResource(DrawableRes.top3_tag);
                }
            } else {
                holder.rankingText.setBackgroundResource(DrawableRes.top_tag);
            }
        }
        return view;
    }
}
