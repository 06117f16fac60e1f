/*
 * Fills the SKU grid of one combination product. Each cell shows a SKU label; it is highlighted
 * when it is the selected SKU, and greyed and unclickable when its stock is empty or "0". The
 * selection is read from and written to the shared CombinationItem, so a new adapter picks up an
 * earlier choice. If there is none, getView selects the first in-stock SKU and reports it to the
 * listener. Taps go through CombinationSkuClickListener, which uses the package-private fields
 * here and calls notifyDataSetChanged to redraw.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.AnimRes;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.callback.PairCallback;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler.CombinationItem;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler.CombinationItemSku;
import com.jm.android.jumei.tools.NumberParser;

import java.util.ArrayList;
import java.util.List;

public class CombinationSkuAdapter extends BaseAdapter {

	/**
	 * Package-private so CombinationSkuClickListener can read the list and write the selection on
	 * item.
	 */
	List<CombinationItemSku> skus;
	CombinationItem item;
	PairCallback listener;
	boolean usePrice = false;
	private Context context;
	/**
	 * Index into skus of the highlighted cell; -1 means none is known yet.
	 */
	public int selectedPosition = -1;

	public CombinationSkuAdapter(Context context,
			List<CombinationItemSku> skus, CombinationItem item,
			PairCallback listener, boolean usePrice) {
		this.context = context;
		this.skus = skus;
		this.item = item;
		this.listener = listener;
		this.usePrice = usePrice;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return this.skus.size();
	}

	@Override
	public Object getItem(int i) {
		return this.skus.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is kept in the view tag so recycled cells skip the view lookups.
		CombinationSkuViewHolder holder;

		final CombinationItemSku sku = this.skus.get(position);

		if (convertView == null) {
			holder = new CombinationSkuViewHolder(this);
			convertView = View.inflate(this.context,
					JumeiLayoutIds.combination_product_sku_item, null);
			holder.layout = (RelativeLayout) convertView
					.findViewById(ViewIds.sku_item_layout);
			holder.textView = (TextView) convertView
					.findViewById(ViewIds.sku_textview);
			convertView.setTag(holder);
		} else {
			holder = (CombinationSkuViewHolder) convertView.getTag();
		}

		holder.textView.setText(sku.label);

		// The in-stock list is rebuilt on every getView call with the same rule
		// CombinationProductAdapter uses.
		List<CombinationItemSku> skusWithStock = new ArrayList<CombinationItemSku>();
		if (skus != null) {
			int count = skus.size();
			for (int i = 0; i < count; i++) {
				CombinationItemSku sku_w_stock = skus.get(i);
				if (!TextUtils.isEmpty(sku_w_stock.stock)
						&& !"0".equals(sku_w_stock.stock)) {
					skusWithStock.add(sku_w_stock);
				}
			}
		}

		if (skusWithStock.size() > 0 && skus != null && skus.size() > 0) {

			// With no selection yet, the first in-stock SKU is located in skus, recorded on the
			// item and reported, with its price passed through NumberParser.parseDouble and turned
			// back into a string.
			if (TextUtils.isEmpty(item.selectedSkuId)) {
				for (int i = 0; i < skus.size(); i++) {
					if (!TextUtils.isEmpty(skusWithStock.get(0).skuId)
							&& skusWithStock.get(0).skuId.equals(skus.get(i).skuId)) {
						setSelectedPosition(i);
						item.selectedSkuId = skusWithStock.get(0).skuId;
						if(!usePrice){
							item.selectedPrice = skusWithStock.get(0).price;
						}else{
							item.selectedPrice = skusWithStock.get(0).memberPrice;
						}
						if (this.listener != null) {
							this.listener.onResult(""
									+ NumberParser.parseDouble(item.selectedPrice),
									item.selectedSkuId);
						}
					}
				}
			} else {
				// An existing selection is mapped back to its index so the right cell is
				// highlighted.
				for (int i = 0; i < skus.size(); i++) {
					if (item.selectedSkuId.equals(skus.get(i).skuId)) {
						setSelectedPosition(i);
					}
				}
			}
		}
		if (selectedPosition != -1 && selectedPosition == position) {

			if (selectedPosition == position) {
				// 点击选中状态，则按下
				holder.layout
						.setBackgroundResource(AnimRes.shape_rounded_rectangle_frame_jumeifen);
				holder.textView.setSelected(true);
			}
		} else {

			holder.layout
					.setBackgroundResource(AnimRes.shape_rounded_rectangle_frame_jumeigray2);
			holder.textView.setSelected(false);
		}
		// Only in-stock cells carry the SKU as a tag and a click listener; the others get both
		// cleared and a lighter look.
		if (!TextUtils.isEmpty(sku.stock)
				&& !"0".equals(sku.stock)) {
			holder.layout.setOnClickListener(new CombinationSkuClickListener(this));

			holder.layout.setTag(sku);

		} else {
			holder.layout.setOnClickListener(null);
			holder.layout.setTag(null);
			holder.layout.setBackgroundResource(AnimRes.shape_rounded_rectangle_frame_new_gray);
			holder.textView
					.setTextColor(android.graphics.Color.parseColor("#e0e0e0"));
		}

		return convertView;
	}

}
