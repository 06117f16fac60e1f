/*
 * PullDownView item-click listener for BrandDiscountDetailActivity; it keeps a reference to the
 * activity, but its click handler does nothing.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.controls.PullDownView;

class PullDownItemClickListener
    implements PullDownView.OnItemClickListener
{

    /**
     * Taps on pull-down list items are accepted and ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    PullDownItemClickListener(BrandDiscountDetailActivity brandDiscountDetailActivity)
    {
		activity = brandDiscountDetailActivity;
	}

	final BrandDiscountDetailActivity activity;
}
