/*
 * Applies an effect choice from the popup list to ActiveListActivity. It shows the tapped item's
 * name on the effect button, stores its label as the selected effect code, resets paging to page
 * "1" and closes the popup.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.pojo.ProductItem;

class ActiveListItemClickListener6 implements AdapterView.OnItemClickListener {
	final ActiveListActivity activity;

	ActiveListItemClickListener6(ActiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.isLoadingMore = false;
		this.activity.effectButton.setText(((ProductItem) this.activity.effectItems.get(position)).name);
		this.activity.selectedEffectCode = ((ProductItem) this.activity.effectItems.get(position)).label;
		this.activity.currentPage = "1";
		this.activity.effectPopup.dismiss();
	}
}
