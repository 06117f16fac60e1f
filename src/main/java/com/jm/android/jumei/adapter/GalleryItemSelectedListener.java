/*
 * Redraws a row's point indicator when its gallery selection changes, by starting a new thread
 * that runs PointIndicatorTask with the selected position; clearing the selection does nothing.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final BrandDiscountDetailAdapter2 outer;
	final DetailViewHolder2 holder;

	GalleryItemSelectedListener(BrandDiscountDetailAdapter2 adapter, final DetailViewHolder2 holder) {
		outer = adapter;
		this.holder = holder;
	}

	public void onItemSelected(AdapterView<?> parent, View view, final int position,
			long id) {
		Thread uiUpdateThread = new Thread(new PointIndicatorTask(this, position));
		uiUpdateThread.start();
	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
