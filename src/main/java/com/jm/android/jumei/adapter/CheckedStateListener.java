/*
 * Writes a checkbox's state into MyDesireItemAdapter.cancelWish() under the row's position; both
 * branches store the same value as isChecked, so the entry mirrors the box's latest state.
 */
package com.jm.android.jumei.adapter;

import android.widget.CompoundButton;

class CheckedStateListener implements CompoundButton.OnCheckedChangeListener {

	final MyDesireItemAdapter adapter;
	
	final int position;

	CheckedStateListener(MyDesireItemAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			MyDesireItemAdapter.cancelWish().put(position, true);
		}else{
			MyDesireItemAdapter.cancelWish().put(position, false);
		}
	}

}
