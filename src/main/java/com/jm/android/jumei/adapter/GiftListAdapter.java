/*
 * Binds GiftItems entries to gift rows, showing the name, image, sale price and an optional
 * struck-through market price. The add-to-cart label carries its gift as the view tag and routes
 * clicks to the activity as the shared OnClickListener. A null list counts as zero rows, and a
 * null gift at a position makes getView return null. Rows are recycled through GiftHolder tags.
 */
package com.jm.android.jumei.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.ShowShopCarHandler.GiftItems;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {
	public static boolean enabled = false;
	private JuMeiBaseActivity activity;
	private LayoutInflater inflater;
	private List<GiftItems> gifts;

	/**
	 * With a null activity the method returns early, so the inflater and gifts stay null and the
	 * list shows nothing.
	 */
	public GiftListAdapter(JuMeiBaseActivity activity, List<GiftItems> gifts) {
		if (activity == null) {
			return;
		}
		this.activity = activity;
		this.gifts = gifts;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null gift list counts as zero rows.
		return this.gifts == null ? 0 : this.gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.gifts == null ? null : this.gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns no view when there is no inflater, no list, or no gift at this position.
		if (this.inflater == null || this.gifts == null
				|| this.gifts.get(position) == null) {
			return null;
		}
		GiftHolder holder = null;

		if (convertView == null) {
			convertView = this.inflater
					.inflate(JumeiLayoutIds.gift_item_layout, null);

			holder = new GiftHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(ViewIds.gift_icon);
			holder.name = (TextView) convertView
					.findViewById(ViewIds.gift_name);
			holder.salePrice = (TextView) convertView
					.findViewById(ViewIds.gift_sale_price);
			holder.marketPrice = (TextView) convertView
					.findViewById(ViewIds.gift_market_price);
			holder.addToCart = (TextView) convertView
					.findViewById(ViewIds.gift_add_shopcar);
			
			convertView.setTag(holder);
		} else {
			holder = (GiftHolder) convertView.getTag();
		}
		GiftItems item = this.gifts.get(position);

		holder.salePrice.setText(item.salePrice);
		// The market price is hidden when it is null, blank or equal to the sale price; for
		// example, a market price of "99" next to a sale price of "99" is hidden.
		if ((item.marketPrice == null) || (item.marketPrice.trim().equals(""))
				|| (item.marketPrice.equals(item.salePrice))) {
			holder.marketPrice.setVisibility(View.GONE);
		} else {
			holder.marketPrice.setVisibility(View.VISIBLE);
			
			// With a market price of "199" against a sale price of "99", the text from
			// formatYuanSuffix is shown with a strikethrough.
			String price = JuMeiBaseActivity.formatYuanSuffix(item.marketPrice);		
			SpannableStringBuilder style = new SpannableStringBuilder(price);    
			// The span runs from 0 to the full length, so the whole price is struck through.
			style.setSpan(new StrikethroughSpan(), 0, price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    
			holder.marketPrice.setText(style);
		}

		this.activity.loadImage(item.imageUrl, holder.icon, true);
		holder.name.setText(item.name);

		// The gift is kept on the label, so the activity's click handler receives it with the
		// clicked view.
		holder.addToCart.setTag(item);
		holder.addToCart.setOnClickListener(this.activity);

		return convertView;
	}
}
