/*
 * Compound header with two tabs, normal goods and global goods, each made of a label, a price and
 * a selection line. Every constructor inflates the default layout into this view and binds the six
 * views; inflateLayout swaps in another layout and rebinds them. Both paths start with the global
 * tab selected. The visibility methods switch between the tab row and the price area, and
 * setSwitchable turns taps on the tabs on or off.
 */
package com.jm.android.jumei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;

public class ShopCartTabLayout extends RelativeLayout{
	/**
	 * These six references are looked up again after each inflation; the selection setters use
	 * them unguarded, so a layout missing any of these ids makes them throw NullPointerException.
	 */
	private TextView normalGoodsTabText;
	private TextView globalGoodsTabText;
	private TextView normalGoodsPriceText;
	private TextView globalGoodsPriceText;
	private TextView normalSelectedLine;
	private TextView globalSelectedLine;
	
	public ShopCartTabLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		initViews();
	}
	
	public ShopCartTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ShopCartTabLayout(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews(){
		LayoutInflater.from(this.getContext()).inflate(JumeiLayoutIds.shop_cart_tab_layout, this);
		normalGoodsTabText = (TextView)this.findViewById(ViewIds.normalGoodsTv);
		globalGoodsTabText = (TextView)this.findViewById(ViewIds.globalGoodsTv);
		normalGoodsPriceText = (TextView)this.findViewById(ViewIds.normalGoodsPrice);
		globalGoodsPriceText = (TextView)this.findViewById(ViewIds.GlobalGoodsPrice);
		
		normalSelectedLine = (TextView)this.findViewById(ViewIds.normalSelectedLine);
		globalSelectedLine = (TextView)this.findViewById(ViewIds.globalSelectedLine);
		// The two setters are independent: selecting one tab does not clear the other, so callers
		// set both.
		this.setNormalGoodsSelected(false);
		this.setGlobalGoodsSelected(true);
	}

	public void inflateLayout(int layoutId){
		// Old children must go first, or findViewById could still return views from the previous
		// layout.
		this.removeAllViews();
		LayoutInflater.from(this.getContext()).inflate(layoutId, this);
		normalGoodsTabText = (TextView)this.findViewById(ViewIds.normalGoodsTv);
		globalGoodsTabText = (TextView)this.findViewById(ViewIds.globalGoodsTv);
		normalGoodsPriceText = (TextView)this.findViewById(ViewIds.normalGoodsPrice);
		globalGoodsPriceText = (TextView)this.findViewById(ViewIds.GlobalGoodsPrice);
		normalSelectedLine = (TextView)this.findViewById(ViewIds.normalSelectedLine);
		globalSelectedLine = (TextView)this.findViewById(ViewIds.globalSelectedLine);
		this.setNormalGoodsSelected(false);
		this.setGlobalGoodsSelected(true);
	}
	
	/**
	 * Selected uses color 0xffed145b at 15sp and shows the line; unselected uses 0xff333333 at
	 * 14sp and removes the line. Label and price always change together.
	 */
	public void setNormalGoodsSelected(boolean selected){
		if (selected){
			normalGoodsTabText.setTextColor(0xffed145b);
			normalGoodsTabText.setTextSize(15);
			normalSelectedLine.setVisibility(View.VISIBLE);
			normalGoodsPriceText.setTextColor(0xffed145b);
			normalGoodsPriceText.setTextSize(15);
		}else{
			normalGoodsTabText.setTextColor(0xff333333);
			normalGoodsTabText.setTextSize(14);
			normalSelectedLine.setVisibility(View.GONE);	
			normalGoodsPriceText.setTextColor(0xff333333);
			normalGoodsPriceText.setTextSize(14);
		} 
	}
	
	/**
	 * Same styling as setNormalGoodsSelected, applied to the global tab's label, price and line.
	 */
	public void setGlobalGoodsSelected(boolean selected){
		if (selected){
			globalGoodsTabText.setTextColor(0xffed145b);
			globalGoodsTabText.setTextSize(15);
			globalSelectedLine.setVisibility(View.VISIBLE);
			globalGoodsPriceText.setTextColor(0xffed145b);
			globalGoodsPriceText.setTextSize(15);
		}else{
			globalGoodsTabText.setTextColor(0xff333333);
			globalGoodsTabText.setTextSize(14);
			globalSelectedLine.setVisibility(View.GONE);		
			globalGoodsPriceText.setTextColor(0xff333333);
			globalGoodsPriceText.setTextSize(14);
		} 
	}
	
	/**
	 * The hidden view becomes INVISIBLE, not GONE, so it still takes up its space while the two
	 * views trade places.
	 */
	public void setTabsLayoutShown(boolean setIfShown){
		if (setIfShown){
			this.findViewById(ViewIds.tabsLinearLayout).setVisibility(View.VISIBLE);
			this.findViewById(ViewIds.priceLayout).setVisibility(View.INVISIBLE);
		}else{
			this.findViewById(ViewIds.tabsLinearLayout).setVisibility(View.INVISIBLE);
			this.findViewById(ViewIds.priceLayout).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Unlike setTabsLayoutShown this leaves the tab row alone and hides the price area with GONE.
	 */
	public void setPriceLayoutShown(boolean setIfShown){
		if (setIfShown){
			this.findViewById(ViewIds.priceLayout).setVisibility(View.VISIBLE);
		}else{
			this.findViewById(ViewIds.priceLayout).setVisibility(View.GONE);
		}
	}
	
	/**
	 * True shows only the tab row; false removes both rows, and either way the price area is GONE.
	 */
	public void setTabsAndPriceShown(boolean setIfShown){
		if (setIfShown){
			this.findViewById(ViewIds.tabsLinearLayout).setVisibility(View.VISIBLE);
			this.findViewById(ViewIds.priceLayout).setVisibility(View.GONE);
		}else{
			this.findViewById(ViewIds.tabsLinearLayout).setVisibility(View.GONE);
			this.findViewById(ViewIds.priceLayout).setVisibility(View.GONE);
		}
	}
	
	/**
	 * With switchable false the tabs and their prices take no taps, so the other tab cannot be
	 * chosen (e.g. while it has no goods).
	 */
	public void setSwitchable(boolean switchable){
		int[] ids = {ViewIds.normal_goods_tab, ViewIds.global_goods_tab, ViewIds.normalGoodsTv, ViewIds.globalGoodsTv,
				ViewIds.normalGoodsPrice, ViewIds.GlobalGoodsPrice};
		// Views absent from the current layout are skipped, so a layout passed to inflateLayout
		// may lack some of these ids.
		for (int id : ids) {
			View tab = this.findViewById(id);
			if (tab != null) {
				tab.setEnabled(switchable);
			}
		}
	}

	public void setPriceLayoutHidden(boolean setIfShown){
		if (setIfShown){
			this.findViewById(ViewIds.priceLayout).setVisibility(View.GONE);
		}else{
			this.findViewById(ViewIds.priceLayout).setVisibility(View.GONE);
		}
	}
	
	
	
}
