/*
 * Holds the gallery row's UrlImageView so a recycled row skips the findViewById lookup.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.widget.UrlImageView;

class GalleryViewHolder3 {
	UrlImageView image;
	
	private View itemView;
	
	public GalleryViewHolder3( View itemView) {
        this.itemView = itemView;
    }

}
