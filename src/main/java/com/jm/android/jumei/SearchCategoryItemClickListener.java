/*
 * On a tap in the category drawer list, logs two StatTracker events, the second carrying the
 * tapped AdItem's name, then passes that item to handleJump.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;

class SearchCategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    SearchCategoryItemClickListener(SearchViewActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        StatTracker.trackEvent(activity.appContext, "搜索分类抽屉", "搜索抽屉分类子项点击量");
        // The position i indexes brandItems directly, so that list must match the view's rows in
        // number and order.
        StatTracker.trackEvent(activity.appContext, "搜索分类抽屉", "搜索抽屉分类关键词", ((AdItem)activity.brandItems.get(i)).name, "");
        AdItem item = (AdItem)activity.brandItems.get(i);
        activity.handleJump(item, "");
    }

    final SearchViewActivity activity;
}
