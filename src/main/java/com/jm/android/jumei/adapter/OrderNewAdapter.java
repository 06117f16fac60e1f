/*
 * Binds OrderListNewHandler.OrderItem entries into order_new_item rows. Each row has a header with
 * prefix, id and colored status, a price line, and optional order text with red action buttons.
 * From the first package only, it adds a name/status bar, text, white action buttons and one
 * inflated product_of_bag_item view per product. Each action button gets an
 * OrderDetailClickListener with its KeyValueBean and the order id, and the whole row gets an
 * OrderItemClickListener for the item. View lookups are cached in an EmptyOrderNewHolder in the
 * row's tag, while buttons and product views are rebuilt on every bind.
 */
package com.jm.android.jumei.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.MyOrderNewActivity;
import com.jm.android.jumei.R;
import com.jm.android.jumei.handler.OrderListNewHandler;
import com.jm.android.jumei.pojo.KeyValueBean;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.NetworkUtils;

import java.util.List;

public class OrderNewAdapter extends ArrayAdapter<OrderListNewHandler.OrderItem> {

	/**
	 * This is the same list handed to ArrayAdapter; getView reads it directly and returns null
	 * when it is null.
	 */
	private List<OrderListNewHandler.OrderItem> orders;
	private Activity activity;
	/**
	 * Passed to every click listener created here, and also used as the context for margin
	 * conversion and as the source of the product image cache.
	 */
	private MyOrderNewActivity orderActivity;
	/**
	 * Holds the item of the most recent getView call. Each listener receives the reference that is
	 * current when it is created, so later binds do not change it.
	 */
	private OrderListNewHandler.OrderItem currentItem;
	
	public OrderNewAdapter(Context context, List<OrderListNewHandler.OrderItem> orders, MyOrderNewActivity orderActivity) {
		super(context, R.layout.order_item, orders);
		// The context must be an Activity; getView uses it to inflate rows and to build buttons.
		this.activity = (Activity) context;
		this.orders = orders;
		this.orderActivity = orderActivity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmptyOrderNewHolder holder;

        if (convertView == null) {
            holder = new EmptyOrderNewHolder(this);
			// View.inflate with a null root does not apply the root's layout params. The holder
			// saves the lookups below for recycled rows.
			convertView =  View.inflate(this.activity, R.layout.order_new_item, null);
			//顶部（显示条）的信息
			holder.orderPrefixView = (TextView) convertView.findViewById(R.id.order_prefix_tv);
			holder.orderIdView = (TextView) convertView.findViewById(R.id.order_id_tv);
			holder.orderStatusView = (TextView) convertView.findViewById(R.id.order_status_tv);

			//价格信息
			holder.pricePrefixView = (TextView) convertView.findViewById(R.id.order_price_prefix_tv);
			holder.priceView = (TextView) convertView.findViewById(R.id.order_price_tv);
			holder.orderTextView = (TextView) convertView.findViewById(R.id.order_txt_tv);
			//包订单信息
			holder.packageTopLayout = (RelativeLayout) convertView.findViewById(R.id.package_top_layout);
			holder.packageNameView = (TextView) convertView.findViewById(R.id.package_name_tv);
			holder.packageStatusView = (TextView) convertView.findViewById(R.id.package_status_tv);

			holder.orderInfoLayout = (RelativeLayout) convertView.findViewById(R.id.lay1);
			holder.packageInfoLayout = (RelativeLayout) convertView.findViewById(R.id.package_info);

			holder.packageTextView = (TextView) convertView.findViewById(R.id.package_txt_tv);
			//按钮集合
			holder.orderButtons = (LinearLayout) convertView.findViewById(R.id.order_button_ll);
			holder.packageButtons = (LinearLayout) convertView.findViewById(R.id.package_button_ll);
			//商品列表
			holder.goodsContainer = (ViewGroup) convertView.findViewById(R.id.goods_listview_container);

            convertView.setTag(holder);
        } else {
            holder = (EmptyOrderNewHolder) convertView.getTag();
        }

		// All binding runs only when orders is non-null; otherwise the method falls through to
		// return null.
		if (orders != null) {
			//清除之前缓存的信息
			holder.orderButtons.removeAllViews();
			holder.packageButtons.removeAllViews();
			holder.goodsContainer.removeAllViews();

			currentItem = (OrderListNewHandler.OrderItem) orders.get(position);

			// When the item is null, only the clearing above and the row listener below apply, so
			// texts and visibilities keep whatever the reused view last showed.
			if (currentItem != null) {
				//显示条
				if (!TextUtils.isEmpty(currentItem.orderPrefix)) {
					holder.orderPrefixView.setText(currentItem.orderPrefix);
					holder.orderPrefixView.setVisibility(View.VISIBLE);
				}else {
					holder.orderPrefixView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(currentItem.orderId)) {
					holder.orderIdView.setText(currentItem.orderId);
					holder.orderIdView.setVisibility(View.VISIBLE);
				}else {
					holder.orderIdView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(currentItem.statusText)) {
					holder.orderStatusView.setText(currentItem.statusText);
					// Color.parseColor throws IllegalArgumentException on a string it cannot
					// parse. An empty color leaves the background from the view's previous bind.
					if (!TextUtils.isEmpty(currentItem.statusColor)){
						holder.orderStatusView.setBackgroundColor(Color.parseColor(currentItem.statusColor));
					}
					holder.orderStatusView.setVisibility(View.VISIBLE);
				}else {
					holder.orderStatusView.setVisibility(View.GONE);
				}
				//价格信息
				if (!TextUtils.isEmpty(currentItem.pricePrefix)) {
					holder.pricePrefixView.setText(currentItem.pricePrefix);
					holder.pricePrefixView.setVisibility(View.VISIBLE);
				}else {
					holder.pricePrefixView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(currentItem.price)) {
					holder.priceView.setText(currentItem.price);
					holder.priceView.setVisibility(View.VISIBLE);
				}else {
					// A missing price uses INVISIBLE rather than GONE, so the price slot keeps its
					// space in the layout.
					holder.priceView.setVisibility(View.INVISIBLE);
				}
				if (!TextUtils.isEmpty(currentItem.orderText)) {
					holder.orderTextView.setText(currentItem.orderText);
					holder.orderTextView.setVisibility(View.VISIBLE);
				}else {
					holder.orderTextView.setVisibility(View.GONE);
				}

				// Adds one red button per non-null KeyValueBean: the bean's key is the label, and
				// the bean plus currentItem.orderId go to the OrderDetailClickListener. Null beans
				// are skipped.
				if (currentItem.buttons != null && currentItem.buttons.size()>0) {
					for (int i = 0; i < currentItem.buttons.size(); i++) {
						KeyValueBean bean = (KeyValueBean) currentItem.buttons.get(i);
						if (bean != null) {
							TextView button = new TextView(this.activity);
							button.setBackgroundResource(R.drawable.rectangle_red_solid);
							button.setTextColor(this.activity.getResources().getColor(R.color.white));
							button.setTextSize(13);
							button.setGravity(Gravity.CENTER);
							button.setHeight(NetworkUtils.dip2px(this.activity, 28.0f));
							button.setPadding(NetworkUtils.dip2px(this.activity,
									13.0f), 0, NetworkUtils.dip2px(this.activity,13.0f), 0);
							
							button.setClickable(true);
							button.setText(bean.key);
							
							LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							buttonLayoutParam.setMargins(NetworkUtils.dip2px(this.orderActivity,10.0f), 0, 0, 0);
							button.setLayoutParams(buttonLayoutParam);
							OrderDetailClickListener listener = new OrderDetailClickListener(
									this, this.orderActivity, bean, currentItem.orderId);
							button.setOnClickListener(listener);
							holder.orderButtons.addView(button);
						}
					}
				}
				// The order info area hides only when there is no order text and the button list
				// is null or empty. A list made only of null beans still shows the area, with no
				// buttons in it.
				if(TextUtils.isEmpty(currentItem.orderText)&&(currentItem.buttons == null || currentItem.buttons.size()<=0)){
					holder.orderInfoLayout.setVisibility(View.GONE);
				}else{
					holder.orderInfoLayout.setVisibility(View.VISIBLE);
				}


				//包裹信息			
				// Both package areas start hidden, so a recycled row shows no earlier order's
				// package when this order has none.
				holder.packageTopLayout.setVisibility(View.GONE);
				holder.packageInfoLayout.setVisibility(View.GONE);
				// Only packages.get(0) is bound; any further packages in the list are not shown in
				// this row.
				if (currentItem.packages != null && currentItem.packages.size()>0) {
					OrderListNewHandler.PackageItem packageItem = (OrderListNewHandler.PackageItem)currentItem.packages.get(0);
					if (packageItem != null) {
						if (!TextUtils.isEmpty(packageItem.name)) {
							holder.packageNameView.setText(packageItem.name);
							holder.packageNameView.setVisibility(View.VISIBLE);
						}else {
							holder.packageNameView.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(packageItem.status)) {
							holder.packageStatusView.setText(packageItem.status);
							if (!TextUtils.isEmpty(packageItem.statusColor)){
								holder.packageStatusView.setBackgroundColor(Color.parseColor(packageItem.statusColor));
							}
							holder.packageStatusView.setVisibility(View.VISIBLE);
						}else {
							holder.packageStatusView.setVisibility(View.GONE);
						}
						// The top bar hides when both the name and the status are empty, even
						// though each view was already hidden on its own.
						if(TextUtils.isEmpty(packageItem.name)&& TextUtils.isEmpty(packageItem.status)){
							holder.packageTopLayout.setVisibility(View.GONE);
						}else{
							holder.packageTopLayout.setVisibility(View.VISIBLE);
						}
						if (!TextUtils.isEmpty(packageItem.text)) {
							holder.packageTextView.setText(packageItem.text);
							holder.packageTextView.setVisibility(View.VISIBLE);
						}else {
							holder.packageTextView.setVisibility(View.GONE);
						}
						

						// Package buttons mirror the order buttons but use the white background
						// and jumeiblack text. They carry the same order id, not anything specific
						// to the package.
						if (packageItem.buttons != null && packageItem.buttons.size()>0) {
							for (int i = 0; i < packageItem.buttons.size(); i++) {
								KeyValueBean bean = (KeyValueBean) packageItem.buttons.get(i);
								if (bean != null) {
									TextView button = new TextView(this.activity);
									button.setBackgroundResource(R.drawable.rectangle_white_33);
									button.setTextColor(this.activity.getResources().getColor(R.color.jumeiblack));
									button.setTextSize(13);
									button.setGravity(Gravity.CENTER);
									button.setHeight(NetworkUtils.dip2px(this.activity, 28.0f));
									button.setPadding(NetworkUtils.dip2px(this.activity,13.0f), 0, NetworkUtils.dip2px(this.activity,13.0f), 0);									
									button.setClickable(true);
									button.setText(bean.key);
									LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
									buttonLayoutParam.setMargins(NetworkUtils.dip2px(this.orderActivity,10.0f), 0, 0, 0);									
									button.setLayoutParams(buttonLayoutParam);
									OrderDetailClickListener listener = new OrderDetailClickListener(this, this.orderActivity, bean, currentItem.orderId);
									button.setOnClickListener(listener);									
									holder.packageButtons.addView(button);
								}
							}
						}
						if(TextUtils.isEmpty(packageItem.text)&&(packageItem.buttons == null || packageItem.buttons.size()<=0)){
							holder.packageInfoLayout.setVisibility(View.GONE);
						}else{
							holder.packageInfoLayout.setVisibility(View.VISIBLE);
						}

						// A new product_of_bag_item view is inflated for each non-null product on
						// every bind; goodsContainer was emptied above, so nothing accumulates.
						if (packageItem.products != null && packageItem.products.size()>0) {
							for (int i = 0; i < packageItem.products.size(); i++) {
								OrderListNewHandler.ProductItem productItem = (OrderListNewHandler.ProductItem)packageItem.products.get(i);
								if (productItem != null) {
									View productView = View.inflate(this.activity, R.layout.product_of_bag_item, null);
									UrlImageView productIcon = (UrlImageView)productView.findViewById(R.id.goods_icon);
									UrlImageView tagIcon = (UrlImageView)productView.findViewById(R.id.goods_corner_tag);
									TextView name = (TextView)productView.findViewById(R.id.goods_name_tv);
									TextView skuTxt = (TextView)productView.findViewById(R.id.sku_txt_tv);
									TextView goodPrice = (TextView)productView.findViewById(R.id.good_price_tv);
									TextView quantity = (TextView)productView.findViewById(R.id.goods_quantity_tv);
									
									// Each product view is freshly inflated, so skipping loadImage
									// leaves the layout's own default image rather than a stale
									// one.
									if (!TextUtils.isEmpty(productItem.iconUrl)) {
										productIcon.loadImage(productItem.iconUrl, this.orderActivity.getImageCache(),false);
									}
									if (!TextUtils.isEmpty(productItem.cornerTagUrl)) {
										tagIcon.loadImage(productItem.cornerTagUrl, this.orderActivity.getImageCache(), false);
									}
									name.setText(productItem.name);
									skuTxt.setText(productItem.skuText);
									goodPrice.setText(productItem.price);
									quantity.setText(productItem.quantity);
									holder.goodsContainer.addView(productView);
								}
							}
						}
					}
				}
			}
			// Attached even when currentItem is null; the listener gets whatever currentItem holds
			// at this point.
			OrderItemClickListener listener = new OrderItemClickListener(this, this.orderActivity, currentItem);
			convertView.setOnClickListener(listener);
			return convertView;
		}

		// Reached only when the orders list is null.
		return null;
	}
}
