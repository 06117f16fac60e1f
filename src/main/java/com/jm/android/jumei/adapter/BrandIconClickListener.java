/*
 * Handles a tap on a brand icon frame. It reads the image URL stored as the frame's tag and finds
 * the icon and progress bar inside the frame. For a non-empty URL it shows the progress bar and
 * asks the adapter's activity to load the image.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.jumei.ViewIds;

class BrandIconClickListener implements View.OnClickListener {
	final EnjoyBrandAdapter adapter;

	BrandIconClickListener(EnjoyBrandAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		ProgressBar progressBar = (ProgressBar) view
				.findViewById(ViewIds.brands_icon_progressBar);

		String iconUrl = (String) view.getTag();

		ImageView imageView = (ImageView) view.findViewById(ViewIds.brands_icon);

		if (iconUrl != null && !"".equals(iconUrl)) {

			progressBar.setVisibility(View.VISIBLE);
			adapter.activity.loadImageWithProgress(iconUrl, imageView, true, view,
					true, progressBar, true);

		}

	}
}
