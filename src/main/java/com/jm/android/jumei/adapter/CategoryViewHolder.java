/*
 * Caches the views of one category row, so CategoryAdapter looks them up only when a row is
 * inflated.
 */
package com.jm.android.jumei.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.jumei.views.FlowLayout;
import com.jm.android.jumei.widget.UrlImageView;

class CategoryViewHolder {
    FrameLayout firstLayout;
    TextView categoryName;
    FlowLayout flowLayout;
    UrlImageView categoryImg;
}
