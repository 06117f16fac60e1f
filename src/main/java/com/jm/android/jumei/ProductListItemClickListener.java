/*
 * Opens a new product detail screen from a tapped recommended item. It passes the ids and product
 * types of every recommended item plus the tapped row id, then finishes the current screen.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;

class ProductListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ProductListItemClickListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long l)
    {
        Intent intent = new Intent(activity.self, ProductDetailsActivity.class);
        ArrayList idList = new ArrayList();
        ArrayList typeList = new ArrayList();
        // The position parameter i is reused as the loop index, so the tapped item reaches the new
        // screen only as the row id in point.
        for (i = 0; i < activity.recommendHandler.getItems().size(); i++)
        {
            DealDetail deal = (DealDetail)activity.recommendHandler.getItems().get(i);
            idList.add(deal.itemId);
            typeList.add(deal.productType);
        }

        intent.putExtra("idList", idList);
        intent.putExtra("type", typeList);
        if (activity.globalProduct)
            intent.putExtra("type", typeList);
        // For row id 3, point is the string "3".
        intent.putExtra("point", (new StringBuilder()).append("").append(l).toString());
        StatTracker.trackEvent(activity.self, "\u8be6\u60C5\u9875", "\u5927\u5BB6\u8FD8\u4E70\u4E86\u5546\u54C1\u7684\u70B9\u51FB\u91CF", activity.productType.getDisplayName());
        activity.startActivity(intent);
        // finish closes the current detail screen, so the new one replaces it.
        activity.finish();
    }

    final ProductDetailsActivity activity;
}
