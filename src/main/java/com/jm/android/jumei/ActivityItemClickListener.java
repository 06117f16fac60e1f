/*
 * Handles taps on rows of the pull-down list in a SpecialTimeSaleActivity and branches on the
 * activity's loadState. In state 1 it builds a ProductDetailsActivity intent from the tapped entry
 * of dealList, swapping in combination ids when that entry is a combination. It then stores a
 * source tag in the activity's searchWord, logs statistics and starts the detail screen. In state
 * 2 it turns the tapped mix item into an image-URL ad item and hands it to the activity's
 * handleJump, and in any other state the tap is ignored.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.ActivityListHandler.MixItem;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;

import java.util.ArrayList;

class ActivityItemClickListener implements PullDownView.OnItemClickListener {

    ActivityItemClickListener(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long id) {
        // Items are looked up by id cast to int, not by position i.
        if (activity.loadState == 1) {
            // A null or empty deal list leaves nothing to open, so the tap is dropped before any
            // logging happens.
            if (activity.dealList == null || activity.dealList.size() == 0)
                return;

            // The click is logged with the activity's currentDataId as the card id before the
            // intent is built.
            StatTracker.logDuration("click_card", "home", System.currentTimeMillis(), (new StringBuilder()).append("cardId=").append(activity.currentDataId).toString(), "");
            AppSingleton.getInstance().process("/JMMobile/andorid/deal-detail");
            Intent intent = new Intent(activity, ProductDetailsActivity.class);
            // Each of these lists holds one element, the tapped item's id and its type, at
            // matching positions, and the detail screen receives them as parallel lists.
            ArrayList idList = new ArrayList();
            ArrayList typeList = new ArrayList();
            typeList.add(activity.dealList.get((int) id).productType);
            idList.add(activity.dealList.get((int) id).itemId);
            intent.putExtra("idList", idList);
            intent.putExtra("point", "0");
            intent.putExtra("type", typeList);
            ArrayList combinationIds = new ArrayList();
            ArrayList combinationTypes = new ArrayList();
            if ((int) id < activity.dealList.size()) {
                // Combination items open on the combination, remembering the tapped item
                if ("1".equals(activity.dealList.get((int) id).isCombination)) {
                    combinationIds.add(activity.dealList.get((int) id).combinationId);
                    combinationTypes.add(activity.dealList.get((int) id).combinationType);
                    // Overwriting the idList and type extras makes the detail screen open on the
                    // combination, while currentitemid and currentitemtype still carry the tapped
                    // item.
                    intent.putExtra("idList", combinationIds);
                    intent.putExtra("type", combinationTypes);
                    intent.putExtra("currentitemid", idList);
                    intent.putExtra("currentitemtype", typeList);
                    intent.putExtra("sourcetype", "\u9996\u9875\u5217\u8868");
                }
                // searchWord is written back to the activity, so later reads see this value, and
                // pageFlag must be non-null for equals. For example, pageFlag "home_main" gives
                // "main_globaldeal", and any unmatched flag gives an empty string.
                if (activity.pageFlag.equals("global"))
                    activity.searchWord = "flag_globaldeal";
                else
                if (activity.pageFlag.equals("home_main"))
                    activity.searchWord = "main_globaldeal";
                else
                    activity.searchWord = "";
                intent.putExtra("source_type", activity.searchWord);
                String pageFlagParam;
                // A null or empty pageFlag yields an empty parameter rather than a bare
                // "pageflag=", while pageFlag "global" yields "pageflag=global".
                if (TextUtils.isEmpty(activity.pageFlag))
                    pageFlagParam = "";
                else
                    pageFlagParam = (new StringBuilder()).append("pageflag=").append(activity.pageFlag).toString();
                activity.putFromExtras(intent, "home", "list", "", pageFlagParam);
                // The flag_globaldeal page logs one event. Other pages log by type:
                // global_pop, global_mall or global_deal, or the rest.
                if (activity.searchWord != null && activity.searchWord.equals("flag_globaldeal")) {
                    StatTracker.trackEvent(activity, "\u6781\u901f\u514d\u7a0e\u5e97deal\u603b\u70b9\u51fb\u91cf");
                } else {
                    if ((int) id >= activity.dealList.size()) {
                        return;
                    }

                    // type must be non-null for these comparisons.
                    if (activity.dealList.get((int) id).productType.equals("global_pop"))
                        StatTracker.trackEvent(activity, "\u9996\u9875deal\u603b\u70b9\u51fb\u91cf", "\u6d77\u5916\u76f4\u90ae\u5546\u54c1");
                    else if (activity.dealList.get((int) id).productType.equals("global_mall") || activity
                            .dealList.get((int) id).productType.equals("global_deal"))
                        StatTracker.trackEvent(activity, "\u9996\u9875deal\u603b\u70b9\u51fb\u91cf", "\u6d77\u5916\u8d2d\u5546\u54c1");
                    else
                        StatTracker.trackEvent(activity, "\u9996\u9875deal\u603b\u70b9\u51fb\u91cf", "\u666e\u901a\u5546\u54c1");
                }
                // The detail screen starts last, after every extra is set and the statistics event
                // is sent.
                activity.startActivity(intent);
            }
        } else if (activity.loadState == 2 && (int) id < activity.mixItems.size()) {
            // id is the index into mixItems, and the size check in the branch condition keeps it
            // in range.
            MixItem mixitem = activity.mixItems.get((int) id);
            if (mixitem != null) {
                // The ad item carries the mix item's url with the IMG_URL type and the activity's
                // searchKeyword as its source name, and it is passed to handleJump with the tag
                // pop_list.
                AdItem adItem = new AdItem();
                adItem.setType(AdType.IMG_URL.getValue());
                adItem.url = mixitem.url;
                adItem.sourceName = activity.searchKeyword;
                activity.handleJump(adItem, "pop_list");
                StatTracker.trackEvent(activity, "\u4eca\u65e5\u56e2\u8d2d", "\u54c1\u724c\u70b9\u51fb\u91cf");
                return;
            }
        }
    }

    /**
     * The owning activity, whose list state, data and helpers this listener reads and writes.
     */
    final SpecialTimeSaleActivity activity;
}
