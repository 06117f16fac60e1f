/*
 * Keeps a gallery cell's image view, its root view and its adapter together while the holder is
 * set as the cell's tag.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;

class GalleryItemHolder2 {
	private View itemView;
    ImageView image;

    final BrandGalleryAdapter adapter;

    public GalleryItemHolder2(BrandGalleryAdapter adapter, View convertView) {
        this.adapter = adapter;
		itemView = convertView;
    }
}
