/*
 * Opens a card's details when an item in the search list is clicked. The product list, page type
 * and keyword come from the SearchPagerAdapter's activity.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SaleCardHelper;

 class SearchItemClickListener implements PullDownView.OnItemClickListener {
    final SearchPagerAdapter adapter;

    SearchItemClickListener(SearchPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Acts only when pageNo is 1 and products has entries. Every other click is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (adapter.activity.pageNo == 1 && adapter.activity.products != null && adapter.activity.products.size() != 0) {
        	// The click is logged with the current time and with the last page id as cardId before
        	// the details open.
        	StatTracker.logDuration("click_card", "drawer_brand", System.currentTimeMillis(), (new StringBuilder("cardId=")).append(adapter.activity.lastPageId).toString(), "");
        	// The row id l is passed here, not the position i.
        	SaleCardHelper.openCardDetails(adapter.activity, adapter.activity.products, l, adapter.activity.pageType, adapter.activity.searchKeyword);
        }
    }
}
