/*
 * Opens the product detail screen from a tap in the search history list. It passes the ids of
 * every loaded result, not only the tapped one, together with the tapped position as text.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.pojo.HistoryItem;

import java.util.ArrayList;

class HistorySearchItemClickListener implements PullDownView.OnItemClickListener {
   final HistorySearchActivity activity;

   HistorySearchItemClickListener(HistorySearchActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent(activity, ProductDetailsActivity.class);
      intent.putExtra("from_where_to_deal_detail", "搜索历史");
      ArrayList idList = new ArrayList<>();
      ArrayList typeList = new ArrayList<>();

      // Each item adds one id and one matching type: its hashId with hash_id when that is
      // non-empty, otherwise its productId with product_id. This keeps idList and typeList the
      // same length and in list order. For example, a first item with hashId "a" and a second with
      // none give ids [a, productId] and types [hash_id, product_id].
      for(int i = 0; i < activity.resultList.size(); ++i) {
         if(((HistoryItem)activity.resultList.get(i)).hashId != null && !"".equals(((HistoryItem)activity.resultList.get(i)).hashId)) {
            idList.add(((HistoryItem)activity.resultList.get(i)).hashId);
            typeList.add("hash_id");
         } else {
            idList.add(((HistoryItem)activity.resultList.get(i)).productId);
            typeList.add("product_id");
         }
      }

      intent.putExtra("idList", idList);
      intent.putExtra("typeList", typeList);
      intent.putExtra("point", "" + position);
      intent.putExtra("modelid", ViewIds.more);
      activity.startActivity(intent);
   }
}
