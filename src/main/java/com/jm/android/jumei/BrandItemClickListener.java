/*
 * When a brand row is tapped, opens the brand list using the description and label of the item at
 * the same position in JuMeiBaseActivity.dealItemsList, then records a tracking event carrying
 * that label.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.stats.StatTracker;

 class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final AllBrandActivity activity;

    BrandItemClickListener(AllBrandActivity activity){
        this.activity=activity;
    }
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
	    activity.openBrandList(JuMeiBaseActivity.dealItemsList.get(position).description, JuMeiBaseActivity.dealItemsList.get(position).label);
        StatTracker.trackEvent(activity.appContext, "美妆商城", "按品牌筛选",(JuMeiBaseActivity.dealItemsList.get(position).label));
	}

}
