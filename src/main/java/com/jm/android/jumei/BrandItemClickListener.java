package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.stats.StatTracker;

 class BrandItemClickListener implements AdapterView.OnItemClickListener {

    final AllBrandActivity a;

    BrandItemClickListener(AllBrandActivity a){
        this.a=a;
    }
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
	    // position indexes dealItemsList directly, so list rows must line up one-to-one with that
	    // list.
	    a.openBrandList(JuMeiBaseActivity.dealItemsList.get(position).description, JuMeiBaseActivity.dealItemsList.get(position).label);
        StatTracker.trackEvent(a.appContext, "美妆商城", "按品牌筛选",(JuMeiBaseActivity.dealItemsList.get(position).label));
	}

}
