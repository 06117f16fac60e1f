/*
 * Opens ProductDetailsActivity for a tapped scan record, passing parallel lists of every record's
 * recordId and region, the tapped position as text and a model id, plus source extras from
 * putFromExtras.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.DealDetail;

import java.util.ArrayList;

class ScanItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    ScanItemClickListener(ScanActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent it = new Intent();
        ArrayList ids = new ArrayList();
        ArrayList types = new ArrayList();
        // Both lists follow the order of records, so index k of "idList" and of "type" describe
        // the same DealDetail.
        for(int k = 0; k < activity.records.size(); k++)
        {
            ids.add(((DealDetail)activity.records.get(k)).recordId);
            types.add(((DealDetail)activity.records.get(k)).region);
        }

        it.putExtra("idList", ids);
        it.putExtra("type", types);
        // The position travels as a String; for example position 3 becomes "3".
        it.putExtra("point", (new StringBuilder()).append(position).toString());
        it.putExtra("modelid", ViewIds.more);
        activity.putFromExtras(it, "scan", "list", "", "");
        it.setClass(activity, com.jm.android.jumei.ProductDetailsActivity.class);
        it.putExtra("from_where_to_deal_detail", "\u4E8C\u7EF4\u7801\u626B\u63CF");
        // Started for a result with request code 0 rather than with startActivity.
        activity.startActivityForResult(it, 0);
    }

    final ScanActivity activity;
}
