/*
 * Click handler that hides an ad's container and records the ad's id in the shared
 * AdsLinearLayout.shownAdIds map under its key, creating that key's list on first use.
 */
package com.jm.android.jumei.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jumei.pojo.AdItem;

import java.util.ArrayList;

class AdsLinearLayoutClickListener implements View.OnClickListener{
	
	final AdsLinearLayout layout;
	final RelativeLayout container;
	final String adKey;
	final AdItem adItem;
	AdsLinearLayoutClickListener(AdsLinearLayout layout , RelativeLayout container , String adkey, AdItem item){
		this.layout = layout;
		this.container = container;
		this.adKey = adkey;
		this.adItem = item;
	}
	@Override
	public void onClick(View v) {
		container.setVisibility(View.GONE);
		
		// Repeat clicks add the same id again, since the list keeps duplicates.
		if (AdsLinearLayout.shownAdIds.get(adKey) == null){
			ArrayList<String> ids = new ArrayList<String>();
			AdsLinearLayout.shownAdIds.put(adKey, ids);
		}
		AdsLinearLayout.shownAdIds.get(adKey).add(adItem.getId());
	}
	
}
