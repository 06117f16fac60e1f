/*
 * Opens an item from a metro card's list when it is tapped. The item's source page is set to the
 * activity's search keyword and its type to "material", then it goes through handleJump. The click
 * duration is logged, and the click is counted with the card description when one is given.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

import java.util.List;

/**
 * Opens an item from a metro card's own list. position indexes that list, not
 * activity.adItems.
 */
class MetroCardMaterialClickListener
        implements View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        activity.enterSource = "";
        ((AdItem)items.get(position)).sourcePage = activity.searchKeyword;
        ((AdItem)items.get(position)).sourceType = "material";
        activity.handleJump((AdItem)items.get(position),StatTracker.buildTag("今日团购",TrackType.METRO));
        StatTracker.logDuration("click_material",activity.searchKeyword,System.currentTimeMillis(),"materialId=" + ((AdItem)items.get(position)).id,"");
        // A null or empty description falls back to the event without the description fields.
        if (!TextUtils.isEmpty(description))
        {
            StatTracker.trackEvent(activity.context, "今日团购","metro卡片内素材总点击次数","卡片描述",description);
        } else
        {
            StatTracker.trackEvent(activity.context, "今日团购","metro卡片内素材总点击次数");
        }

    }

    
    final SpecialTimeSaleActivity activity;
    /**
     * Raw list; each element is cast to AdItem, so an entry of another type throws
     * ClassCastException on tap.
     */
    final List items;
    final int position;
    final String description;

    MetroCardMaterialClickListener(SpecialTimeSaleActivity activity, List items , int position,  String description)
    {
        this.activity = activity;
        this.items = items;
        this.position = position;
        this.description = description;
    }
}
