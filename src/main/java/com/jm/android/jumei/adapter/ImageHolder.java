package com.jm.android.jumei.adapter;

import android.widget.ImageView;

/**
 * Row holder of TopItemAdapter, kept as the row's tag: the row's picture.
 */
class ImageHolder {
    final TopItemAdapter owner;
    ImageView image;

    ImageHolder(TopItemAdapter owner) {
        this.owner = owner;
    }
}
