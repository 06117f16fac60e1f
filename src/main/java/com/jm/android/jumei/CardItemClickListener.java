/*
 * Opens the product detail page for a tapped card deal. The deal is read from the list given at
 * construction, and its id and type go into single-element lists passed as Intent extras. The
 * activity's pageFlag decides the source_type extra and which click event is logged. The chosen
 * searchWord is written back to the activity, so other code may read it as shared state.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final SpecialTimeSaleActivity activity;
    final String cardId;
    final List list;

    CardItemClickListener(SpecialTimeSaleActivity activity, List list, String cardId) {
        this.activity = activity;
        this.list = list;
        this.cardId = cardId;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // A null or empty list makes the tap do nothing, not even the click log.
        if (this.list != null && this.list.size() != 0) {
            // Logged before the deal lookup, with the card id from construction and the tap time
            // in milliseconds.
            StatTracker.logDuration("click_card", "home", System.currentTimeMillis(), "cardId=" + this.cardId, "");
            Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
            List<String> idList = new ArrayList();
            List<String> typeList = new ArrayList();
            // The item is looked up by row id, not position i, so adapter ids must equal list
            // indexes. The int cast truncates larger ids.
            typeList.add(((DealDetail) this.list.get((int) id)).productType);
            idList.add(((DealDetail) this.list.get((int) id)).itemId);
            // ArrayList is Serializable, so the cast lets putExtra store the whole one-element
            // list.
            intent.putExtra("idList", (Serializable) idList);
            intent.putExtra("point", "0");
            intent.putExtra("type", (Serializable) typeList);
            List<String> globalItemIdList = new ArrayList();
            List<String> globalTypList = new ArrayList();
            // For combination items ("1"), its id and type replace the idList and type extras.
            // The regular id and type move to currentitemid and currentitemtype.
            if ("1".equals(((DealDetail) this.list.get((int) id)).isCombination)) {
                globalItemIdList.add(((DealDetail) this.list.get((int) id)).combinationId);
                globalTypList.add(((DealDetail) this.list.get((int) id)).combinationType);
                intent.putExtra("idList", (Serializable) globalItemIdList);
                intent.putExtra("type", (Serializable) globalTypList);
                intent.putExtra("currentitemid", (Serializable) idList);
                intent.putExtra("currentitemtype", (Serializable) typeList);
                intent.putExtra("sourcetype", "首页列表");
            }
            // pageFlag is dereferenced here, so it must be non-null, even though the extras below
            // also test it for emptiness. Example: pageFlag "global" sets searchWord to
            // flag_globaldeal.
            if (this.activity.pageFlag.equals("global")) {
                // searchWord then serves both as the source_type extra and as the test below that
                // picks the logged event.
                this.activity.searchWord = "flag_globaldeal";
            } else if (this.activity.pageFlag.equals("home_main")) {
                this.activity.searchWord = "main_globaldeal";
            } else {
                this.activity.searchWord = "";
            }
            intent.putExtra("source_type", this.activity.searchWord);
            // The last argument is "pageflag=" followed by the flag, or an empty string when
            // pageFlag is empty.
            this.activity.putFromExtras(intent, "home", "list", "", TextUtils.isEmpty(this.activity.pageFlag) ? "" : "pageflag=" + this.activity.pageFlag);
            // Pages other than flag_globaldeal log by productType: global_pop, then global_mall or
            // global_deal, then everything else. productType must be non-null.
            if (this.activity.searchWord == null || !this.activity.searchWord.equals("flag_globaldeal")) {
                if (((DealDetail) this.list.get((int) id)).productType.equals("global_pop")) {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "海外直邮商品");
                } else if (((DealDetail) this.list.get((int) id)).productType.equals("global_mall") || ((DealDetail) this.list.get((int) id)).productType.equals("global_deal")) {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "海外购商品");
                } else {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "普通商品");
                }
            } else {
                // Only pageFlag "global" reaches this branch, because only it sets flag_globaldeal
                // above, and it logs a single event with no label.
                StatTracker.trackEvent(this.activity, "极速免税店deal总点击量");
            }
            this.activity.startActivity(intent);
        }
    }
}
