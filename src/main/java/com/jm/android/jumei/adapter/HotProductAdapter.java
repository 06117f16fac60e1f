/*
 * Binds a list of DealDetail items to rows of a hot-product list, reusing inflated rows through a
 * HotProductViewHolder kept in each row's tag. Each bind fills the name with an optional coloured
 * discount prefix, a symbol-prefixed sale price and a struck-through market price, then asks the
 * activity to load the row's image. A per-position map and the URL stored on the icon frame's tag
 * together decide whether a bind issues a new image request, and HotProductClickListener reads
 * that same tag to reload on tap.
 */
package com.jm.android.jumei.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.views.UnableQuickClickTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HotProductAdapter extends DealAdapter {
    /**
     * Read on every bind; when true the add-to-cart button is shown and given a listener for that
     * row.
     */
    private boolean showAddCart = false;
    JuMeiBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Positions whose image has been requested at least once; entries are only added, never
     * removed, so it grows with the positions shown.
     */
    private HashMap<Integer, Boolean> loadedPositions;

    /**
     * With a null activity none of the fields here are set, so inflater stays null and getView
     * returns null for every row.
     */
    public HotProductAdapter(JuMeiBaseActivity activity, ArrayList<DealDetail> list) {
        super(activity);
        if (activity != null) {
            this.activity = activity;
            this.items = list;
            this.inflater = LayoutInflater.from(this.activity);
            this.loadedPositions = new HashMap();
        }
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay with an item if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Returns null rather than a row when the constructor received no activity or the list is
        // null.
        if (this.inflater == null || this.items == null) {
            return null;
        }
        HotProductViewHolder holder;
        String imgUrl;
        if (view == null) {
            holder = new HotProductViewHolder();
            view = this.inflater.inflate(JumeiLayoutIds.product_detail_category_hot_product_item, parent, false);
            View yuan = view.findViewById(ViewIds.yuan);
            if (yuan != null) {
                // The sale price text below already starts with the currency symbol string, so
                // this separate label is hidden.
                yuan.setVisibility(View.GONE);
            }
            holder.iconLayout = (FrameLayout) view.findViewById(ViewIds.goods_icon_lay);
            holder.progressBar = (ProgressBar) view.findViewById(ViewIds.goods_icon_progressBar);
            holder.iconImage = (ImageView) view.findViewById(ViewIds.goods_icon);
            holder.nameText = (TextView) view.findViewById(ViewIds.goods_name);
            holder.salePriceText = (TextView) view.findViewById(ViewIds.goods_sale_price);
            holder.marketPriceText = (TextView) view.findViewById(ViewIds.goods_market_price);
            holder.addCartButton = (UnableQuickClickTextView) view.findViewById(ViewIds.add_shopcar);
            holder.itemLayout = view.findViewById(ViewIds.item_layout);
            view.setTag(holder);
        } else {
            holder = (HotProductViewHolder) view.getTag();
        }
        DealDetail deal = this.items.get(position);
        // The sale price is the rmb_symbol string followed by the deal's color field, written
        // as-is.
        holder.salePriceText.setText(this.activity.getResources().getString(StringIds.rmb_symbol) + deal.color);
        String discount = deal.dealId;
        String title = deal.stockStatus;
        // An empty discount, one above 9.0, or one whose parse throws shows the plain name.
        // Otherwise "8.5" gives "8.5折/name", and the colour span covers 0 to 3+2=5, which is the
        // discount plus "折/".
        if (TextUtils.isEmpty(discount)) {
            holder.nameText.setText(title);
        } else {
            try {
                if (NumberParser.parseDouble(discount) > 9.0d) {
                    holder.nameText.setText(title);
                } else {
                    title = discount + "折/" + title;
                    SpannableStringBuilder style = new SpannableStringBuilder(title);
                    style.setSpan(new ForegroundColorSpan(this.activity.getResources().getColor(ColorRes.jumeifen)), 0, discount.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.nameText.setText(style);
                }
            } catch (Exception e) {
                holder.nameText.setText(title);
            }
        }
        // The market price is hidden when category is null, blank or equal to the sale price
        // field; otherwise it is formatted by formatPriceLegacy and struck through over its whole
        // length.
        if (deal.category == null || deal.category.trim().equals("") || deal.category.equals(deal.color)) {
            holder.marketPriceText.setVisibility(View.GONE);
        } else {
            holder.marketPriceText.setVisibility(View.VISIBLE);
            String category = JuMeiBaseActivity.formatPriceLegacy(deal.category);
            SpannableStringBuilder ss = new SpannableStringBuilder(category);
            ss.setSpan(new StrikethroughSpan(), 0, category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.marketPriceText.setText(ss);
        }
        // The placeholder background depends on the same autoLoadImages flag that is passed to the
        // image load below.
        if (ApiConfig.autoLoadImages) {
            holder.iconImage.setBackgroundResource(DrawableRes.img_home_small);
        } else {
            holder.iconImage.setBackgroundResource(DrawableRes.img_home_small_clickload);
        }
        imgUrl = deal.price;
        // each position's image is requested once, and again when its view last showed another URL
        if (imgUrl != null && !"".equals(imgUrl) && (!this.loadedPositions.containsKey(position) || !imgUrl.equals(holder.iconLayout.getTag()))) {
            // The flag is set before the request, so getView asks again for this position only
            // when it is bound into a view that last showed another URL. A tap on the icon is the
            // retry path.
            this.loadedPositions.put(position, true);
            this.activity.loadImageWithProgress(imgUrl, holder.iconImage, ApiConfig.autoLoadImages, holder.iconLayout, true, null, true);
        }
        // The bar stays hidden after a bind; only a tap through HotProductClickListener makes it
        // visible.
        holder.progressBar.setVisibility(View.INVISIBLE);
        // Stored after the check above so that, on the next bind of this view, the comparison sees
        // the URL it last showed; the click listener also reads it from here.
        holder.iconLayout.setTag(imgUrl);
        holder.iconLayout.setOnClickListener(new HotProductClickListener(this));
        if (this.showAddCart) {
            holder.addCartButton.setVisibility(View.VISIBLE);
            // The listener is rebuilt on each bind so it carries the current position of this
            // reused row.
            holder.addCartButton.setOnClickListener(new ProductItemClickListener(this, position));
        } else {
            holder.addCartButton.setVisibility(View.GONE);
        }
        return view;
    }
}
