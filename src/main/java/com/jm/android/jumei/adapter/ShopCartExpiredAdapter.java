/*
 * Lists expired cart items and lets the user subscribe to a product or delete a row. Each row
 * shows the name, sale price, struck-through original price and image. An add tap (offered only
 * for promotionType "product") goes through AddToCartClickListener into onSubscribeClick. That
 * method either sends a subscribe request or opens SubSetActivity. SubscribeCallback stores the
 * response message and posts to handler, an ExpiredItemHandler that hides progress and shows the
 * result. subscribeHandler and message are shared with these classes.
 */
package com.jm.android.jumei.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.SubSetActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartExpiredAdapter extends BaseAdapter {
	private List<CartObj> cartItems;
	private LayoutInflater inflater;
	float density = 0.0F;
	JuMeiBaseActivity activity;
	/**
	 * Replaced on each subscribe call. The helper classes read its code and message, so each new
	 * request overwrites the previous result.
	 */
	SubscribeHandler subscribeHandler;
	/**
	 * Text for ExpiredItemHandler's what-3 dialog. SubscribeCallback sets it before each post.
	 */
	String message = "";
	
	/**
	 * Made during construction, so it is bound to the Looper of the thread that creates the
	 * adapter.
	 */
	Handler handler = new ExpiredItemHandler(this);
	
	public ShopCartExpiredAdapter(JuMeiBaseActivity activity, List<CartObj> items) {
		// With a null activity nothing is set, so getCount reports 0 unless items were stored, and
		// getView returns null.
		if (activity != null) {
			this.activity = activity;
			this.cartItems = items;
			inflater = LayoutInflater.from(activity);
			density = activity.getResources().getDisplayMetrics().density;
		}
	}

	@Override
	public int getCount() {
		return null == cartItems ? 0 : cartItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null == cartItems ? null : cartItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No row can be built without an inflater or items, so null is returned.
		if (inflater == null || cartItems == null) {
			convertView = null;
		} else {

			ExpiredItemViewHolder holder;
			if (null == convertView) {
				holder = new ExpiredItemViewHolder();
				convertView = inflater.inflate(
						JumeiLayoutIds.shopcart_expired_item, parent, false);
				convertView.setTag(holder);

				holder.iconLayout = (FrameLayout) convertView
						.findViewById(ViewIds.goods_icon_lay);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(ViewIds.goods_icon_progressBar);
				holder.iconView = (ImageView) convertView
						.findViewById(ViewIds.goods_icon);
				holder.titleView = (TextView) convertView
						.findViewById(ViewIds.goods_name);
				holder.salePriceView = (TextView) convertView
						.findViewById(ViewIds.goods_sale_price);

				holder.beforePriceView = (TextView) convertView
						.findViewById(ViewIds.goods_before_price);
				
				holder.addButton = (UnableQuickClickTextView) convertView
						.findViewById(ViewIds.add_shopcar);
				holder.deleteButton = (TextView) convertView
						.findViewById(ViewIds.delete_goods);
			} else {
				holder = (ExpiredItemViewHolder) convertView
						.getTag();
			}

			final CartObj item = cartItems.get(position);
			holder.titleView.setText(item.name);
			holder.salePriceView.setText(activity.formatYuanSuffix(item.salePrice));
			holder.beforePriceView.setText(activity
					.formatYuanSuffix(item.originalPrice));
			// setFlags replaces the paint's other flags with strike-through rather than adding to
			// them. It runs on every bind, so reused rows keep it.
			holder.beforePriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			
			// Other promotion types hide the button, so they cannot be subscribed from this list.
			if ( "product".equals(item.promotionType)) {
				holder.addButton.setVisibility(View.VISIBLE);
				holder.addButton.setOnClickListener(new AddToCartClickListener(this,item));
			} else {
				holder.addButton.setVisibility(View.GONE);
			}


			int loadingDefaultResId;
			// The same flag is passed to loadImageWithProgress below and decides which placeholder
			// is shown.
			if (ApiConfig.autoLoadImages) {
				loadingDefaultResId = DrawableRes.img_home_small;
			} else {
				loadingDefaultResId = DrawableRes.img_home_small_clickload;
			}
			
			holder.iconView.setBackgroundResource(loadingDefaultResId);
			String imgURL = item.imageUrl;
			if (imgURL != null && !"".equals(imgURL)) {
				activity.loadImageWithProgress(imgURL, holder.iconView,
						ApiConfig.autoLoadImages, holder.iconLayout, true, null,
						false);
			}
			// Hidden on each bind; GoodsIconClickListener2 shows it when the icon is tapped.
			holder.progressBar.setVisibility(View.GONE);
			// The URL, possibly null or empty, that GoodsIconClickListener2 reads back to reload
			// the image.
			holder.iconLayout.setTag(imgURL);
			holder.iconLayout.setOnClickListener(new GoodsIconClickListener2(this));
			// Delete taps go to the activity as its click listener, which can read this row's
			// CartObj from the button's tag.
			holder.deleteButton.setTag(cartItems.get(position));
			holder.deleteButton.setOnClickListener(activity);
		}
		return convertView;
	}

	/**
	 * Shows the activity's progress indicator with msg rather than a toast; dismissLoading hides
	 * it.
	 */
	public void showToast(String msg) {
		if (activity != null) {
			activity.showProgress(msg);
		}

	}

	final void dismissLoading() {
		if (activity != null) {
			activity.hideProgress();
		}
	}
	
	/**
	 * Returns silently for a null id. When the isSub preference in "subset" is true, the request
	 * is sent. When it is false, SubSetActivity opens with phone set to false instead.
	 */
	final void onSubscribeClick(String productId){
		if (null == productId) {
			return;
		}
		SharedPreferences prefs = activity.getSharedPreferences("subset",
				Context.MODE_APPEND);
		if (prefs != null){
			boolean isSub = prefs.getBoolean("isSub", false);
			if (isSub) {
				subscribe(productId);
			}else{
				Intent i = new Intent(activity, SubSetActivity.class);
				i.putExtra("phone", false);
				activity.startActivity(i);
			}
		}
	}
	/**
	 * When offline, shows a network error and returns before any progress appears. Otherwise it
	 * builds the params, taking client_v and site from the "httphead" preferences with defaults.
	 * It then sends v1/subscription/subscribe on the secure base URL with memory caching.
	 */
	private void subscribe(String productId) {
		if (productId == null)
			return;
		if (!NetworkUtils.isNetworkAvailable(activity)) {
			NetworkUtils.showNetworkError(activity, false);
			return;
		}
		// A fresh SubscribeHandler is made per request and set as its callback. The listener later
		// reads its message and code.
		subscribeHandler = new SubscribeHandler();

		showToast("正在加载，请稍侯...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("product_id", productId);
		params.put("platform", "android");
		params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
		params.put("source", ApiConfig.source);
		params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
		RequestBuilder mRequestBuilder = new RequestBuilder(activity,
				ApiConfig.secureUrlDefault,
				"v1/subscription/subscribe", params,
				CacheMode.MEMORY);
		mRequestBuilder.setCallback(subscribeHandler);

		// SubscribeCallback posts to handler, and each handled message hides the progress shown
		// above.
		mRequestBuilder.setListener(new SubscribeCallback(this,activity));

		activity.executeRequest(mRequestBuilder);
	}
}
