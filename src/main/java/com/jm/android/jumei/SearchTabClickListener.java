/*
 * Handles taps on the three search tabs: sets tabIndex from the tapped view's id, colours that tab
 * and shows its underline, then moves the pager to tabIndex.
 */
package com.jm.android.jumei;

import android.graphics.Color;
import android.view.View;

class SearchTabClickListener
    implements android.view.View.OnClickListener
{
    SearchTabClickListener(SearchViewActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
    	activity.isTopActivityOther();
        int id = view.getId();
        if(id == ViewIds.tab_category)
        {
        	activity.tabIndex = 0;
        	activity.categoryTab.setTextColor(Color.parseColor("#e50150"));
        	activity.categoryLine.setVisibility(View.VISIBLE);
        } else
        if(id == ViewIds.tab_brand)
        {
        	activity.tabIndex = 1;
        	activity.brandTab.setTextColor(Color.parseColor("#e50150"));
        	activity.brandLine.setVisibility(View.VISIBLE);
        } else
        if(id == ViewIds.tab_effect)
        {
        	activity.tabIndex = 2;
        	activity.effectTab.setTextColor(Color.parseColor("#e50150"));
        	activity.effectLine.setVisibility(View.VISIBLE);
        }
        // An id matching none of the three tabs leaves tabIndex unchanged, so the pager is set to
        // the previously chosen page.
        activity.pager.setCurrentItem(activity.tabIndex);
    }

    final SearchViewActivity activity;
}
