/*
 * Opens product details for a tapped history row. The whole historyItems list is sent as parallel
 * id and type lists together with the tapped index, so the detail screen receives every item, not
 * only the tapped one.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;

import java.util.ArrayList;
import java.util.List;

class HistoryItemClickListener2 implements PullDownView.OnItemClickListener {
    final HistoryActivity activity;

    HistoryItemClickListener2(HistoryActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
        intent.putExtra("from_where_to_deal_detail", "往期团购");
        // idList and typeList grow together, so index j in one always matches index j in the
        // other.
        List<String> idList = new ArrayList();
        List<String> typeList = new ArrayList();
        // Items with a hash id are opened by it, the others by product id
        for (int j = 0; j < this.activity.historyItems.size(); j++) {
            if (this.activity.historyItems.get(j).hashId == null || "".equals(this.activity.historyItems.get(j).hashId)) {
                idList.add(this.activity.historyItems.get(j).productId);
                typeList.add("product_id");
            } else {
                idList.add(this.activity.historyItems.get(j).hashId);
                typeList.add("hash_id");
            }
        }
        intent.putExtra("idList", (ArrayList) idList);
        intent.putExtra("typeList", (ArrayList) typeList);
        // point is the tapped index as text, for example "2" for the third row; modelid carries
        // pageTag.
        intent.putExtra("point", i + "");
        intent.putExtra("modelid", this.activity.pageTag);
        this.activity.startActivity(intent);
    }
}
