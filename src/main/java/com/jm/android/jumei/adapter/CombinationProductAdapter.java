/*
 * Shows each product of a combination bundle with its image, name, count and a grid of SKU
 * choices, and keeps a running bundle price. A product whose only SKU is in stock is selected
 * automatically. A product with several SKUs gets a CombinationSkuAdapter, which reports picks
 * through a CombinationSkuSelectListener bound to the row position. Each pick writes selectedSkuId
 * and selectedPrice into the shared CombinationItem objects and calls updateTotalPrice. That
 * method reports a total to the listener only once every item has a SKU.
 */
package com.jm.android.jumei.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.callback.PairCallback;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler.CombinationItem;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler.CombinationItemSku;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.ArrayList;
import java.util.List;

public class CombinationProductAdapter extends BaseAdapter {

	/**
	 * Public and shared by reference with the SKU listeners, which write the selection fields of
	 * these items.
	 */
	public List<CombinationItem> items;
	private JuMeiBaseActivity activity;
	private PairCallback listener;
	/**
	 * Recomputed from scratch by updateTotalPrice; it stays 0 while any item lacks a selected SKU.
	 */
	public double totalPrice = 0;
	/**
	 * When true, memberPrice is used as the selected price instead of price.
	 */
	private boolean usePrice = false;

	public CombinationProductAdapter(JuMeiBaseActivity activity, List<CombinationItem> items, PairCallback listener, boolean usePrice) {
		this.activity = activity;
		this.items = items;
		this.listener = listener;
		this.usePrice = usePrice;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int i) {
		return this.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so convertView is never reused.
		View view = View.inflate(this.activity,
				JumeiLayoutIds.combination_product_item, null);
		UrlImageView imageView = ((UrlImageView) view
				.findViewById(ViewIds.combination_product_img));
		TextView nameView = ((TextView) view
				.findViewById(ViewIds.combination_product_name));
		TextView numberView = ((TextView) view
				.findViewById(ViewIds.combination_product_number));
		GridView gridView = (GridView) view
				.findViewById(ViewIds.combination_sku_gridview);

		CombinationItem item = this.items.get(position);

		if (!TextUtils.isEmpty(item.imageUrl))
			imageView.loadImage(item.imageUrl, this.activity.getImageCache(),
					true);

		nameView.setText(item.name);
		numberView.setText("×" + item.count);

		// Counts as in stock any SKU whose stock is non-empty and not exactly "0".
		if (item.skus != null) {			
			List<CombinationItemSku> skusWithStock = new ArrayList<CombinationItemSku>();
			List<CombinationItemSku> skus = item.skus;
			for (int i = 0; i < skus.size(); i++) {
				CombinationItemSku sku = skus.get(i);
				if (!TextUtils.isEmpty(sku.stock)
						&& !"0".equals(sku.stock)) {
					skusWithStock.add(sku);
				}
			}

			// A lone in-stock SKU needs no grid; it is selected once, and later calls skip this
			// because selectedSkuId is then set.
			if (item.skus.size() == 1 && skusWithStock.size() == 1) {
				gridView.setVisibility(View.GONE);
				if (TextUtils.isEmpty(items.get(position).selectedSkuId)) {
					items.get(position).selectedSkuId = skusWithStock.get(0).skuId;
					if(usePrice){
						items.get(position).selectedPrice = skusWithStock.get(0).memberPrice;
					}else{
						items.get(position).selectedPrice = skusWithStock.get(0).price;
					}					
					updateTotalPrice();
				}
			} else if (skus.size() > 1 && skusWithStock.size() >= 1) {

				// The listener is bound to this row position so a grid tap updates the matching
				// item.
				CombinationSkuAdapter adapter = new CombinationSkuAdapter(
						this.activity, skus, item, new CombinationSkuSelectListener(this, position), usePrice);
				gridView.setAdapter(adapter);

				// Column count follows the first in-stock label length: "50ml" (4 chars) gives 3
				// columns, a 7-char label gives 2, and 11 or more give 1.
				if (skusWithStock.get(0).label.length() <= 5) {
					gridView.setNumColumns(3);
				} else if (skusWithStock.get(0).label.length() > 5 && skusWithStock.get(0).label.length() <= 10) {
					gridView.setNumColumns(2);
				} else if (skusWithStock.get(0).label.length() > 10) {
					gridView.setNumColumns(1);
				}
			}
		}

		return view;
	}

	/**
	 * Called after any selection change, from getView or CombinationSkuSelectListener, to
	 * recompute the total and report it.
	 */
	final void updateTotalPrice() {

		if (items != null) {
			boolean allSelected = true;
			// Any item without a selectedSkuId leaves the total at 0.
			for (int i = 0; i < items.size(); i++) {
				if (TextUtils.isEmpty(items.get(i).selectedSkuId)) {
					allSelected = false;
				}
			}
			totalPrice = 0;
			if (allSelected) {
				for (int i = 0; i < items.size(); i++) {
					CombinationItem item = (CombinationItem) items.get(i);
					double itemPrice = 0;
					try {
						itemPrice = NumberParser.parseDouble(item.selectedPrice);
					} catch (Exception e) {
						totalPrice = 0;
					}
					// Count must parse as an int; for example count "2" with price "59.5" adds
					// 119.0.
					totalPrice += Integer.parseInt(item.count) * itemPrice;
				}
			}
			// A zero total is not reported; otherwise the listener gets the total as a string and
			// an empty second value.
			if (listener != null && !TextUtils.isEmpty(totalPrice + "")
					&& totalPrice != 0) {
				listener.onResult(totalPrice + "", "");
			}
		}
	}
}
