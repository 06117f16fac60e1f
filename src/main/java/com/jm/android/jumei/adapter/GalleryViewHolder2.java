/*
 * Keeps the image view of one gallery row so a recycled row skips the view lookup.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.widget.UrlImageView;

class GalleryViewHolder2 {
 
	UrlImageView image;
	
	
	public GalleryViewHolder2(View v){  
		itemView = v;
	}
	
	private View itemView;
}
