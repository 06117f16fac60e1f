/*
 * Keeps a gallery row's view and its image view, which GalleryAdapter sets after inflation.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.widget.UrlImageView;

class GalleryViewHolder {
    private View itemView;
    UrlImageView image;
    
    public GalleryViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
