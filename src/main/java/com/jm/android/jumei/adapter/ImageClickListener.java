/*
 * Reloads a product image when its frame is tapped. It reads the image URL from the clicked view's
 * tag and finds the progress bar and image view inside that view. If the URL is non-empty, it
 * shows the progress bar and asks the adapter's activity to load the image with progress.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.jumei.ViewIds;

class ImageClickListener implements View.OnClickListener {
    final ProductListAdapter3 adapter;

    ImageClickListener(ProductListAdapter3 adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.goods_icon_progressBar);
        String imageUrl = (String) view.getTag();
        ImageView imageView = (ImageView) view.findViewById(ViewIds.goods_icon);
        // Nothing happens for a null or empty tag. ProductListAdapter3 tags the frame with the
        // deal's image string on every bind.
        if ((imageUrl != null) && (!"".equals(imageUrl))) {
            progressBar.setVisibility(View.VISIBLE);
            this.adapter.baseActivity.loadImageWithProgress(imageUrl, imageView, true, view, true, progressBar, true);
        }
    }
}
