/*
 * Reacts to ViewPager page selection for the three search tabs: highlights the chosen tab's text
 * and underline, and for pages 0 and 2 reattaches the click listeners that SearchPagerAdapter set
 * when building those pages. Scroll callbacks are ignored.
 */
package com.jm.android.jumei;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

class SearchTabPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    SearchTabPageChangeListener(SearchViewActivity activity)
    {
        this.activity = activity;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
        activity.isTopActivityOther();
        switch(position)
        {
        case 0:
            activity.categoryTab.setTextColor(Color.parseColor("#e50150"));
            activity.categoryLine.setVisibility(View.VISIBLE);
            // Page 0 fields are used without null checks, so page 0 must already have been
            // instantiated by SearchPagerAdapter before it is selected.
            activity.categoryListView.setOnItemClickListener(null);
            activity.categoryEmptyView.setOnClickListener(activity.categoryHandler);
            break;

        case 1:
            activity.brandTab.setTextColor(Color.parseColor("#e50150"));
            activity.brandLine.setVisibility(View.VISIBLE);
            break;

        case 2:
            activity.effectTab.setTextColor(Color.parseColor("#e50150"));
            activity.effectLine.setVisibility(View.VISIBLE);
            // These checks mean selecting page 2 before its views or listeners exist only updates
            // the highlight.
            if(activity.gridView != null && activity.brandPageListener != null)
            {
            	activity.gridView.setOnItemClickListener(activity.brandPageListener);
            }
            if(activity.gridEmptyView != null && activity.categoryPageListener != null)
            {
            	activity.gridEmptyView.setOnClickListener(activity.categoryPageListener);
            }
            break;
        }
    }

    final SearchViewActivity activity;
}
