package com.jm.android.jumei.adapter;

import android.widget.TextView;

import com.jm.android.jumei.widget.UrlImageView;

/**
 * Caches a title view, a subtitle view and an image view for one row, tied to its owning
 * BottomRedGalleryAdapter2.
 */
class TextImageHolder {
    final BottomRedGalleryAdapter2 owner;

    TextImageHolder(BottomRedGalleryAdapter2 param) {
       owner = param;
    }

    TextView subtitleView;
    UrlImageView iconView;
    TextView titleView;
}
