/*
 * Builds one cell per PromotionInfo for DealAdapter's SKU grid dialog, showing the subtitle and
 * price and deciding for each cell whether it can be clicked. Enabled cells get the listener
 * passed to setClickListener. In view type 0 the item is also stored in the cell layout's tag, and
 * cells without a usable image URL are disabled and greyed.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.PromotionInfo;

import java.util.List;

/**
 * 商品规格选择列表的适配器
 */
public class SkuAdapter extends BaseAdapter {
	private Context context;
	private List<PromotionInfo> items = null;
	private LayoutInflater inflater = null;
	private View.OnClickListener clickListener;
	/**0 普通形式，就是正常的大·促形式
	 * 1 是预热形式
	 * */
	private int viewType ;

	public SkuAdapter(Context context, List<PromotionInfo> items, int viewType) {
		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.viewType = viewType;
	}
	
	/**
	 * The listener is read in getView, so it must be set before cells are built; cells built
	 * earlier keep what they had.
	 */
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return this.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		SkuViewHolder holder = null;
		
		if (convertView == null) {
			holder = new SkuViewHolder();
			convertView = this.inflater.inflate(JumeiLayoutIds.goods_sku_item, null);
			holder.layout = (RelativeLayout) convertView.findViewById(ViewIds.sku_item_layout);
			holder.skuTextView = (TextView) convertView.findViewById(ViewIds.sku_textview);
			holder.priceTextView = (TextView) convertView.findViewById(ViewIds.price_textview);
			
			convertView.setTag(holder);
		} else {
			holder = (SkuViewHolder) convertView.getTag();
		}
		
		PromotionInfo item = this.items.get(position);
		holder.skuTextView.setText(item.getSubtitle());
		// Type 1 shows the coming-soon text in every cell; otherwise "￥" plus the original price,
		// hidden with INVISIBLE so the cell keeps its space when the price is empty.
		if(viewType==1){
			holder.priceTextView.setText("即将揭晓");//预热中
		}else{
			holder.priceTextView.setText("￥"+item.getOriginalPrice());
			if(TextUtils.isEmpty(item.getOriginalPrice())){
				holder.priceTextView.setVisibility(View.INVISIBLE);
			}else{
				holder.priceTextView.setVisibility(View.VISIBLE);
			}
		}
		
		// Type 1 cells are all clickable and get no tag; in type 0 a null or "0" image URL clears
		// the listener and tag and greys both texts.
		if (viewType == 1) {
			holder.layout.setOnClickListener(this.clickListener);
			holder.layout.setBackgroundResource(DrawableRes.haitao_biankuang_selector);//可点击
		} else if (viewType == 0) {
			if (item.getImageUrl() != null && !"0".equals(item.getImageUrl())) {
				holder.layout.setOnClickListener(this.clickListener);
				holder.layout.setBackgroundResource(DrawableRes.haitao_biankuang_selector);//可点击
				holder.layout.setTag(item);
			} else {
				holder.layout.setOnClickListener(null);
				holder.layout.setClickable(false);
				holder.layout.setTag(null);
				holder.layout.setBackgroundResource(DrawableRes.haitao_qiangguan_biank);//不可点击
				holder.skuTextView.setTextColor(Color.parseColor("#808080"));//灰色
				holder.priceTextView.setTextColor(Color.parseColor("#808080"));
			}
		}
		
		return convertView;
	}

}
