/*
 * Opens ProductDetailsActivity for a tapped entry of a card's deal list. The entry is looked up
 * with the id argument, not position, in the list given at construction, and the card id is
 * written into the click-duration log. As side effects it rewrites the activity's cacheKey from
 * pageValue and passes it as source_type. It also records a click event whose label depends on
 * cacheKey and the product type.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;

import java.util.ArrayList;
import java.util.List;

class CardListItemClickListener implements AdapterView.OnItemClickListener {
    final MoreCardPageActivity activity;
    final String cardId;
    final List items;

    CardListItemClickListener(MoreCardPageActivity activity, List items, String cardId) {
        this.activity = activity;
        this.items = items;
        this.cardId = cardId;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null or empty list makes the tap do nothing.
        if (this.items != null && this.items.size() != 0) {
            StatTracker.logDuration("click_card", "more_card", System.currentTimeMillis(), "cardId=" + this.cardId, "");
            Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
            ArrayList idList = new ArrayList();
            ArrayList typeList = new ArrayList();
            // id is cast to int and used as the list index, so it must fall inside items or get
            // throws.
            typeList.add(((DealDetail) this.items.get((int) id)).productType);
            idList.add(((DealDetail) this.items.get((int) id)).itemId);
            // idList and type each hold the single tapped deal's value, matching the list form the
            // detail screen receives.
            intent.putExtra("idList", idList);
            intent.putExtra("point", "0");
            intent.putExtra("type", typeList);
            ArrayList<String> combinationIds = new ArrayList<String>();
            final ArrayList combinationTypes = new ArrayList();
            // For a combination, its id and type replace idList and type. The tapped item
            // moves to currentitemid and currentitemtype.
            if ("1".equals(((DealDetail) this.items.get((int) id)).isCombination)) {
                combinationIds.add(((DealDetail) this.items.get((int) id)).combinationId);
                combinationTypes.add(((DealDetail) this.items.get((int) id)).combinationType);
                intent.putExtra("idList", combinationIds);
                intent.putExtra("type", combinationTypes);
                intent.putExtra("currentitemid", idList);
                intent.putExtra("currentitemtype", typeList);
                intent.putExtra("sourcetype", "卡片列表");
            }
            // pageValue must be non-null here because equals is called on it; "global" maps to
            // flag_globaldeal, "home_main" to main_globaldeal, any other value to an empty string.
            if (this.activity.pageValue.equals("global")) {
                this.activity.cacheKey = "flag_globaldeal";
            } else if (this.activity.pageValue.equals("home_main")) {
                this.activity.cacheKey = "main_globaldeal";
            } else {
                this.activity.cacheKey = "";
            }
            intent.putExtra("source_type", this.activity.cacheKey);
            // The pageflag tag is added only when pageValue is non-empty; otherwise an empty
            // string is passed.
            this.activity.putFromExtras(intent, "more_card", "list", "", TextUtils.isEmpty(this.activity.pageValue) ? "" : "pageflag=" + this.activity.pageValue);
            // Clicks on the global page count under one event; elsewhere the label splits three
            // ways: global_pop, global_mall or global_deal, and every other product type.
            if (this.activity.cacheKey == null || !this.activity.cacheKey.equals("flag_globaldeal")) {
                if (((DealDetail) this.items.get((int) id)).productType.equals("global_pop")) {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "海外直邮商品");
                } else if (((DealDetail) this.items.get((int) id)).productType.equals("global_mall") || ((DealDetail) this.items.get((int) id)).productType.equals("global_deal")) {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "海外购商品");
                } else {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "普通商品");
                }
            } else {
                StatTracker.trackEvent(this.activity, "极速免税店deal总点击量");
            }
            activity.startActivity(intent);
        }
    }
}
