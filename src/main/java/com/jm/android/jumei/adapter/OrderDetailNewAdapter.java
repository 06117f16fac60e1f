/*
 * Displays OrderDetailItems in orderdetailnew_item rows. Each row shows the name, price, type and
 * quantity text, and loads an icon and a status image through the activity's image cache. The
 * constructor casts the context to JuMeiBaseActivity, so any other context type fails there with a
 * ClassCastException. View lookups are cached in an OrderDetailNewViewHolder stored as the row's
 * tag.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.R;
import com.jm.android.jumei.handler.OrderDetailNewHandler;
import com.jm.android.jumei.widget.UrlImageView;

import java.util.ArrayList;

public class OrderDetailNewAdapter extends BaseAdapter {

	private JuMeiBaseActivity activity;
	private ArrayList<OrderDetailNewHandler.OrderDetailItems> items = null;
	
	public OrderDetailNewAdapter(Context around, ArrayList<OrderDetailNewHandler.OrderDetailItems> list) {
		activity = (JuMeiBaseActivity) around;
		items = list;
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
		// The position doubles as the id, so ids do not stay tied to items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderDetailNewViewHolder holder = null;
		
		if (convertView == null) {
			holder = new OrderDetailNewViewHolder();
			// Inflating against the parent with attachToRoot false applies the root's layout
			// params without adding the view to the parent, which ListView does itself.
			convertView = LayoutInflater.from(activity).inflate(R.layout.orderdetailnew_item, parent, false);
			holder.icon = (UrlImageView)convertView.findViewById(R.id.product_icon);
			holder.statusImage = (UrlImageView)convertView.findViewById(R.id.product_status);
			holder.goodsName = (TextView)convertView.findViewById(R.id.product_goods_name);
			holder.price = (TextView)convertView.findViewById(R.id.product_goods_price);
			holder.goodsType = (TextView)convertView.findViewById(R.id.product_goods_type);
			holder.goodsMultiple = (TextView)convertView.findViewById(R.id.product_goods_multiple);
			convertView.setTag(holder);
		} else {
			holder = (OrderDetailNewViewHolder) convertView.getTag();
		}
		
		OrderDetailNewHandler.OrderDetailItems item = items.get(position);
		
		holder.goodsName.setText(item.name);
		holder.price.setText(item.price);
		holder.goodsType.setText(item.type);
		holder.goodsMultiple.setText(item.quantity);
		
		// A null or empty URL skips loading and clears this image view.
		if (item.iconUrl != null && !"".equals(item.iconUrl)) { // 图标
			holder.icon.loadImage(item.iconUrl, activity.getImageCache(), true);
		} else {
			holder.icon.setImageDrawable(null);
		}

		if (item.statusImageUrl != null && !"".equals(item.statusImageUrl)) { // 状态图片
			holder.statusImage.loadImage(item.statusImageUrl, activity.getImageCache(), true);
		} else {
			holder.statusImage.setImageDrawable(null);
		}
		
		return convertView;
	}
}
