/*
 * Binds DealDetail items to list rows, padding an odd-length list with one empty DealDetail so the
 * item count is even. Rows whose item has an empty stockStatus are cleared instead of filled,
 * which is how the padding item shows as a blank slot. Filled rows get the same name, price and
 * image handling as HotProductAdapter, except that the sale price has no symbol and the yuan label
 * stays visible. Every bind also records the row's ImageView in the inherited imageViews map and
 * stamps the item as on sale on the cart button's tag.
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
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.views.UnableQuickClickTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class HotProductPairAdapter extends DealAdapter {
    /**
     * Only the three-argument constructor changes this; it decides on each filled row whether the
     * add-to-cart button shows.
     */
    private boolean showAddCart = false;
    JuMeiBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Positions whose image has been requested; entries are added in getView and never removed.
     */
    private HashMap<Integer, Boolean> loadedPositions;

    public HotProductPairAdapter(JuMeiBaseActivity activity, ArrayList<DealDetail> list, boolean bool) {
        // Runs the padding below before showAddCart is set.
        this(activity, list);
        this.showAddCart = bool;
    }

    public HotProductPairAdapter(JuMeiBaseActivity activity, ArrayList<DealDetail> list) {
        super(activity);
        if (activity != null) {
            this.activity = activity;
            this.items = list;
            // pad the list with an empty item so its size is even
            if (!(this.items == null || this.items.size() <= 0 || this.items.size() % 2 == 0)) {
                // This adds to the caller's own list, so 5 deals become 6 there as well; a null or
                // empty list is left alone.
                this.items.add(new DealDetail());
            }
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null activity leaves inflater unset, so every row comes back null.
        if (this.inflater == null || this.items == null) {
            return null;
        }
        HotProductPairViewHolder holder;
        String imgUrl;
        if (view == null) {
            holder = new HotProductPairViewHolder();
            view = this.inflater.inflate(JumeiLayoutIds.product_detail_category_hot_product_item, parent, false);
            holder.iconLayout = (FrameLayout) view.findViewById(ViewIds.goods_icon_lay);
            holder.progressBar = (ProgressBar) view.findViewById(ViewIds.goods_icon_progressBar);
            holder.iconImage = (ImageView) view.findViewById(ViewIds.goods_icon);
            holder.nameText = (TextView) view.findViewById(ViewIds.goods_name);
            holder.yuanLabel = (TextView) view.findViewById(ViewIds.yuan);
            holder.salePriceText = (TextView) view.findViewById(ViewIds.goods_sale_price);
            holder.marketPriceText = (TextView) view.findViewById(ViewIds.goods_market_price);
            holder.addCartButton = (UnableQuickClickTextView) view.findViewById(ViewIds.add_shopcar);
            // Set only when a row is inflated, so the listener keeps the position of that first
            // bind; the current item reaches the button through the tag set in markOnSell.
            holder.addCartButton.setOnClickListener(new ProductItemClickListener(this, position));
            holder.itemLayout = view.findViewById(ViewIds.item_layout);
            view.setTag(holder);
        } else {
            holder = (HotProductPairViewHolder) view.getTag();
        }
        DealDetail deal = this.items.get(position);
        // Rows with empty stockStatus, such as the padding item, skip field binding: their fields
        // are cleared and the yuan label is set INVISIBLE, which keeps its space.
        if (!TextUtils.isEmpty(deal.stockStatus)) {
            // Unlike HotProductAdapter, the color field is shown without the currency symbol, and
            // the yuan label is made visible at the end of this branch.
            holder.salePriceText.setText(deal.color);
            String discount = deal.dealId;
            String title = deal.stockStatus;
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
            // Hidden when category is null, blank or equal to the sale price field; otherwise
            // formatted and struck through end to end.
            if (deal.category == null || deal.category.trim().equals("") || deal.category.equals(deal.color)) {
                holder.marketPriceText.setVisibility(View.GONE);
            } else {
                holder.marketPriceText.setVisibility(View.VISIBLE);
                String category = JuMeiBaseActivity.formatPriceLegacy(deal.category);
                SpannableStringBuilder ss = new SpannableStringBuilder(category);
                ss.setSpan(new StrikethroughSpan(), 0, category.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.marketPriceText.setText(ss);
            }
            if (ApiConfig.autoLoadImages) {
                holder.iconImage.setBackgroundResource(DrawableRes.img_home_small);
            } else {
                holder.iconImage.setBackgroundResource(DrawableRes.img_home_small_clickload);
            }
            imgUrl = deal.price;
            // each position's image is requested once, and again when a reused view showed another image
            if (imgUrl != null && !"".equals(imgUrl) && (!this.loadedPositions.containsKey(position) || !imgUrl.equals(holder.iconLayout.getTag()))) {
                // The flag is set before the request, so getView does not retry a failed load here.
                // Tapping the icon is the retry path.
                this.loadedPositions.put(position, true);
                this.activity.loadImageWithProgress(imgUrl, holder.iconImage, ApiConfig.autoLoadImages, holder.iconLayout, true, null, true);
            }
            holder.progressBar.setVisibility(View.INVISIBLE);
            // Set after the check above so the next bind of this view compares against the URL it
            // last showed, and read by HotProductPairClickListener on tap.
            holder.iconLayout.setTag(imgUrl);
            holder.iconLayout.setOnClickListener(new HotProductPairClickListener(this));
            if (this.showAddCart) {
                holder.addCartButton.setVisibility(View.VISIBLE);
            } else {
                holder.addCartButton.setVisibility(View.GONE);
            }
            holder.yuanLabel.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setText("");
            holder.salePriceText.setText("");
            holder.marketPriceText.setVisibility(View.GONE);
            // Only the foreground drawable is cleared; the background set by an earlier bind of
            // this view stays.
            holder.iconImage.setImageDrawable(null);
            // A null tag makes a tap do nothing, and makes the next bind of this view with a real
            // URL request its image.
            holder.iconLayout.setTag(null);
            holder.addCartButton.setVisibility(View.GONE);
            holder.yuanLabel.setVisibility(View.INVISIBLE);
        }
        // Holds for any position the get above accepted, so the view is recorded and the item
        // marked on every bind, the padding item included.
        if (this.items.size() - 1 >= position) {
            int[] location = new int[2];
            holder.iconImage.getLocationInWindow(location);
            // Entries are keyed by position and never removed here, so a recycled ImageView ends
            // up stored under each position it has shown.
            this.imageViews.put(position, holder.iconImage);
            markOnSell(holder, this.items.get(position));
        }
        return view;
    }

    /**
     * Overwrites the item's saleStatus with "onsell" on every bind, changing the object in the
     * list itself, and puts that item on the cart button's tag.
     */
    private void markOnSell(HotProductPairViewHolder holder, DealDetail item) {
        item.saleStatus = "onsell";
        holder.addCartButton.setTag(item);
    }
}
