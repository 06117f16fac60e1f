/*
 * Loads a history row's product image when its image area is tapped, taking the URL from the
 * tapped view's tag, which HistoryAdapter.getView sets, and showing the row's progress bar while
 * loading.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.jumei.ViewIds;

class GoodsIconClickListener implements View.OnClickListener {

	final HistoryAdapter adapter;

	GoodsIconClickListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {

		ProgressBar progressBar = (ProgressBar) v
				.findViewById(ViewIds.goods_icon_progressBar);
		String iconString = (String) v.getTag();
		ImageView imageView = (ImageView) v.findViewById(ViewIds.goods_icon);

		// A null or empty tag returns before the progress bar is made visible.
		if (iconString == null || "".equals(iconString)) {
			return;
		}

		progressBar.setVisibility(View.VISIBLE);
		adapter.activity.loadImageWithProgress(iconString, imageView, true, v,
				true, progressBar, true);

	}

}
