/*
 * Opens an ad target when a view tagged with an AdItem is tapped: inside a JuMeiBaseActivity it
 * goes through handleJump with a stats tag, elsewhere through AdNavigator; views with other or no
 * tags do nothing.
 */
package com.jm.android.jumei.widget;

import android.view.View;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdNavigator;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

public class ProductTagClickListener implements View.OnClickListener{

	@Override
	public void onClick(View view) {
		if(view.getTag()!=null && view.getTag() instanceof AdItem){
			if(view.getContext() instanceof JuMeiBaseActivity){
				((JuMeiBaseActivity) view.getContext()).handleJump((AdItem) view.getTag(), StatTracker.buildTag("闹钟首页", TrackType.BOTTOM));
			} else {
				new AdNavigator((AdItem) view.getTag()).openTarget(view.getContext());
			}
		}
		
	}

}
