/*
 * Handles taps on the label strip of the top-product screen. It marks the tapped label as
 * selected, builds a new AllTopProductFragment from that label's key and value, and replaces the
 * fragment container's content with it.
 */
package com.jm.android.jumei;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.coupon.AllTopProductFragment;
import com.jm.android.jumei.pojo.NamedValue;

class AllTopProductTabListener implements
		AdapterView.OnItemClickListener {

    final AllTopProductActivity activity;
    AllTopProductTabListener(AllTopProductActivity activity){
        this.activity=activity;
    }

	@Override
	public void onItemClick(
			AdapterView<?> parent, View view,
			int position, long id) {
		
		// Inform adapter to change status
		activity.labelAdapter.setSelectedPosition(position);

		NamedValue value = (NamedValue)parent.getAdapter().getItem(position);

        activity.fragment=null;
        activity.fragment = AllTopProductFragment.newInstance(value.getKey(), value.getValue());

		FragmentTransaction ft = activity.fragmentManager.beginTransaction();

        // The slide direction compares the new position with the previous selectedTab. For
        // example, moving from 1 to 3 slides in from the right and moving from 3 to 1 slides in
        // from the left. Tapping the current tab counts as forward. selectedTab is updated only
        // after this comparison.
        if(position>=activity.selectedTab){
            ft.setCustomAnimations(AnimRes.right_in, AnimRes.left_out);
        }else{
            ft.setCustomAnimations(AnimRes.left_in, AnimRes.right_out);
        }
		
        activity.selectedTab=position;
		
		ft.replace(ViewIds.fragment_container, activity.fragment);
		ft.commit();
	}
}
