/*
 * Caches the image widget of a gallery row so it is looked up once per inflated view.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.widget.UrlImageView;

class GalleryItemHolder {
    private View itemView;
    UrlImageView image;

    public GalleryItemHolder(View itemView) {
        super();
        this.itemView = itemView;
    }

}
