/*
 * Opens ProductDetailsActivity for the deal stored on the holder's item layout, passing product
 * ids and types as single-element string lists. Source extras mark the tap as coming from the
 * activities list page. A missing deal still starts the screen, but with empty id and type lists.
 */
package com.jm.android.jumei.adapter;

import android.content.Intent;
import android.view.View;

import com.jm.android.jumei.ProductDetailsActivity;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;

import java.util.ArrayList;

/**
 * Opens the product details screen for the deal stored as the tag of the holder's item layout.
 */
class ProductDetailsClickListener implements View.OnClickListener {
    final ActiveListAdapter owner;
    final DealItemHolder viewHolder;

    ProductDetailsClickListener(ActiveListAdapter owner, DealItemHolder viewHolder) {
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.activity, ProductDetailsActivity.class);
        // Raw ArrayList creation; the lists still hold only strings.
        ArrayList<String> idList = new ArrayList();
        ArrayList<String> typeList = new ArrayList();
        DealDetail deal = (DealDetail) viewHolder.itemLayout.getTag();
        // If the layout has no deal tag, both lists stay empty.
        if (deal != null) {
            idList.add(deal.productId);
            typeList.add(deal.productType);
        }
        // Ids and types travel as parallel lists, so index 0 of each describes the same product.
        intent.putExtra("idList", idList);
        intent.putExtra("type", typeList);
        // The point extra is always the string "0".
        intent.putExtra("point", "0");
        ArrayList<String> groupIdList = new ArrayList<String>();
        ArrayList<String> groupTypeList = new ArrayList<String>();
        // For combination deals ("1"), its id and type replace the idList and type extras. The
        // tapped product moves to currentitemid and currentitemtype.
        if (deal != null && "1".equals(deal.isCombination)) {
            groupIdList.add(deal.combinationId);
            groupTypeList.add(deal.combinationType);
            intent.putExtra("idList", groupIdList);
            intent.putExtra("type", groupTypeList);
            intent.putExtra("currentitemid", idList);
            intent.putExtra("currentitemtype", typeList);
            intent.putExtra("sourcetype", "活动列表");
        }
        // modelid carries the ViewIds.index value.
        intent.putExtra("modelid", ViewIds.index);
        // These extras record where the request came from; fromId and fromPageAttri are sent
        // empty.
        intent.putExtra("fromPage", "activities");
        intent.putExtra("fromType", "list");
        intent.putExtra("fromId", "");
        intent.putExtra("fromPageAttri", "");
        // Depends on the owner's activity being set, since both the intent and the launch use it.
        owner.activity.startActivity(intent);
    }
}
