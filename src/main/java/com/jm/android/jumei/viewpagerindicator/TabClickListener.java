/*
 * On a tab tap, moves the indicator's ViewPager to the tab's index. If that tab was already the
 * current one and a reselect listener is set, it also notifies that listener.
 */
package com.jm.android.jumei.viewpagerindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabPageIndicator indicator;

    TabClickListener(TabPageIndicator indicator) {
        this.indicator = indicator;
    }

    public void onClick(View view) {
        TabView tabView = (TabView) view;
        // This is read before setCurrentItem, since afterwards the current item already equals the
        // new index and a reselect could not be told apart.
        int oldSelected = this.indicator.viewPager.getCurrentItem();
        int newSelected = tabView.getIndex();
        this.indicator.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && this.indicator.tabReselectedListener != null) {
            this.indicator.tabReselectedListener.onTabReselected(newSelected);
        }
    }
}
