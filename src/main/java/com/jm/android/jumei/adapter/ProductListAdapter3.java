package com.jm.android.jumei.adapter;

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

/**
 * Ranked product list, where a row's position decides its ranking number and badge.
 */
public class ProductListAdapter3 extends DealAdapter {
    private boolean stateFlag = false;
    private boolean modeFlag = false;
    JuMeiBaseActivity baseActivity;
    private DealDetail topProduct = null;
    private String title = "";
    private List<DealDetail> products;
    private HashMap<String, PagedResult> productCache = new HashMap<String, PagedResult>();
    private int listType;
    private int lastPosition = 0;
    private String tabType = "";

    public ProductListAdapter3(JuMeiBaseActivity activity, List<DealDetail> paramList, int paramInt) {
        super(activity);
        this.baseActivity = activity;
        this.products = paramList;
        this.listType = paramInt;
    }

    public int getCount() {
        int i;
        if (this.products == null) {
            i = 0;
        } else {
            i = this.products.size();
        }
        return i;
    }

    public Object getItem(int paramInt) {
        Object localObject;
        if (this.products == null) {
            localObject = Integer.valueOf(0);
        } else {
            localObject = Integer.valueOf(this.products.size());
        }
        return localObject;
    }

    public long getItemId(int paramInt) {
        return paramInt;
    }

    /**
     * Returns null when the list is null; otherwise binds one DealDetail per row.
     */
    public View getView(int paramInt, View convertView, ViewGroup parent) {
        View localView;
        if (this.products == null) {
            localView = null;
        } else {
            ProductViewHolder3 localProductViewHolder3;
            if (convertView == null) {
                localProductViewHolder3 = new ProductViewHolder3(this);
                // All holders share productCache, so tags cached under a key serve any row that
                // shows that key.
                localProductViewHolder3.tagMap = productCache;
                addSaleRuleHolder(localProductViewHolder3);
                localView = View.inflate(this.baseActivity, JumeiLayoutIds.top_product_item_layout, null);
                localView.setTag(localProductViewHolder3);
                localProductViewHolder3.iconLayout = ((FrameLayout) localView.findViewById(ViewIds.goods_icon_lay));
                localProductViewHolder3.iconProgress = ((ProgressBar) localView.findViewById(ViewIds.goods_icon_progressBar));
                localProductViewHolder3.icon = ((UrlImageView) localView.findViewById(ViewIds.goods_icon));
                localProductViewHolder3.imageOverlay = ((TextView) localView.findViewById(ViewIds.goods_image_overlay));
                localProductViewHolder3.name = ((TextView) localView.findViewById(ViewIds.goods_name));
                localProductViewHolder3.salePrice = ((TextView) localView.findViewById(ViewIds.goods_sale_price));
                localProductViewHolder3.salePriceYuan = ((TextView) localView.findViewById(ViewIds.goods_sale_price_yuan));
                localProductViewHolder3.marketPrice = ((TextView) localView.findViewById(ViewIds.goods_market_price));
                localProductViewHolder3.buyNum = ((TextView) localView.findViewById(ViewIds.goods_buy_num));
                localProductViewHolder3.beforePrice = ((TextView) localView.findViewById(ViewIds.goods_before_price));
                localProductViewHolder3.addShopcart = ((UnableQuickClickTextView) localView.findViewById(ViewIds.add_shopcar));
                localProductViewHolder3.rankingText = ((TextView) localView.findViewById(ViewIds.top_ranking_tv));
                localProductViewHolder3.firstTag = ((TextView) localView.findViewById(ViewIds.goods_sale_rule1));
                localProductViewHolder3.secondTag = ((TextView) localView.findViewById(ViewIds.goods_sale_rule2));
                localProductViewHolder3.thirdTag = ((TextView) localView.findViewById(ViewIds.goods_sale_rule3));
                localProductViewHolder3.fourthTag = ((TextView) localView.findViewById(ViewIds.goods_sale_rule4));
                localProductViewHolder3.container = ((LinearLayout) localView.findViewById(ViewIds.goods_promote_layout));
            } else {
                localView = convertView;
                localProductViewHolder3 = (ProductViewHolder3) localView.getTag();
                // Recycled rows are reset to no key, no tags and a visible buyNum before
                // rebinding.
                localProductViewHolder3.selectedKey = null;
                localProductViewHolder3.buyNum.setVisibility(View.VISIBLE);
                localProductViewHolder3.firstTag.setVisibility(View.GONE);
                localProductViewHolder3.secondTag.setVisibility(View.GONE);
                localProductViewHolder3.thirdTag.setVisibility(View.GONE);
                localProductViewHolder3.fourthTag.setVisibility(View.GONE);
            }
            DealDetail deal = this.products.get(paramInt);
            String str1 = deal.cacheKey;
            // Tags are bound only when the key has a cached PagedResult; otherwise the row stays
            // without tags.
            if (str1 != null) {
                localProductViewHolder3.selectedKey = str1;
                PagedResult paramListPagedResult = this.productCache.get(localProductViewHolder3.selectedKey);
                if (paramListPagedResult != null)
                    localProductViewHolder3.bindTags(paramListPagedResult);
            }
            localProductViewHolder3.tagText = "jumei_mall";
            String str3 = deal.subtitle;
            // Only ONSELL shows the add-to-cart button. Every other status shows the overlay
            // instead.
            if (ItemStatus.fromValue(deal.status) == ItemStatus.ONSELL) {
                localProductViewHolder3.addShopcart.setVisibility(View.VISIBLE);
                localProductViewHolder3.imageOverlay.setVisibility(View.GONE);
            } else {
                localProductViewHolder3.addShopcart.setVisibility(View.GONE);
                localProductViewHolder3.imageOverlay.setVisibility(View.VISIBLE);
            }
            // The rank is 1-based, so position 0 shows "1".
            String str4 = "" + (paramInt + 1);
            localProductViewHolder3.rankingText.setText(str4);
            String image = deal.price;
            if ((image != null) && (!"".equals(image)))
                localProductViewHolder3.icon.loadImage(image, this.baseActivity.getImageCache(), false);
            localProductViewHolder3.name.setText(deal.stockStatus);
            localProductViewHolder3.iconProgress.setVisibility(View.INVISIBLE);
            // The URL in this tag is what ImageClickListener reloads on a tap.
            localProductViewHolder3.iconLayout.setTag(image);
            localProductViewHolder3.iconLayout.setOnClickListener(new ImageClickListener(this));
            localProductViewHolder3.salePrice.setText(deal.color);
            localProductViewHolder3.buyNum.setText(deal.saleCount + "人购买");
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG, which strikes through the earlier price.
            localProductViewHolder3.beforePrice.getPaint().setFlags(16);
            localProductViewHolder3.marketPrice.setText(deal.dealId + "折");
            localProductViewHolder3.beforePrice.setText(this.baseActivity.getString(StringIds.spt_adapter_origin_price, deal.category));
            // Only list types 1 and 2 set these colors. Other types keep whatever color a recycled
            // row had.
            if (this.listType == 1) {
                localProductViewHolder3.marketPrice.setTextColor(-1239973);
                localProductViewHolder3.beforePrice.setTextColor(-1239973);
            } else if (this.listType == 2) {
                localProductViewHolder3.marketPrice.setTextColor(-4210753);
                localProductViewHolder3.beforePrice.setTextColor(-4210753);
            }
            if (TextUtils.isEmpty(deal.dealId)) {
                localProductViewHolder3.marketPrice.setVisibility(View.GONE);
            } else {
                // The discount is shown only up to 9.0. For example, "8.5" shows "8.5折" while
                // "9.5" hides it.
                if (NumberParser.parseDouble(deal.dealId) <= 9.0D) {
                    localProductViewHolder3.marketPrice.setVisibility(View.VISIBLE);
                } else {
                    localProductViewHolder3.marketPrice.setVisibility(View.GONE);
                }
            }
            if (TextUtils.isEmpty(deal.category)) {
                localProductViewHolder3.beforePrice.setVisibility(View.GONE);
            } else {
                localProductViewHolder3.beforePrice.setVisibility(View.VISIBLE);
            }
            // Only the exact string "0" counts as no sales, so "00" would still show.
            if ((TextUtils.isEmpty(deal.saleCount)) || ("0".equals(deal.saleCount))) {
                localProductViewHolder3.buyNum.setVisibility(View.GONE);
            } else {
                localProductViewHolder3.buyNum.setVisibility(View.VISIBLE);
            }
            // A new listener is created on each bind so it carries the current position.
            localProductViewHolder3.addShopcart.setOnClickListener(new ProductItemClickListener(this, paramInt));
            int[] arrayOfInt = new int[2];
            localProductViewHolder3.icon.getLocationInWindow(arrayOfInt);
            // Entries are keyed by position and overwritten on each bind, so the map holds the
            // latest icon for each position.
            this.imageViews.put(paramInt, localProductViewHolder3.icon);
            // Positions 0–2 get their own badges; for example, position 1 uses top2_tag. All later
            // rows share top_tag.
            if (paramInt < 3) {
                if (paramInt == 0) {
                    localProductViewHolder3.rankingText.setBackgroundResource(DrawableRes.top1_tag);
                } else if (paramInt == 1) {
                    localProductViewHolder3.rankingText.setBackgroundResource(DrawableRes.top2_tag);
                } else if (paramInt == 2) {
                    localProductViewHolder3.rankingText.setBackgroundResource(DrawableRes.top3_tag);
                }
            } else {
                localProductViewHolder3.rankingText.setBackgroundResource(DrawableRes.top_tag);
            }
        }
        return localView;
    }
}
