package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

class PackageOrderItemClickListener implements AdapterView.OnItemClickListener {
	final PackageDetailActivity activity;

	PackageOrderItemClickListener(PackageDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the extras for ProductDetailsActivity from the clicked entry of orderItems at the
	 * same position.
	 */
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long rowId) {
		Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
		intent.putExtra("from_where_to_deal_detail", "订单详情");
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typeList = new ArrayList<String>();
		ArrayList<String> currentIdList = new ArrayList<String>();
		ArrayList<String> currentTypeList = new ArrayList<String>();
		OrderListHandler.OrderId orderId = (OrderListHandler.OrderId) activity.orderItems.get(position);
		// A null entry or an empty isCombination leaves all four lists empty, but the detail
		// screen is still opened.
		if (orderId != null && orderId.isCombination != null
				&& !"".equals(orderId.isCombination)) {
			// When isCombination is "1" and reservedX is set, the item id and type go to the
			// current-item lists and reservedR/reservedS to the main lists. Otherwise the item id
			// and type fill the main lists and the current lists stay empty.
			if (orderId.isCombination.equals("1") && orderId.reservedX != null) {
				currentIdList.add(orderId.getItemId());
				currentTypeList.add(orderId.getType());
				idList.add(orderId.reservedR);
				typeList.add(orderId.reservedS);

				System.out.println("组合商品id---" + idList);
				System.out.println("组合商品type---" + typeList);
				System.out.println("当前商品id---" + currentIdList);
				System.out.println("当前商品type---" + currentTypeList);
				
			} else {
				idList.add(orderId.getItemId());
				typeList.add(orderId.getType());
				System.out.println("非组合商品id---" + idList);
				System.out.println("非组合商品type---" + typeList);
			}
		}
		intent.putExtra("idList", idList);
		intent.putExtra("type", typeList);
		intent.putExtra("point", "0");
		intent.putExtra("modelid", ViewIds.more);
		intent.putExtra("sourcetype", "包裹详情");
		intent.putExtra("currentitemid", currentIdList);
		intent.putExtra("currentitemtype", currentTypeList);

		this.activity.putFromExtras(intent, "package_detail", "list", "",
				"");
		this.activity.startActivity(intent);
		StatTracker.trackEvent(this.activity, "包裹详情页处理", "包裹详情点击进入商品详情PV");
		StatTracker.sendEvent(this.activity, "包裹详情页处理", "包裹详情点击进入商品详情PV");
	}
}
