/*
 * Binds deal details to product rows, reusing each row's views through a ProductViewHolder2 kept
 * in its tag. getView loads the icon under a loading budget held in DealAdapter's visibleCount,
 * offset and animated fields. It records each icon view by position in imageViews. It then picks
 * one of two price layouts from the favorited flag, and bindPrices fills the alternate layout.
 * isItemVisible later reloads icons for rows around the visible window, but only where the view
 * still holds the matching URL. Several DealDetail fields are used for other purposes here, such
 * as price for the icon URL and dealId for the discount, so each use is noted where it happens.
 */
package com.jm.android.jumei.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.tools.AppHandlers;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.widget.UrlImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProductListAdapter2 extends DealAdapter {

	JuMeiBaseActivity baseActivity;

    ListView listView;

    /**
     * Fields are assigned only for a non-null activity; items is a DealAdapter field and holds the
     * caller's list itself.
     */
    public ProductListAdapter2(JuMeiBaseActivity activity, ListView listView, List<DealDetail> items) {
		super(activity);
        if(activity!=null){
            baseActivity = activity;
            this.listView = listView;
            this.items = items;
        }

    }


	@Override
	public int getCount() {
		return items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProductViewHolder2 holder = null;
		if (convertView == null) {
			holder = new ProductViewHolder2();
			convertView = baseActivity.getLayoutInflater().inflate(JumeiLayoutIds.scan_item, parent, false);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.goods_name);
			holder.iconView = (UrlImageView) convertView.findViewById(ViewIds.goods_icon);
			holder.salePriceView = (TextView) convertView.findViewById(ViewIds.goods_sale_price);
			holder.beforePriceView = (TextView) convertView.findViewById(ViewIds.goods_before_price);
			holder.timeView = (TextView) convertView.findViewById(ViewIds.time);
			holder.discountView = (TextView) convertView.findViewById(ViewIds.discount);
			holder.itemLayout = (LinearLayout) convertView.findViewById(ViewIds.goods_item);
			holder.dealLayout = (LinearLayout) convertView.findViewById(ViewIds.deal_layout);
            holder.globalLayout = (LinearLayout) convertView.findViewById(ViewIds.global_layout);

            holder.globalLayout2 = (LinearLayout) convertView.findViewById(ViewIds.global_layout2);
            holder.jumeiPrice2View = (TextView) convertView.findViewById(ViewIds.goods_jumei_price2);

            holder.globalPriceSymbolView = (TextView) convertView.findViewById(ViewIds.goods_global_price_symbol);
            holder.globalPriceView = (TextView) convertView.findViewById(ViewIds.goods_global_price);
            holder.jumeiPriceView = (TextView) convertView.findViewById(ViewIds.goods_jumei_price);
            holder.buyerCountView = (TextView) convertView.findViewById(ViewIds.buyer_number);
			holder.statusView = (UrlImageView) convertView.findViewById(ViewIds.goods_status);
			holder.statusView.setUseLimit(false);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder2) convertView.getTag();
		}

		// Each row is reset to 120dp here, because bindPrices can grow a reused row to 135dp for
		// an earlier item.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DensityUtils.dip2px(baseActivity, 120));
		holder.itemLayout.setLayoutParams(layoutParams);
		DealDetail dealDetail = items.get(position);

        // The item's price field carries the icon URL. A null or empty value skips both image
        // loading and tracking.
        String url = dealDetail.price;
        if (url != null && !"".equals(url)) {
            // The URL tag lets isItemVisible check that the view still belongs to this row.
            // Clearing the bitmap stops a reused row from showing its old image while the new one
            // loads.
            holder.iconView.setTag(null);
            holder.iconView.setTag(url);
            holder.iconView.setImageBitmap(null);
            // Rows below visibleCount load at once, and later rows use up offset. The
            // first row that finds the budget spent or disabled turns animated off, so
            // later rows wait for isItemVisible.
            if (position < visibleCount) {
				holder.iconView.loadImage(url, baseActivity.getImageCache(),true);
            } else if (animated && offset > 0) {
                offset--;
				holder.iconView.loadImage(url, baseActivity.getImageCache(),true);
            } else {
                animated = false;
            }
            if (imageViews.containsValue(holder.iconView)) {
                imageViews.remove(holder.iconView);
            }
            // Keyed by position so that isItemVisible can find the icon view for row i.
            imageViews.put(position, holder.iconView);
        }
		// stockStatus is the text shown as the product name.
		holder.nameView.setText(dealDetail.stockStatus);
		// Cleared for every row; only the favorited branch loads a new status image.
		holder.statusView.setImageDrawable(null);
        // Favorited items use the global price layout. Other items use the deal layout with sale
        // price, struck-through original price, discount and buyer count.
        if (dealDetail.favorited) {
            holder.dealLayout.setVisibility(View.GONE);
            holder.globalLayout.setVisibility(View.VISIBLE);
            holder.buyerCountView.setVisibility(View.GONE);
            bindPrices(dealDetail, holder);
			// The status icon is fixed at 32 by 24 dp here. The other branch restores wrap_content
			// so that reused rows lose this fixed size.
			ViewGroup.LayoutParams statusParams = holder.statusView.getLayoutParams();
			statusParams.width = DensityUtils.dip2px(baseActivity, 32);
			statusParams.height = DensityUtils.dip2px(baseActivity, 24);
			holder.statusView.setLayoutParams(statusParams);
            String specs = dealDetail.specs;
            if (specs != null && !"".equals(specs))
				holder.statusView.loadImage(specs, baseActivity.getImageCache(), true);
        } else {
			holder.dealLayout.setVisibility(View.VISIBLE);
			holder.globalLayout.setVisibility(View.GONE);
			// The item's color field is shown as the sale price.
			holder.salePriceView.setText("" + dealDetail.color);
            String category = "￥" + dealDetail.category;
            SpannableStringBuilder ssb = new SpannableStringBuilder(category);
            ssb.setSpan(new StrikethroughSpan(), 0, category.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(category)) {
				holder.beforePriceView.setText(ssb);
				holder.beforePriceView.setVisibility(View.VISIBLE);
            } else {
				holder.beforePriceView.setVisibility(View.GONE);
            }
            // dealId is shown as a discount with a suffix when it parses to 9.0 or less: "8.5" is
            // shown, while "9.5" is hidden. "-1" would pass the numeric test, so it is excluded by
            // name.
            if (!TextUtils.isEmpty(dealDetail.dealId) && NumberParser.parseDouble(dealDetail.dealId) <= 9.0D
                    && !"-1".equals(dealDetail.dealId)) {
				holder.discountView.setText(dealDetail.dealId + "\u6298");
				holder.discountView.setVisibility(View.VISIBLE);
            } else {
				holder.discountView.setVisibility(View.GONE);
            }
            // A non-empty saleCount must be integer text, because Integer.parseInt throws
            // NumberFormatException otherwise. "12" shows the buyer count and "0" hides it.
            if (!TextUtils.isEmpty(dealDetail.saleCount) && Integer.parseInt(dealDetail.saleCount) > 0) {
				holder.buyerCountView.setVisibility(View.VISIBLE);
				holder.buyerCountView.setText(dealDetail.saleCount + "人购买");
            } else {
				holder.buyerCountView.setVisibility(View.GONE);
            }
			ViewGroup.LayoutParams statusParams = holder.statusView.getLayoutParams();
			statusParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			statusParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.statusView.setLayoutParams(statusParams);
        }

        // Unparseable startTime text falls back to 0, which formatTime renders as the epoch
        // instant.
        long startTime = 0;
        try {
            // startTime 为秒数
            startTime = Long.parseLong(dealDetail.startTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String time = formatTime(startTime);
		holder.timeView.setText(time);
		// These two views are made visible again on every bind, because the branch below hides
		// them and rows are reused.
		holder.globalPriceSymbolView.setVisibility(View.VISIBLE);
        convertView.findViewById(ViewIds.goods_sale_price_yuan).setVisibility(View.VISIBLE);
        // sellerName must be non-null. When it contains the marker text, both price fields show
        // placeholder text and every other price, discount and buyer view is hidden, whichever
        // branch ran above.
        if (dealDetail.sellerName.contains("即将")) {
			holder.salePriceView.setText("即将揭晓");
			holder.beforePriceView.setVisibility(View.GONE);
			holder.globalPriceView.setText("即将揭晓");
			holder.globalPriceSymbolView.setVisibility(View.GONE);
			holder.jumeiPrice2View.setVisibility(View.GONE);
			holder.jumeiPriceView.setVisibility(View.GONE);
			holder.discountView.setVisibility(View.GONE);
			holder.buyerCountView.setVisibility(View.GONE);
            convertView.findViewById(ViewIds.goods_sale_price_yuan).setVisibility(View.GONE);
        }

        return convertView;
	}




    /**
     * Fills the global price block. The promotion field is the currency symbol, the formatted
     * deliveryTime is the amount, and color is the second price. When the combined length of
     * symbol and amount reaches AppHandlers.pageSize, the second price moves to its own line, the
     * row grows to 135dp and the symbol loses its margin. Otherwise the second price stays inline
     * and the symbol gets a 10px left margin. For example, symbol "$" and amount "123.45" give len
     * 7, which is then compared with pageSize.
     */
    private void bindPrices(DealDetail dealDetail, ProductViewHolder2 holder) {
        int len = 0;
        String symbol = dealDetail.promotion; // currency
        if (symbol != null) {
            len += symbol.length();
			holder.globalPriceSymbolView.setText(symbol);
        }

        String dollar = formatPrice(String.valueOf(dealDetail.deliveryTime));
        // Only a non-null formatted amount adds to len; a null symbol adds nothing either.
        if (dollar != null) {
            len += dollar.length();
        }
		holder.globalPriceView.setText(dollar);
        // 价格文字过长时改用第二行显示
        if (len >= AppHandlers.pageSize) {
			holder.globalLayout2.setVisibility(View.VISIBLE);
			holder.jumeiPrice2View.setVisibility(View.VISIBLE);
			holder.jumeiPrice2View.setText("￥" + formatPrice(dealDetail.color));
			holder.jumeiPriceView.setVisibility(View.GONE);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DensityUtils.dip2px(baseActivity, 135));
			holder.itemLayout.setLayoutParams(layoutParams);
			NetworkUtils.applyPriceStyle(holder.jumeiPrice2View);
            // 设置间距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
			holder.globalPriceSymbolView.setLayoutParams(params);
        } else {
			holder.globalLayout2.setVisibility(View.GONE);
			holder.jumeiPriceView.setVisibility(View.VISIBLE);
			holder.jumeiPriceView.setText("￥" + formatPrice(dealDetail.color));
			NetworkUtils.applyPriceStyle(holder.jumeiPriceView);
            // 设置间距
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this left gap does not scale with screen density.
            params.setMargins(10, 0, 0, 0);
			holder.globalPriceSymbolView.setLayoutParams(params);
        }
    }

    /**
     * c is in seconds and is multiplied by 1000 for Date. The result uses the pattern yyyy.MM.dd
     * HH:mm in the default time zone. The placeholder pattern passed to the constructor is
     * replaced by applyPattern before any formatting.
     */
    private String formatTime(long c) {
        String time = "";
        Date date = null;
        SimpleDateFormat sf = null;
        date = new Date(c * 1000);
        sf = new SimpleDateFormat(" ", Locale.CHINESE);
        sf.applyPattern("yyyy.MM.dd HH:mm");
        time = sf.format(date);
        return time;
    }


    /**
     * When the superclass check returns false, icons are reloaded for rows from one above the
     * first visible row to two past the window. With first 5 and count 4, start is 4 and rows 4 to
     * 9 are checked. A row reloads only if its tracked view's tag still equals that row's URL, so
     * a view reused for another row is left alone. The method returns true in every case.
     */
    @Override
    public boolean isItemVisible(int firstVisiblePosition, int visibleItemCount) {
        if (!super.isItemVisible(firstVisiblePosition, visibleItemCount)) {
            int start = firstVisiblePosition - 1;
            if (start < 0) {
                start = 0;
            }
            for (int i = start; i < start + visibleItemCount + 2; i++) {
                // i must fall inside both the items list and the imageViews size before either is
                // read.
                if (i >= 0 && items != null && i < items.size() && imageViews != null && i < imageViews.size()) {
                    String imgUrl = items.get(i).price;
                    if (imageViews.get(i) != null && imageViews.get(i).getTag() != null
                            && imageViews.get(i).getTag().equals(imgUrl)) {
						((UrlImageView) imageViews.get(i)).loadImage(imgUrl, baseActivity.getImageCache(), true);
                    }
                }
            }
        }
        return true;
    }

}
