/*
 * Forwards a tap in the effect grid to the activity's searchListener as an EFFECT filter selection
 * carrying the tapped BaseItem from effectItems; nothing happens when no listener is set.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.coupon.FilterType;
import com.jm.android.jumei.pojo.BaseItem;

class SearchEffectItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    SearchEffectItemClickListener(SearchViewActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(activity.searchListener != null)
        {
        	activity.searchListener.onSelected(FilterType.EFFECT, (BaseItem)activity.effectItems.get(i));
        }
    }

    final SearchViewActivity activity;
}
