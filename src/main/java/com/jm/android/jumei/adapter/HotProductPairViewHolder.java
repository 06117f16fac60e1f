/*
 * Holds the child views of one HotProductPairAdapter row, stored in the row's tag on inflation so
 * recycled rows skip the view lookups.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class HotProductPairViewHolder {
    UnableQuickClickTextView addCartButton;
    TextView marketPriceText;
    TextView nameText;
    FrameLayout iconLayout;
    ProgressBar progressBar;
    ImageView iconImage;
    TextView salePriceText;
    TextView yuanLabel;
    View itemLayout;
}
