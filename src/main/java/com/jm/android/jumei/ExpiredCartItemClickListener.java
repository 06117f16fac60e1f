/*
 * Opens the product detail screen when an expired cart row is tapped. It passes the ids and
 * channels of every non-null expired item as two lists, together with the tapped position, the
 * model id and the source extras set by putFromExtras.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ExpiredCartItemClickListener implements AdapterView.OnItemClickListener {
    final ShopCartExpiredActivity activity;

    ExpiredCartItemClickListener(ShopCartExpiredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when the list is null or empty, the tapped entry is null, or the
        // entry's itemType is "redeem".
        if (activity.expiredList == null || activity.expiredList.size() == 0
                || activity.expiredList.get(position) == null
                || (activity.expiredList.get(position).itemType != null
                && "redeem".equals(activity.expiredList.get(position).itemType))) {
            return;
        }
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("from_where_to_deal_detail", "购物车");
        ArrayList<String> idList = new ArrayList<String>();
        ArrayList<String> type = new ArrayList<String>();
        // idList and type are filled in step, so index i of each describes the same expired item.
        for (int i = 0; i < activity.expiredList.size(); i++) {
            if (activity.expiredList.get(i) != null) {
                idList.add(activity.expiredList.get(i).getItemId());
                type.add(activity.expiredList.get(i).getChannel());
            }
        }

        intent.putExtra("idList", idList);
        intent.putExtra("type", type);
        // The position is sent as a string extra, not as an int.
        intent.putExtra("point", position + "");
		intent.putExtra("modelid", ViewIds.shopcar);
		activity.putFromExtras(intent, "shop_car_expired", "list", "", "");
        activity.startActivity(intent);
    }
}
