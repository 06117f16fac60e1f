/*
 * Opens the product detail screen for a tapped group-buying row, passing the deal's hashId and
 * source extras. A row id outside displayList shows an error toast instead.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.tools.AppSingleton;

import java.util.ArrayList;
import java.util.List;

class GroupBuyingListItemClickListener implements AdapterView.OnItemClickListener {
    final GroupBuyingActivity activity;

    GroupBuyingListItemClickListener(GroupBuyingActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int itemPosition, long id) {
        // The row id, not itemPosition, selects the deal: id 3 opens displayList.get(3).
        int position = (int) id;
        // An id equal to or beyond displayList.size() takes the toast branch below.
        if (id < this.activity.displayList.size()) {
            AppSingleton.getInstance().process("/JMMobile/andorid/deal-detail");
            Intent intent = new Intent(this.activity.context, ProductDetailsActivity.class);
            intent.putExtra("from_where_to_deal_detail", "今日团购");
            // The detail screen gets a one-entry list: the deal's hashId tagged as
            // "hash_id". So "point" is always "0".
            List<String> valueList = new ArrayList();
            List<String> typeList = new ArrayList();
            typeList.add("hash_id");
            valueList.add(this.activity.displayList.get(position).hashId);
            intent.putExtra("idList", (ArrayList) valueList);
            intent.putExtra("typeList", (ArrayList) typeList);
            intent.putExtra("point", "0");
            // putFromExtras tags the intent with "group_buy" and "list" before the activity
            // starts; the last two arguments are empty strings.
            this.activity.putFromExtras(intent, "group_buy", "list", "", "");
            this.activity.startActivity(intent);
        } else {
            this.activity.showErrorToast("暂时没有该商品详情");
        }
    }
}
