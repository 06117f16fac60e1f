/*
 * Handles taps on MoreCardPageActivity's pull-down list, choosing the behaviour by loadMode. Mode
 * 1 opens ProductDetailsActivity for a DealDetail from dealItems, rewriting the activity's
 * cacheKey and recording click events. Mode 2 turns a MixItem from mixItems into an IMG_URL AdItem
 * and hands it to handleJump; any other mode does nothing. In both modes the item is found by the
 * id argument cast to int, not by position.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;

import java.util.ArrayList;

class MoreCardItemClickListener implements PullDownView.OnItemClickListener {
    final MoreCardPageActivity activity;

    MoreCardItemClickListener(MoreCardPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.loadMode == 1) {
            // A null or empty dealItems list ignores the tap.
            if (this.activity.dealItems != null && this.activity.dealItems.size() != 0) {
                AppSingleton.getInstance().process("/JMMobile/andorid/deal-detail");
                // The card id logged here comes from the activity's lastActivityId, not from the
                // tapped deal.
                StatTracker.logDuration("click_card", "more_card", System.currentTimeMillis(), "cardId=" + this.activity.lastActivityId, "");
                Intent intent = new Intent(this.activity, ProductDetailsActivity.class);
                ArrayList idList = new ArrayList();
                ArrayList typeList = new ArrayList();
                typeList.add(((DealDetail) this.activity.dealItems.get((int) id)).productType);
                idList.add(((DealDetail) this.activity.dealItems.get((int) id)).itemId);
                intent.putExtra("idList", idList);
                intent.putExtra("point", "0");
                intent.putExtra("type", typeList);
                ArrayList combinationIds = new ArrayList();
                ArrayList combinationTypes = new ArrayList();
                // When a deal is a combination, idList and type are overwritten with the combination
                // id and type. The tapped item is then passed as currentitemid and
                // currentitemtype.
                if ("1".equals(((DealDetail) this.activity.dealItems.get((int) id)).isCombination)) {
                    combinationIds.add(((DealDetail) this.activity.dealItems.get((int) id)).combinationId);
                    combinationTypes.add(((DealDetail) this.activity.dealItems.get((int) id)).combinationType);
                    intent.putExtra("idList", combinationIds);
                    intent.putExtra("type", combinationTypes);
                    intent.putExtra("currentitemid", idList);
                    intent.putExtra("currentitemtype", typeList);
                    intent.putExtra("sourcetype", "卡片列表");
                }
                // pageValue must be non-null; "global" gives flag_globaldeal, "home_main" gives
                // main_globaldeal, anything else an empty key, which is also sent as source_type.
                if (this.activity.pageValue.equals("global")) {
                    this.activity.cacheKey = "flag_globaldeal";
                } else if (this.activity.pageValue.equals("home_main")) {
                    this.activity.cacheKey = "main_globaldeal";
                } else {
                    this.activity.cacheKey = "";
                }
                intent.putExtra("source_type", this.activity.cacheKey);
                // The pageflag tag is always built here, so an empty pageValue yields "pageflag="
                // with nothing after it.
                this.activity.putFromExtras(intent, "more_card", "list", "", "pageflag=" + this.activity.pageValue);
                // Checked in order: the global page first, then global_pop, then any type other
                // than global_mall and global_deal counts as ordinary, leaving those two as the
                // global-purchase label.
                if (this.activity.cacheKey != null && this.activity.cacheKey.equals("flag_globaldeal")) {
                    StatTracker.trackEvent(this.activity, "极速免税店deal总点击量");
                } else if (((DealDetail) this.activity.dealItems.get((int) id)).productType.equals("global_pop")) {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "海外直邮商品");
                } else if (!((DealDetail) this.activity.dealItems.get((int) id)).productType.equals("global_mall")
                        && !((DealDetail) this.activity.dealItems.get((int) id)).productType.equals("global_deal")) {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "普通商品");
                } else {
                    StatTracker.trackEvent(this.activity, "首页deal总点击量", "海外购商品");
                }
                this.activity.startActivity(intent);
            }
        } else if (this.activity.loadMode == 2) {
            // The entry is cast to MixItem; a null entry is skipped, while an id outside the list
            // throws.
            ActivityListHandler.MixItem mixItem = (ActivityListHandler.MixItem) this.activity.mixItems.get((int) id);
            if (mixItem != null) {
                AdItem metroItem = new AdItem();
                // Only the type, the url as content and the search keyword are filled in before
                // the jump, which is tagged pop_list.
                metroItem.setType(AdType.IMG_URL.getValue());
                metroItem.content = mixItem.url;
                metroItem.fromPage = this.activity.searchKeyword;
                this.activity.handleJump(metroItem, "pop_list");
                StatTracker.trackEvent(this.activity, "今日团购", "品牌点击量");
            }
        }
    }
}
