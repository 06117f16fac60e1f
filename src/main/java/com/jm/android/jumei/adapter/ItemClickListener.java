/*
 * Click listener that reports a fixed row position to the adapter's activity, which must implement
 * IntCallback or the cast in onClick throws.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.callback.IntCallback;

class ItemClickListener implements View.OnClickListener{
	final AddressListAdapter target;
	final int position;
	ItemClickListener(AddressListAdapter adapter,int pos){
		target = adapter;
		position = pos;
	}
	@Override
	public void onClick(View v) {
		((IntCallback)target.activity).onCode(position);
	}
}
