/*
 * Builds and recycles the list rows for a deal list, filling each row from a DealDetail and
 * switching layouts and prices by sale status, presale type and a global flag. getView either
 * inflates a row and caches its views in a DealItemHolder, or reuses a holder and resets its
 * promotion tags. It then hands the row to bindItemView and picks white or black text from the
 * brightness of deal.saleState. bindItemView sets visibility, prices, click listeners and the
 * icon, and records each icon view by position in the inherited imageViews map. isItemVisible
 * later uses that map to reload icons whose tag still matches the row's image URL.
 */
package com.jm.android.jumei.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.ColorRes;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.PagedResult;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.ItemStatus;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.List;

public class ActiveListAdapter extends DealAdapter {
    private boolean enabled = false;
    /**
     * Every holder that getView creates gets this same map as its tagMap, so all rows of one
     * adapter share one cache.
     */
    private HashMap<String, PagedResult> detailCache = new HashMap();

    /**
     * If activity is null, no inflater is created here; getView then returns null for every row
     * unless the superclass set one.
     */
    public ActiveListAdapter(JuMeiBaseActivity activity, List<DealDetail> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
        if (this.activity != null)
            this.inflater = LayoutInflater.from(this.activity);
    }

    /**
     * Fills the presale block: the deposit comes from formatPrice(getPresalePrice()) and the total
     * from formatPrice(deal.color). The buyer count is shown only for a real count, e.g. saleCount
     * "12" gives "12人已预订".
     */
    private void bindPresellPrices(DealItemHolder holder, DealDetail deal) {
        holder.presellDepositView.setText("订金:￥" + formatPrice(deal.getPresalePrice()));
        holder.presellTotalPriceView.setText("总价:￥" + formatPrice(deal.color));
        // A null or "0" count hides the line; an empty string is not matched here and would show
        // the bare suffix.
        if ((deal.saleCount == null) || (deal.saleCount.equals("0"))) {
            holder.presellBuyerNumberView.setVisibility(View.GONE);
            return;
        }
        holder.presellBuyerNumberView.setText(deal.saleCount + "人已预订");
        holder.presellBuyerNumberView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the global price block: deal.color goes through formatPrice into the main price, and
     * deal.category becomes the "￥"-prefixed reference price, which is always made visible.
     */
    private void bindSalePrices(DealItemHolder holder, DealDetail deal) {
        holder.jumeiPriceView.setText(formatPrice(deal.color));
        holder.referencePriceView.setText("￥" + formatPrice(deal.category));
        holder.referencePriceView.setVisibility(View.VISIBLE);
    }

    /**
     * A null list counts as empty, so the list asks for no rows.
     */
    @Override
    public int getCount() {
        if (this.items == null)
            return 0;
        return this.items.size();
    }

    /**
     * Returns null for a null list; otherwise position must be in range or List.get throws.
     */
    @Override
    public Object getItem(int position) {
        if (this.items == null)
            return null;
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null when there is no inflater or no list. Otherwise it creates or reuses a row,
     * binds it, and then sets the text colours, which run after bindItemView so they win over
     * anything set during binding.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ((this.inflater != null) && (this.items != null)) {
            DealDetail deal = this.items.get(position);
            DealItemHolder holder;
            // Fresh row: inflate the layout and look up every view once; the holder is stored as
            // the row tag so later calls skip findViewById.
            if (convertView == null) {
                holder = new DealItemHolder(this);
                holder.tagMap = this.detailCache;
                convertView = this.inflater.inflate(JumeiLayoutIds.active_list_item, null);
                addSaleRuleHolder(holder);
                holder.iconProgressBar = ((ProgressBar) convertView.findViewById(ViewIds.goods_icon_progressBar));
                holder.iconView = ((UrlImageView) convertView.findViewById(ViewIds.goods_icon));
                holder.nameView = ((TextView) convertView.findViewById(ViewIds.goods_name));
                holder.salePriceView = ((TextView) convertView.findViewById(ViewIds.goods_sale_price));
                holder.marketPriceView = ((TextView) convertView.findViewById(ViewIds.goods_market_price));
                // The strike-through flag is set once here, so it stays on the market price for
                // the life of this row view.
                holder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.statusView = ((UrlImageView) convertView.findViewById(ViewIds.goods_status));
                holder.statusView.setUseLimit(false);
                holder.addShopcarLayout = convertView.findViewById(ViewIds.add_shopcar_lay);
                holder.addShopcarButton = ((TextView) convertView.findViewById(ViewIds.add_shopcar));
                holder.salePriceYuanView = ((TextView) convertView.findViewById(ViewIds.goods_sale_price_yuan));
                holder.itemLayout = convertView.findViewById(ViewIds.item_layout);
                holder.imageOverlayView = ((TextView) convertView.findViewById(ViewIds.goods_image_overlay));
                holder.firstTag = ((TextView) convertView.findViewById(ViewIds.goods_sale_rule1));
                holder.secondTag = ((TextView) convertView.findViewById(ViewIds.goods_sale_rule2));
                holder.thirdTag = ((TextView) convertView.findViewById(ViewIds.goods_sale_rule3));
                holder.fourthTag = ((TextView) convertView.findViewById(ViewIds.goods_sale_rule4));
                holder.container = ((LinearLayout) convertView.findViewById(ViewIds.goods_promote_layout));
                holder.dealLayout = ((LinearLayout) convertView.findViewById(ViewIds.deal_layout));
                holder.globalLayout = ((LinearLayout) convertView.findViewById(ViewIds.global_layout));
                holder.globalPriceSymbolView = ((TextView) convertView.findViewById(ViewIds.goods_global_price_symbol));
                holder.jumeiPriceView = ((TextView) convertView.findViewById(ViewIds.goods_jumei_price));
                holder.referencePriceView = ((TextView) convertView.findViewById(ViewIds.goods_reference_price));
                holder.wishBeforePriceView = ((TextView) convertView.findViewById(ViewIds.goods_before_price_wish));
                holder.buyNumView = ((TextView) convertView.findViewById(ViewIds.goods_buy_num));
                holder.presellLayout = ((LinearLayout) convertView.findViewById(ViewIds.presell_layout));
                holder.presellDepositView = ((TextView) convertView.findViewById(ViewIds.presell_presaleprice));
                holder.presellTotalPriceView = ((TextView) convertView.findViewById(ViewIds.presell_jumeiprice));
                holder.presellBuyerNumberView = ((TextView) convertView.findViewById(ViewIds.presell_buyernumber));
                convertView.setTag(holder);
            } else {
                // Recycled row: when the new deal has a non-empty sectionKey that differs from the
                // one last bound to this holder, the four sale-rule tags are hidden so tags from
                // the old deal do not show through.
                holder = (DealItemHolder) convertView.getTag();
                if (deal != null) {
                    String key = deal.sectionKey;
                    if ((key != null) && (!key.equals(""))) {
                        if ((holder.selectedKey != null) && (!holder.selectedKey.equals(key))) {
                            holder.firstTag.setVisibility(View.GONE);
                            holder.secondTag.setVisibility(View.GONE);
                            holder.thirdTag.setVisibility(View.GONE);
                            holder.fourthTag.setVisibility(View.GONE);
                        }
                    } else {
                        // No section key: the buy count is shown again and selectedKey is cleared,
                        // so the next keyed deal will not trigger the tag reset above.
                        holder.buyNumView.setVisibility(View.VISIBLE);
                        holder.selectedKey = null;
                    }
                }
            }
            // Binding runs only for a position inside the list; positions past the end keep
            // whatever the row showed before.
            if (this.items.size() - 1 >= position) {
                int[] location = new int[2];
                holder.iconView.getLocationInWindow(location);
                // The icon is recorded under this position before binding; bindItemView records it
                // again after setting its tag.
                this.imageViews.put(position, holder.iconView);
                bindItemView(convertView, holder, deal, position);
            }
            // dark backgrounds get white text, light ones black text
            if ((deal != null) && (NetworkUtils.getColorBrightness(deal.saleState) < 128)) {
                holder.nameView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.presellDepositView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.presellTotalPriceView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.salePriceYuanView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.salePriceView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.marketPriceView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.jumeiPriceView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.globalPriceSymbolView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.referencePriceView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.buyNumView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.presellBuyerNumberView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.addShopcarButton.setTextColor(this.activity.getResources().getColor(ColorRes.white));
                holder.wishBeforePriceView.setTextColor(this.activity.getResources().getColor(ColorRes.white));
            } else {
                // A null deal also lands here, so its row gets black text.
                holder.nameView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.presellDepositView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.presellTotalPriceView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.salePriceYuanView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.salePriceView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.marketPriceView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.jumeiPriceView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.globalPriceSymbolView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.referencePriceView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.buyNumView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.presellBuyerNumberView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.addShopcarButton.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
                holder.wishBeforePriceView.setTextColor(this.activity.getResources().getColor(ColorRes.jumeiblack));
            }
        } else {
            // A null row is returned when the inflater or the list is missing.
            convertView = null;
        }
        return convertView;
    }

    /**
     * Binds one deal into a row. Recycled rows may carry state from another deal, so it first
     * hides the cart, status, overlay and wish-price views. It then chooses the layout, the status
     * badge, the prices for the deal's status, the buy count, the promotion container and the
     * icon. deal.status is compared with equals, so a null status throws NullPointerException.
     */
    private void bindItemView(View itemView, DealItemHolder holder, DealDetail deal, int position) {
        holder.addShopcarLayout.setVisibility(View.GONE);
        holder.addShopcarButton.setVisibility(View.INVISIBLE);
        holder.statusView.setVisibility(View.GONE);
        holder.imageOverlayView.setVisibility(View.GONE);
        holder.wishBeforePriceView.setVisibility(View.GONE);
        holder.addShopcarButton.setText("");
        holder.tagText = deal.extraInfo;
        if ((this.activity != null) && (deal != null)) {
            // Only a deal that is neither global nor presale uses dealLayout; all others start on
            // globalLayout, and presale rows switch to presellLayout further down.
            if (!deal.isGlobal && !deal.getSaleType().isPresale()) {
                holder.dealLayout.setVisibility(View.VISIBLE);
                holder.globalLayout.setVisibility(View.GONE);
            } else {
                holder.dealLayout.setVisibility(View.GONE);
                holder.globalLayout.setVisibility(View.VISIBLE);
                holder.globalPriceSymbolView.setVisibility(View.VISIBLE);
                // The reference price in the global layout is always struck through, since it is a
                // crossed-out comparison price.
                holder.referencePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.jumeiPriceView.setVisibility(View.VISIBLE);
                if (deal.getSaleType().isPresale()) {
                    holder.buyNumView.setVisibility(View.GONE);
                }
            }
            // A label image gets a fixed 32x24 dp badge; without one, the view is given the full
            // list and this position through setAdsItems instead.
            ViewGroup.LayoutParams statusParams = holder.statusView.getLayoutParams();
            if (!TextUtils.isEmpty(deal.labelImageUrl)) {
                statusParams.width = DensityUtils.dip2px(this.activity, 32.0F);
                statusParams.height = DensityUtils.dip2px(this.activity, 24.0F);
            } else {
                holder.statusView.setAdsItems(this.items, position);
            }
            holder.statusView.setLayoutParams(statusParams);
            // A non-null key, even an empty one, is recorded in selectedKey for the reuse check in
            // getView. Promotion tags are then bound, or the container is hidden when there is no
            // promotion info.
            String key = deal.sectionKey;
            if (key != null) {
                holder.selectedKey = key;
                PagedResult promotion = deal.promotionInfo;
                if (promotion != null) {
                    holder.bindTags(promotion);
                } else {
                    holder.container.setVisibility(View.GONE);
                }
            }
            // The old background is cleared so a recycled badge shows only the newly loaded image.
            holder.statusView.setBackgroundDrawable(null);
            String statusUrl;
            // labelImageUrl takes priority over statusImageUrl; with neither set, the badge is
            // hidden.
            if (!TextUtils.isEmpty(deal.labelImageUrl)) {
                statusUrl = deal.labelImageUrl;
            } else {
                statusUrl = deal.statusImageUrl;
            }
            if ((statusUrl != null) && (!"".equals(statusUrl))) {
                holder.statusView.loadImage(statusUrl, this.activity.getImageCache(), true);
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
            // Statuses other than EXPIRED, OFFSHELF and SOLDOUT go to the WISH and ONSELL
            // branches; any other status gets only the resets made above.
            if ((!deal.status.equals(ItemStatus.EXPIRED.getValue()))
                    && (!deal.status.equals(ItemStatus.OFFSHELF.getValue()))
                    && (!deal.status.equals(ItemStatus.SOLDOUT.getValue()))) {
                // WISH rows show a struck-out earlier price and a wish-list button instead of the
                // normal market and reference prices.
                if (deal.status.equals(ItemStatus.WISH.getValue())) {
                    holder.nameView.setText(deal.stockStatus);
                    if (deal.isGlobal) {
                        holder.referencePriceView.setVisibility(View.VISIBLE);
                        if (deal.getSaleType().isPresale()) {
                            holder.dealLayout.setVisibility(View.GONE);
                            holder.globalLayout.setVisibility(View.GONE);
                            holder.presellLayout.setVisibility(View.VISIBLE);
                            holder.presellBuyerNumberView.setVisibility(View.VISIBLE);
                            bindPresellPrices(holder, deal);
                        } else {
                            holder.presellLayout.setVisibility(View.GONE);
                            holder.presellBuyerNumberView.setVisibility(View.GONE);
                            // Only showPriceFlag "1" reveals the price; any other value, including
                            // null, shows "即将揭晓" at 18sp and hides the currency symbol.
                            if ("1".equals(deal.showPriceFlag)) {
                                bindSalePrices(holder, deal);
                            } else {
                                holder.globalPriceSymbolView.setVisibility(View.GONE);
                                holder.jumeiPriceView.setText("即将揭晓");
                                holder.jumeiPriceView.setTextSize(18.0F);
                                holder.referencePriceView.setText("￥" + formatPrice(deal.category));
                            }
                        }
                    } else if (deal.getSaleType().isPresale()) {
                        holder.dealLayout.setVisibility(View.GONE);
                        holder.globalLayout.setVisibility(View.GONE);
                        holder.presellLayout.setVisibility(View.VISIBLE);
                        holder.presellBuyerNumberView.setVisibility(View.VISIBLE);
                        bindPresellPrices(holder, deal);
                    } else {
                        holder.presellLayout.setVisibility(View.GONE);
                        holder.presellBuyerNumberView.setVisibility(View.GONE);
                        if ("1".equals(deal.showPriceFlag)) {
                            // The non-global price text uses deal.color and deal.category as they
                            // are, without formatPrice, and hides the market price when category
                            // is empty.
                            holder.salePriceView.setText(deal.color);
                            holder.marketPriceView.setText("￥" + deal.category);
                            if (!TextUtils.isEmpty(deal.category)) {
                                holder.marketPriceView.setVisibility(View.VISIBLE);
                            } else {
                                holder.marketPriceView.setVisibility(View.GONE);
                            }
                            holder.salePriceYuanView.setVisibility(View.VISIBLE);
                        } else {
                            holder.nameView.setText(deal.stockStatus);
                            holder.salePriceView.setText("即将揭晓");
                            holder.salePriceView.setTextSize(18.0F);
                            holder.salePriceYuanView.setVisibility(View.GONE);
                            holder.marketPriceView.setVisibility(View.GONE);
                        }
                        holder.salePriceView.setVisibility(View.VISIBLE);
                    }
                    // Presale rows never show the cart area, although the button's text and
                    // listener are still set.
                    if (deal.getSaleType().isPresale()) {
                        holder.addShopcarLayout.setVisibility(View.GONE);
                    } else {
                        holder.addShopcarLayout.setVisibility(View.VISIBLE);
                    }
                    holder.addShopcarLayout.setTag(deal);
                    holder.addShopcarButton.setTag(deal);
                    holder.addShopcarLayout.setOnClickListener(new ProductItemClickListener(this, position));
                    holder.addShopcarButton.setText("加入心愿单");
                    holder.addShopcarButton.setTextSize(12.0F);
                    // Market and reference prices are hidden for wish rows even if set above; the
                    // struck-out wishBeforePriceView shows the formatted deal.category instead.
                    holder.marketPriceView.setVisibility(View.GONE);
                    holder.referencePriceView.setVisibility(View.GONE);
                    holder.wishBeforePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.wishBeforePriceView.setText("￥" + formatPrice(deal.category));
                    holder.wishBeforePriceView.setVisibility(View.VISIBLE);
                    // The outline style follows the same brightness test (below 128) as the text
                    // colour. The 6/4 dp padding is set again after setBackgroundResource in both
                    // cases, because setting a background can replace the view's padding.
                    if (NetworkUtils.getColorBrightness(deal.saleState) < 128) {
                        holder.addShopcarButton.setBackgroundResource(DrawableRes.rectangle_transparent_ff);
                        holder.addShopcarButton.setPadding(NetworkUtils.dip2px(this.activity, 6.0F), NetworkUtils.dip2px(this.activity, 4.0F),
                                NetworkUtils.dip2px(this.activity, 6.0F), NetworkUtils.dip2px(this.activity, 4.0F));
                    } else {
                        holder.addShopcarButton.setBackgroundResource(DrawableRes.rectangle_transparent_33);
                        holder.addShopcarButton.setPadding(NetworkUtils.dip2px(this.activity, 6.0F), NetworkUtils.dip2px(this.activity, 4.0F),
                                NetworkUtils.dip2px(this.activity, 6.0F), NetworkUtils.dip2px(this.activity, 4.0F));
                    }
                    holder.addShopcarButton.setOnClickListener(new ProductItemClickListener(this, position));
                    holder.imageOverlayView.setVisibility(View.GONE);
                    holder.addShopcarButton.setVisibility(View.VISIBLE);
                } else if (deal.status.equals(ItemStatus.ONSELL.getValue())) {
                    holder.nameView.setText(deal.stockStatus);
                    if (deal.getSaleType().isPresale()) {
                        holder.dealLayout.setVisibility(View.GONE);
                        holder.globalLayout.setVisibility(View.GONE);
                        holder.presellLayout.setVisibility(View.VISIBLE);
                        holder.presellBuyerNumberView.setVisibility(View.VISIBLE);
                        bindPresellPrices(holder, deal);
                    } else {
                        holder.presellLayout.setVisibility(View.GONE);
                        holder.presellBuyerNumberView.setVisibility(View.GONE);
                        if (deal.isGlobal) {
                            bindSalePrices(holder, deal);
                        } else {
                            holder.salePriceView.setText(deal.color);
                            holder.marketPriceView.setText("￥" + deal.category);
                            holder.salePriceView.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(deal.category)) {
                                holder.marketPriceView.setVisibility(View.VISIBLE);
                            } else {
                                holder.marketPriceView.setVisibility(View.GONE);
                            }
                            holder.salePriceYuanView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (NetworkUtils.getColorBrightness(deal.saleState) < 128) {
                        holder.addShopcarButton.setBackgroundResource(DrawableRes.jm_add_shopcar_btn_white);
                    } else {
                        holder.addShopcarButton.setBackgroundResource(DrawableRes.jm_add_shopcar_btn_black);
                    }
                    holder.addShopcarLayout.setTag(deal);
                    holder.addShopcarButton.setTag(deal);
                    holder.addShopcarLayout.setOnClickListener(new ProductItemClickListener(this, position));
                    holder.addShopcarButton.setOnClickListener(new ProductItemClickListener(this, position));
                    holder.imageOverlayView.setVisibility(View.GONE);
                    if (deal.getSaleType().isPresale()) {
                        holder.addShopcarLayout.setVisibility(View.GONE);
                    } else {
                        holder.addShopcarLayout.setVisibility(View.VISIBLE);
                    }
                    holder.addShopcarButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Expired, off-shelf and sold-out rows show the image overlay, hide the status
                // badge and the cart, but still show their prices.
                holder.nameView.setText(deal.stockStatus);
                holder.statusView.setVisibility(View.GONE);
                holder.imageOverlayView.setVisibility(View.VISIBLE);
                holder.addShopcarLayout.setVisibility(View.GONE);
                holder.addShopcarButton.setVisibility(View.INVISIBLE);
                if (deal.getSaleType().isPresale()) {
                    holder.dealLayout.setVisibility(View.GONE);
                    holder.globalLayout.setVisibility(View.GONE);
                    holder.presellLayout.setVisibility(View.VISIBLE);
                    holder.presellBuyerNumberView.setVisibility(View.VISIBLE);
                    bindPresellPrices(holder, deal);
                } else {
                    holder.presellLayout.setVisibility(View.GONE);
                    holder.presellBuyerNumberView.setVisibility(View.GONE);
                    if (deal.isGlobal) {
                        bindSalePrices(holder, deal);
                    } else {
                        holder.salePriceView.setText(deal.color);
                        holder.marketPriceView.setText("￥" + deal.category);
                        holder.salePriceView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(deal.category)) {
                            holder.marketPriceView.setVisibility(View.VISIBLE);
                        } else {
                            holder.marketPriceView.setVisibility(View.GONE);
                        }
                        holder.salePriceYuanView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Wish rows count wishers from wishCount, and all others count buyers from saleCount.
            // The count is hidden when it is empty or "0"; for example, saleCount "5" shows the
            // buyer string filled with 5.
            if (deal.status.equals(ItemStatus.WISH.getValue())) {
                holder.buyNumView.setText(this.activity.getString(StringIds.spt_adapter_wishpepole_number, deal.wishCount));
                if (!TextUtils.isEmpty(deal.wishCount) && !"0".equals(deal.wishCount)) {
                    holder.buyNumView.setVisibility(View.VISIBLE);
                } else {
                    holder.buyNumView.setVisibility(View.GONE);
                }
            } else {
                holder.buyNumView.setText(this.activity.getString(StringIds.spt_adapter_buypepole_number, deal.saleCount));
                if (!TextUtils.isEmpty(deal.saleCount) && !"0".equals(deal.saleCount)) {
                    holder.buyNumView.setVisibility(View.VISIBLE);
                } else {
                    holder.buyNumView.setVisibility(View.GONE);
                }
            }
            // Presale rows hide the count in every case, overriding the result above.
            if (deal.getSaleType().isPresale()) {
                holder.buyNumView.setVisibility(View.GONE);
            }
            // Only non-global deals decide container here; global deals keep what
            // bindTags or an earlier bind left.
            if (!deal.isGlobal) {
                if (!deal.getSaleType().isPresale()) {
                    holder.container.setVisibility(View.VISIBLE);
                } else {
                    holder.container.setVisibility(View.GONE);
                }
            }
            // The row icon URL is read from deal.price; with no URL, the icon is left as it was.
            String imageUrl = deal.price;
            if ((imageUrl != null) && (!"".equals(imageUrl))) {
                if ("dx_image".equalsIgnoreCase(deal.imageType)) {
                    // dx_image icons fill the frame. Other icons are 180x180 dp.
                    holder.iconView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                } else {
                    FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(this.activity,
                            180.0F), DensityUtils.dip2px(this.activity, 180.0F));
                    iconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    holder.iconView.setLayoutParams(iconParams);
                }
                UrlImageView iconView = holder.iconView;
                // The tag is set to the URL that isItemVisible compares against, and the bitmap is
                // cleared so a recycled row does not flash the previous deal's image.
                iconView.setTag(null);
                iconView.setTag(imageUrl);
                iconView.setImageBitmap(null);
                // the first rows load at once, later ones only while the lazy-load budget lasts
                if (position < this.visibleCount) {
                    iconView.loadImage(imageUrl, this.activity.getImageCache(), true);
                } else if (this.animated) {
                    // Example: with visibleCount 4, animated true and offset 2, positions 0-3 load
                    // at once. The next two rows past them load and bring offset to 0, and the row
                    // after that turns animated off without loading.
                    if (this.offset > 0) {
                        this.offset--;
                        iconView.loadImage(imageUrl, this.activity.getImageCache(), true);
                    } else {
                        // Once the budget reaches zero, lazy loading stays off. Later rows past
                        // visibleCount then load only through isItemVisible.
                        this.animated = false;
                    }
                }
                // Drops an earlier entry for this view before recording it at its new position.
                if (this.imageViews.containsValue(iconView)) {
                    this.imageViews.remove(iconView);
                }
                this.imageViews.put(position, iconView);
            }
            // The progress bar is hidden right after binding; image loading does not wait on it.
            holder.iconProgressBar.setVisibility(View.INVISIBLE);
            // The deal is stored as the tag of itemLayout, and the detail listener gets the
            // holder.
            holder.itemLayout.setTag(deal);
            holder.itemLayout.setOnClickListener(new ProductDetailsClickListener(this, holder));
        }
    }

    /**
     * Runs only when the superclass check returns false. It then walks a window two rows before
     * firstPosition through visibleCount+4 rows and reloads each icon whose view tag still equals
     * that row's URL; views rebound to other URLs are skipped.
     */
    @Override
    public boolean isItemVisible(int firstPosition, int visibleCount) {
        boolean handled = false;
        if (!super.isItemVisible(firstPosition, visibleCount)) {
            // Example: firstPosition 5 and visibleCount 3 give start 3, so rows 3-9 are checked;
            // firstPosition 1 clamps start to 0, so rows 0-6 are checked.
            int start = firstPosition - 2;
            if (start < 0) {
                start = 0;
            }
            for (int i = start; i < start + visibleCount + 4; i++) {
                // The walk stops and returns true as soon as an index passes the end of the list
                // or the entry count of imageViews.
                if ((i < 0) || (this.items == null) || (i >= this.items.size()) || (this.imageViews == null) || (i >= this.imageViews.size())) {
                    return true;
                }
                String url = this.items.get(i).price;
                if ((this.imageViews.get(i) != null) && (this.imageViews.get(i).getTag() != null) && (this.imageViews.get(i).getTag().equals(url)))
                    ((UrlImageView) this.imageViews.get(i)).loadImage(url, this.activity.getImageCache(), true);
            }
            // This value stays false here, so a completed walk returns false.
            return handled;
        }
        return true;
    }
}
